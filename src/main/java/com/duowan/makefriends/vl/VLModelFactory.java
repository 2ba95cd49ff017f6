/*
 * Creates and holds the app's model objects, keyed by fully qualified class name. initModel fills
 * the map in a fixed sequence. It builds most models directly and calls getModel for classes named
 * only as strings. getModel is the one lookup path: it returns the stored instance or creates one
 * by reflection and stores it. Because the map is a LinkedHashMap, getModels shows entries in the
 * order they were first added.
 */
package com.duowan.makefriends.vl;

import com.duowan.makefriends.QueryInitInfoModel;
import com.duowan.makefriends.common.CommonModel;
import com.duowan.makefriends.common.sensitive.SensitiveModel;
import com.duowan.makefriends.engagement.EngagementModel;
import com.duowan.makefriends.exchange.ProfitModel;
import com.duowan.makefriends.gang.model.GangUpTransmitModel;
import com.duowan.makefriends.gift.GiftModel;
import com.duowan.makefriends.main.MainModel;
import com.duowan.makefriends.main.StartupCrashModel;
import com.duowan.makefriends.main.model.ThemeModel;
import com.duowan.makefriends.misc.MiscModel;
import com.duowan.makefriends.msg.model.MsgModel;
import com.duowan.makefriends.msg.model.RelationModel;
import com.duowan.makefriends.person.PersonDoubanModel;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.prelogin.PreLoginModel;
import com.duowan.makefriends.push.PushModel;
import com.duowan.makefriends.rank.RankModel;
import com.duowan.makefriends.room.RoomModel;
import com.duowan.makefriends.room.model.PluginModel;
import com.duowan.makefriends.room.plugin.music.MusicModel;
import com.duowan.makefriends.share.ShareModel;
import com.duowan.makefriends.thirdparty.ThirdpartyLoginModel;
import com.duowan.makefriends.topic.TopicModel;
import com.duowan.makefriends.update.UpdateModel;
import com.duowan.makefriends.vote.VoteModel;

import java.util.LinkedHashMap;

/**
 * 按类名保存单例Model，每个Model只实例化一次并存储到一个LinkedHashMap中。
 * 未预先创建的Model在首次获取时通过反射实例化。
 */
public final class VLModelFactory {
    /**
     * Keys must be the binary class names that Class.forName accepts. The order of the steps in
     * initModel is the order later iteration sees.
     */
    private LinkedHashMap<String, Object> modelsMap = new LinkedHashMap();

    /**
     * put replaces any value already stored under the same name. So if getModel created one of
     * these classes before this runs, that instance is dropped for a new one.
     */
    public void initModel() {
        modelsMap.put("com.duowan.makefriends.common.sensitive.SensitiveModel", new SensitiveModel());
        modelsMap.put("com.duowan.makefriends.vote.VoteModel", new VoteModel());
        modelsMap.put("com.duowan.makefriends.misc.MiscModel", new MiscModel());
        modelsMap.put("com.duowan.makefriends.exchange.ProfitModel", new ProfitModel());
        modelsMap.put("com.duowan.makefriends.prelogin.PreLoginModel", new PreLoginModel());
        modelsMap.put("com.duowan.makefriends.topic.TopicModel", new TopicModel());
        // The result is ignored; the call only creates and registers the class. If loading or
        // construction fails, the exception is printed, nothing is stored, and initialization goes
        // on.
        getModel("com.duowan.makefriends.main.roomsearch.RoomSearchModel");
        modelsMap.put("com.duowan.makefriends.gift.GiftModel", new GiftModel());
        getModel("com.duowan.makefriends.godrich.model.GodRichTransmitModel");
        modelsMap.put("com.duowan.makefriends.main.model.ThemeModel", new ThemeModel());
        modelsMap.put("com.duowan.makefriends.rank.RankModel", new RankModel());
        getModel("com.duowan.makefriends.room.model.NoticeTransmitModel");
        modelsMap.put("com.duowan.makefriends.msg.model.MsgModel", new MsgModel());
        getModel("com.duowan.makefriends.exchange.ExchangeGiftMode");
        modelsMap.put("com.duowan.makefriends.share.ShareModel", new ShareModel());
        modelsMap.put("com.duowan.makefriends.msg.model.RelationModel", new RelationModel());
        modelsMap.put("com.duowan.makefriends.gang.model.GangUpTransmitModel", new GangUpTransmitModel());
        modelsMap.put("com.duowan.makefriends.QueryInitInfoModel", new QueryInitInfoModel());
        modelsMap.put("com.duowan.makefriends.main.MainModel", new MainModel());
        modelsMap.put("com.duowan.makefriends.common.CommonModel", new CommonModel());

        modelsMap.put("com.duowan.makefriends.push.PushModel", new PushModel());
        modelsMap.put("com.duowan.makefriends.room.plugin.music.MusicModel", new MusicModel());
        modelsMap.put("com.duowan.makefriends.room.model.PluginModel", new PluginModel());
        modelsMap.put("com.duowan.makefriends.engagement.EngagementModel", new EngagementModel());
        modelsMap.put("com.duowan.makefriends.main.StartupCrashModel", new StartupCrashModel());
        modelsMap.put("com.duowan.makefriends.thirdparty.ThirdpartyLoginModel", new ThirdpartyLoginModel());
        modelsMap.put("com.duowan.makefriends.update.UpdateModel", new UpdateModel());
        modelsMap.put("com.duowan.makefriends.room.RoomModel", new RoomModel());
        modelsMap.put("com.duowan.makefriends.person.PersonDoubanModel", new PersonDoubanModel());
        modelsMap.put("com.duowan.makefriends.person.PersonModel", new PersonModel());
        // These three are added after PersonModel, so when loading succeeds they come last in
        // iteration order.
        getModel("com.duowan.makefriends.room.model.RoomMatchModel");
        getModel("com.duowan.makefriends.model.pk.PKModel");
        getModel("com.duowan.makefriends.randommatch.model.RandomMatchModel");
    }

    /**
     * Example: the first getModel("com.duowan.makefriends.model.pk.PKModel") misses, creates the
     * object through its no-argument constructor and stores it. The next call returns that same
     * object. On failure it returns null and stores nothing, so a later call tries again. A null
     * name misses the map, then Class.forName throws NullPointerException, which is caught.
     */
    public Object getModel(String cls) {
        Object model = modelsMap.get(cls);
        if (model == null) {
            try {
                model = Class.forName(cls).newInstance();
                modelsMap.put(cls, model);
            } catch (Exception e) {
                // Only Exception subclasses are caught, such as a missing class or no accessible
                // no-argument constructor. Errors like ExceptionInInitializerError still propagate
                // to the caller.
                System.out.println(e);
            }

        }
        return model;
    }

    /**
     * Returns the live map, not a copy. Callers see later additions, and any change they make
     * alters what getModel finds.
     */
    public LinkedHashMap<String, Object> getModels() {
        return modelsMap;
    }
}
