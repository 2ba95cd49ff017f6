/*
 * Loads Effect trees from XML, through either a file path or a raw resource. The parsing is
 * inherited from ObjectBuilder. Each element name is turned into an effect by the shared
 * EffectFactory, and each attribute is passed to that node as a string. Loading from a file
 * briefly sets the factory's directory to the file's folder. File lookups made during the build,
 * through findFile, then check that folder first. The directory is cleared once the build returns.
 */
package com.duowan.makefriends.animplayer.effect;

import android.content.res.Resources;

import com.duowan.makefriends.objectbuilder.ObjectBuilder;
import com.duowan.makefriends.objectbuilder.ObjectNode;

import java.io.File;

public class EffectBuilder extends ObjectBuilder {


    private static EffectBuilder instance;

    /**
     * Lazily creates one shared builder on first use, with no locking.
     */
    public static EffectBuilder getInstance() {
        if (instance == null) {
            instance = new EffectBuilder();
        }
        return instance;
    }

    public EffectBuilder() {
    }

    /**
     * 从本地XML文件 加载动画
     *
     * @param filePath           xml文件路径
     * @param onCreateChildNode xml解析到子节点的监听
     * @return 返回XML解析到的动画
     */
    public Effect loadFromFile(String filePath, OnCreateChildNode onCreateChildNode) {
        File file = new File(filePath);
        // Only a real, existing file sets the directory. Otherwise, lookups during the build use
        // only the factory's search paths.
        if (file.exists() && file.isFile()) {
            EffectFactory.getInstance().setDirectory(file.getParent());
        }
        Effect effect = (Effect) buildFromFile(filePath, onCreateChildNode);
        // Clearing the directory afterwards stops one file's folder from affecting later lookups.
        EffectFactory.getInstance().setDirectory(null);
        return effect;
    }


    /**
     * 从资源文件XML 加载动画
     *
     * @param resources          资源文件
     * @param id                 xml文件ID
     * @param onCreateChildNode xml解析到子节点的监听
     * @return 返回XML解析到的动画
     */
    public Effect loadFromResource(Resources resources, int id, OnCreateChildNode onCreateChildNode) {
        return (Effect) buildFromStream(resources.openRawResource(id), onCreateChildNode);
    }

    @Override
    public ObjectNode createNode(String name) {
        // Names the factory does not recognise give null.
        return EffectFactory.getInstance().createEffect(name);
    }

    @Override
    protected void setNodeAttribute(ObjectNode objectNode, String Name, String Value) {
        objectNode.getAttributeValueType(Name);
        // The value is always handed over as the raw string, and each effect parses it in its own
        // setAttribute.
        objectNode.setAttribute(Name, Value);
    }
}
