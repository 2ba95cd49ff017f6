/*
 * Builds animation effects by type name and finds their asset files. One shared instance is
 * reached through getInstance. The Context form stores the context on that instance, and that
 * context is needed for "frames" and passed to "viewstatus". findFile checks the current directory
 * first, which EffectBuilder sets while loading an XML file. It then checks the registered search
 * paths in the order they were added and returns the first existing regular file, or null. The
 * factory also acts as ObjectBuilder's child-node callback, so XML elements turn into effects
 * through createEffect.
 */
package com.duowan.makefriends.animplayer.effect;

import android.content.Context;
import android.content.res.Resources;

import com.duowan.makefriends.objectbuilder.ObjectBuilder;
import com.duowan.makefriends.objectbuilder.ObjectNode;
import com.duowan.makefriends.framework.slog.SLog;

import java.io.File;
import java.util.ArrayList;

public class EffectFactory implements ObjectBuilder.OnCreateChildNode {
    private static EffectFactory instance = null;
    private static String logTag = "EffectFactory";
    private String directory;
    private ArrayList<String> searchPaths;
    private Context context;

    public EffectFactory() {
        searchPaths = new ArrayList<>();
    }

    public static EffectFactory getInstance(Context context) {
        EffectFactory result = getInstance();
        // The context is kept on the shared instance, so later getInstance() calls without a
        // context also see it.
        result.context = context;
        return result;
    }

    public static EffectFactory getInstance() {
        if (instance == null)
            instance = new EffectFactory();
        return instance;
    }

    public void addSearchPath(String path) {
        // path must not be null. A trailing separator is added, so "/sdcard/anim" is stored as
        // "/sdcard/anim/".
        if (!path.endsWith(File.separator)) {
            path += File.separator;
        }
        searchPaths.add(path);
    }

    public File findFile(String fileName) {
        File result = null;
        File file = null;
        // A null or empty directory skips the per-file folder and goes straight to the search
        // paths.
        if (directory != null && !directory.isEmpty()) {
            file = new File(directory, fileName);
            if (file.exists() && file.isFile()) {
                return file;
            }
        }
        for (String searchPath : searchPaths) {
            file = new File(searchPath, fileName);
            if (file.exists() && file.isFile()) {
                result = file;
                break;
            }
        }
        return result;
    }

    public void setDirectory(String directory) {
        if (directory != null) {
            // Same trailing-separator rule as addSearchPath. Passing null clears the directory.
            if (!directory.endsWith(File.separator)) {
                directory = directory + File.separator;
            }
        }
        this.directory = directory;
    }


    /**
     * 根据类型构建动画对象，未识别的类型返回null
     *
     * @param type 配置的值
     * @return XML解析对象
     */
    public Effect createEffect(String type) {
        Effect result = null;
        // Names match exactly and are case-sensitive; thirteen are recognised. type must not be
        // null, because type.equals would throw.
        if (type.equals("alpha")) {
            result = new EffectAlpha();
        } else if (type.equals("parallel")) {
            result = new EffectParallel();
        } else if (type.equals("flash")) {
            result = new EffectFlash();
        } else if (type.equals("frames")) {
            // Without a context, "frames" yields null and a log entry instead of an effect.
            if (context != null) {
                result = new EffectFrames(context);
            } else {
                SLog.e(logTag, "context is null");
            }
        } else if (type.equals("serial")) {
            result = new EffectSerial();
        } else if (type.equals("translationx")) {
            result = new EffectTranslationX();
        } else if (type.equals("translationy")) {
            result = new EffectTranslationY();
        } else if (type.equals("scalex")) {
            result = new EffectScaleX();
        } else if (type.equals("scaley")) {
            result = new EffectScaleY();
        } else if (type.equals("rotation")) {
            result = new EffectRotation();
        } else if (type.equals("rotationx")) {
            result = new EffectRotationX();
        } else if (type.equals("rotationy")) {
            result = new EffectRotationY();
        } else if (type.equals("viewstatus")) {
            // Unlike "frames", "viewstatus" is still created when the context is null. Only the
            // error is logged.
            if (context == null)
                SLog.e(logTag, "context is null");
            result = new EffectViewStatus(context);
        }
        return result;
    }

    @Override
    public ObjectNode createChildNode(String type) {
        return createEffect(type);
    }

    /**
     * Builds the effect an XML resource describes; its elements name the effect types. Without a
     * callback of its own the factory builds the nodes.
     */
    public Effect createEffect(Resources res, int rid, ObjectBuilder.OnCreateChildNode cb) {
        // Uses a plain ObjectBuilder, not EffectBuilder, so no search directory is set for this
        // build.
        return (Effect) new ObjectBuilder().createObject(res, rid, cb != null ? cb : this);
    }
}
