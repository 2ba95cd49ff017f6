/*
 * Packs room plugin requests into byte arrays with PackHelper and routes them through
 * Core.callNative under fixed numeric IDs. Getters pass a null or PackHelper-built payload and
 * decode any non-null reply with UnPackHelper, returning a default (0, false or null) when the
 * reply is null. Send methods register their callback with Core.addCallback, write the returned
 * handle first, append their arguments and return nothing. removeCallback forwards to Core, and
 * the class keeps no fields of its own.
 */
package nativemap.java;

import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import java.nio.ByteBuffer;
import java.util.List;

import nativemap.java.callback.SmallRoomPluginModelCallback;

/**
 * 聊天室插件相关接口
 *
 */
public class SmallRoomPluginModel {

    /** 取消监听回调 */
    public static void removeCallback(Object callback) {
        // Only Core holds callback registrations; this class keeps none of its own to clear.
        Core.removeCallback(callback);
    }

    /**
     * 获取聊天室表情列表
     */
    public static List<Types.SRoomEmotionConfig> getAllEmotionConfig() {
        // The result starts as null, so when the native reply is null the caller gets null rather
        // than an empty list and must check for it.
        List<Types.SRoomEmotionConfig> ret = null;
        byte[] rsp = Core.callNative(208, null);
        if(rsp!=null) {
            ByteBuffer buffer = ByteBuffer.wrap(rsp);
            UnPackHelper jo = new UnPackHelper(buffer);
            // readList decodes the whole reply as a list of SRoomEmotionConfig entries, while
            // getEmotionConfig decodes a single entry of the same type.
            ret = jo.readList(Types.SRoomEmotionConfig.class);
        }
        return ret;
    }

    /**
     * 获取聊天室飞屏表情列表
     */
    public static List<Types.SRoomEmotion> getLampEmotions() {
        List<Types.SRoomEmotion> ret = null;
        // This follows the same pattern as getAllEmotionConfig, but under a different native ID
        // and with element type SRoomEmotion.
        byte[] rsp = Core.callNative(209, null);
        if(rsp!=null) {
            ByteBuffer buffer = ByteBuffer.wrap(rsp);
            UnPackHelper jo = new UnPackHelper(buffer);
            ret = jo.readList(Types.SRoomEmotion.class);
        }
        return ret;
    }

    /**
     * 获取聊天室表情配置
     */
    public static Types.SRoomEmotionConfig getEmotionConfig(long emotionId) {
        Types.SRoomEmotionConfig ret = null;
        PackHelper jo = new PackHelper();
        // The emotion ID is narrowed to a 32-bit int before packing, so only its low 32 bits are
        // sent. For example, 4294967297 (2^32 + 1) is sent as 1.
        jo.writeInt((int) emotionId);
        byte[] rsp = Core.callNative(210, jo.toByteArray());
        if(rsp!=null) {
            ByteBuffer buffer = ByteBuffer.wrap(rsp);
            UnPackHelper unpackHelper = new UnPackHelper(buffer);
            // readPackable decodes one SRoomEmotionConfig from the reply; a null reply leaves the
            // result null.
            ret = unpackHelper.readPackable(Types.SRoomEmotionConfig.class);
        }
        return ret;
    }

    /**
     * 获取当前房间鲜花数量
     */
    public static long getFlowerCount() {
        long ret = 0L;
        byte[] rsp = Core.callNative(211, null);
        if(rsp!=null) {
            ByteBuffer buffer = ByteBuffer.wrap(rsp);
            UnPackHelper jo = new UnPackHelper(buffer);
            // The count is decoded with readUnsignedInt, whereas the seconds getters below use the
            // signed readInt.
            ret = jo.readUnsignedInt();
        }
        return ret;
    }

    /**
     * 距离可以发送文本的等待秒数
     */
    public static int waitSecondsBeforeCanSendText() {
        // A null reply yields 0, which callers cannot tell apart from a real zero-second wait.
        int ret = 0;
        byte[] rsp = Core.callNative(212, null);
        if(rsp!=null) {
            ByteBuffer buffer = ByteBuffer.wrap(rsp);
            UnPackHelper jo = new UnPackHelper(buffer);
            ret = jo.readInt();
        }
        return ret;
    }

    /**
     * 鲜花剩余节流
     */
    public static int getFlowerRestSeconds() {
        // As in waitSecondsBeforeCanSendText, a null reply yields 0. This getter and
        // getTrueWordsRestSeconds differ only in native ID.
        int ret = 0;
        byte[] rsp = Core.callNative(213, null);
        if(rsp!=null) {
            ByteBuffer buffer = ByteBuffer.wrap(rsp);
            UnPackHelper jo = new UnPackHelper(buffer);
            ret = jo.readInt();
        }
        return ret;
    }

    /**
     * 真心话剩余节流
     */
    public static int getTrueWordsRestSeconds() {
        int ret = 0;
        byte[] rsp = Core.callNative(214, null);
        if(rsp!=null) {
            ByteBuffer buffer = ByteBuffer.wrap(rsp);
            UnPackHelper jo = new UnPackHelper(buffer);
            ret = jo.readInt();
        }
        return ret;
    }

    /**
     * 查询队列状态
     */
    public static boolean isRoomQueueDisabled() {
        // A null reply yields false, so a failed query reads the same as a false answer from the
        // native side.
        boolean ret = false;
        byte[] rsp = Core.callNative(215, null);
        if(rsp!=null) {
            ByteBuffer buffer = ByteBuffer.wrap(rsp);
            UnPackHelper jo = new UnPackHelper(buffer);
            ret = jo.readBoolean();
        }
        return ret;
    }

    /**
     * 获取配置字符串
     */
    public static String getConfigString(long id, Types.TConfigType type) {
        String ret = null;
        PackHelper jo = new PackHelper();
        // The payload is the 64-bit ID followed by the config type's integer value. A null type
        // throws at getValue() before any native call is made.
        jo.writeLong(id);
        jo.writeInt(type.getValue());
        byte[] rsp = Core.callNative(216, jo.toByteArray());
        if(rsp!=null) {
            ByteBuffer buffer = ByteBuffer.wrap(rsp);
            UnPackHelper unpackHelper = new UnPackHelper(buffer);
            ret = unpackHelper.readString();
        }
        return ret;
    }

    /**
     * 获取鲜花剩余状态
     */
    public static void sendGetFlowerStatusReq() {
        // No callback is registered and a null payload is sent. The value returned by callNative
        // is discarded, so this method itself gives the caller no result.
        Core.callNative(217, null);
    }

    /**
     * 送表情
     * 
     * @param typeId 表情ID
     */
    public static void sendEmotionReq(long typeId, SmallRoomPluginModelCallback.SendEmotionReqCallback callback) {
        // Registration happens first so that its handle can lead the payload. The emotion type ID
        // is then narrowed to int, as in getEmotionConfig.
        int uriCallback = Core.addCallback(callback);

        PackHelper jo = new PackHelper();
        jo.writeInt(uriCallback);
        jo.writeInt((int) typeId);

        Core.callNative(376, jo.toByteArray());
    }

    /**
     * 表情合体
     * 
     * @param typeId 表情ID
     */
    public static void sendEmotionTogetherReq(long typeId, SmallRoomPluginModelCallback.SendEmotionTogetherReqCallback callback) {
        // Uses the same layout as sendEmotionReq (handle, then an int type ID) but is sent under a
        // different native ID.
        int uriCallback = Core.addCallback(callback);

        PackHelper jo = new PackHelper();
        jo.writeInt(uriCallback);
        jo.writeInt((int) typeId);

        Core.callNative(377, jo.toByteArray());
    }

    /**
     * 发送鲜花
     * 
     * @param targetUid 目标用户的ID
     */
    public static void sendFlowerReq(long targetUid, SmallRoomPluginModelCallback.SendFlowerReqCallback callback) {
        int uriCallback = Core.addCallback(callback);

        PackHelper jo = new PackHelper();
        jo.writeInt(uriCallback);
        // The target user ID is packed as a full long, not narrowed.
        jo.writeLong(targetUid);

        Core.callNative(378, jo.toByteArray());
    }

    /**
     * 收藏房间
     * 
     */
    public static void sendAddFavoriteRoomReq(Types.SRoomId roomId, long uid, Types.TFavoriteType type, SmallRoomPluginModelCallback.SendAddFavoriteRoomReqCallback callback) {
        int uriCallback = Core.addCallback(callback);

        // The room ID is serialized in place with writePackable, between the handle and the uid,
        // followed by the favorite type's integer value. sendRemoveFavoriteRoomReq uses the
        // identical layout and differs only in native ID.
        PackHelper jo = new PackHelper();
        jo.writeInt(uriCallback);
        jo.writePackable(roomId);
        jo.writeLong(uid);
        jo.writeInt(type.getValue());

        Core.callNative(379, jo.toByteArray());
    }

    /**
     * 取消收藏房间
     * 
     */
    public static void sendRemoveFavoriteRoomReq(Types.SRoomId roomId, long uid, Types.TFavoriteType type, SmallRoomPluginModelCallback.SendRemoveFavoriteRoomReqCallback callback) {
        int uriCallback = Core.addCallback(callback);

        PackHelper jo = new PackHelper();
        jo.writeInt(uriCallback);
        jo.writePackable(roomId);
        jo.writeLong(uid);
        jo.writeInt(type.getValue());

        Core.callNative(380, jo.toByteArray());
    }

    /**
     * 获取收藏房间列表
     * 
     */
    public static void sendQueryUserFavoriteRoomListReq(int pageNum, int pageSize, Types.TFavoriteType type, SmallRoomPluginModelCallback.SendQueryUserFavoriteRoomListReqCallback callback) {
        int uriCallback = Core.addCallback(callback);

        PackHelper jo = new PackHelper();
        jo.writeInt(uriCallback);
        // Paging values are passed through as given, with no range check, so zero or negative page
        // numbers reach the native side unchanged.
        jo.writeInt(pageNum);
        jo.writeInt(pageSize);
        jo.writeInt(type.getValue());

        Core.callNative(381, jo.toByteArray());
    }

    /**
     * 获取房间插件信息
     * 
     */
    public static void sendGetPluginInfoReq(Types.SRoomId roomId, SmallRoomPluginModelCallback.SendGetPluginInfoReqCallback callback) {
        int uriCallback = Core.addCallback(callback);

        PackHelper jo = new PackHelper();
        jo.writeInt(uriCallback);
        jo.writePackable(roomId);

        Core.callNative(382, jo.toByteArray());
    }

    /**
     * 发起真心话
     * 
     * @param isStart 真心话当前状态 是否开始
     * @param targetUid 真心话对象
     * @param score 真心话积分
     */
    public static void sendGetTrueWordsReq(boolean isStart, long targetUid, long score, SmallRoomPluginModelCallback.SendGetTrueWordsReqCallback callback) {
        int uriCallback = Core.addCallback(callback);

        PackHelper jo = new PackHelper();
        jo.writeInt(uriCallback);
        // The order is handle, boolean start flag, 64-bit target uid, then the score narrowed to a
        // 32-bit int. A score above Integer.MAX_VALUE, such as 2147483648, wraps to -2147483648.
        jo.writeBoolean(isStart);
        jo.writeLong(targetUid);
        jo.writeInt((int) score);

        Core.callNative(383, jo.toByteArray());
    }

    /**
     * 真心话题库
     * 
     */
    public static void sendQueryTrueWordsReq(long templateId, SmallRoomPluginModelCallback.SendQueryTrueWordsReqCallback callback) {
        int uriCallback = Core.addCallback(callback);

        PackHelper jo = new PackHelper();
        jo.writeInt(uriCallback);
        jo.writeLong(templateId);

        Core.callNative(384, jo.toByteArray());
    }

    /**
     * 真心话回答
     * 
     * @param curUid 被回答的人
     * @param answerId 回答ID
     * @param questionId 真心话题库 ID
     */
    public static void sendAnswerTrueWordsReq(long curUid, long answerId, long questionId, SmallRoomPluginModelCallback.SendAnswerTrueWordsReqCallback callback) {
        int uriCallback = Core.addCallback(callback);

        PackHelper jo = new PackHelper();
        jo.writeInt(uriCallback);
        // Three 64-bit IDs follow the handle, in the order current uid, answer ID, question ID.
        // Swapped arguments at the call site go unnoticed because all three share the type long.
        jo.writeLong(curUid);
        jo.writeLong(answerId);
        jo.writeLong(questionId);

        Core.callNative(385, jo.toByteArray());
    }

    /**
     * 发起找真心话玩家请求
     */
    public static void sendFindTruewordsPlayer(Types.TSex targetSex, Types.TRoomMatchSexType findType, SmallRoomPluginModelCallback.SendFindTruewordsPlayerCallback callback) {
        int uriCallback = Core.addCallback(callback);

        PackHelper jo = new PackHelper();
        jo.writeInt(uriCallback);
        // Both enums are packed by their integer values, target sex before match type.
        jo.writeInt(targetSex.getValue());
        jo.writeInt(findType.getValue());

        Core.callNative(386, jo.toByteArray());
    }

    /**
     * 取消找真心话玩家请求
     */
    public static void sendCancelFindTruewordsPlayer(Types.TSex curSex, SmallRoomPluginModelCallback.SendCancelFindTruewordsPlayerCallback callback) {
        int uriCallback = Core.addCallback(callback);

        PackHelper jo = new PackHelper();
        jo.writeInt(uriCallback);
        jo.writeInt(curSex.getValue());

        Core.callNative(387, jo.toByteArray());
    }

    /**
     * 获取点歌列表
     */
    public static void sendGetSongListReq(SmallRoomPluginModelCallback.SendGetSongListReqCallback callback) {
        int uriCallback = Core.addCallback(callback);

        PackHelper jo = new PackHelper();
        jo.writeInt(uriCallback);

        Core.callNative(388, jo.toByteArray());
    }

    /**
     * 点歌
     * 
     */
    public static void sendAddSongReq(Types.SSongInfo songInfo, SmallRoomPluginModelCallback.SendAddSongReqCallback callback) {
        int uriCallback = Core.addCallback(callback);

        PackHelper jo = new PackHelper();
        jo.writeInt(uriCallback);
        // The whole SSongInfo is serialized with writePackable. sendDelSongReq and
        // sendMusicPlayAction send the same structure, and sendMusicPlayAction follows it with the
        // action's integer value.
        jo.writePackable(songInfo);

        Core.callNative(389, jo.toByteArray());
    }

    /**
     * 删除歌曲
     * 
     */
    public static void sendDelSongReq(Types.SSongInfo songinfo, SmallRoomPluginModelCallback.SendDelSongReqCallback callback) {
        int uriCallback = Core.addCallback(callback);

        PackHelper jo = new PackHelper();
        jo.writeInt(uriCallback);
        jo.writePackable(songinfo);

        Core.callNative(390, jo.toByteArray());
    }

    /**
     * 音乐播放控制
     * 
     * @param isPlay 播放控制动作
     */
    public static void sendMusicPlayAction(Types.SSongInfo songinfo, Types.TRoomMusicAction isPlay, SmallRoomPluginModelCallback.SendMusicPlayActionCallback callback) {
        int uriCallback = Core.addCallback(callback);

        PackHelper jo = new PackHelper();
        jo.writeInt(uriCallback);
        jo.writePackable(songinfo);
        jo.writeInt(isPlay.getValue());

        Core.callNative(391, jo.toByteArray());
    }

    /**
     * 获取当前播放的音乐信息
     * 
     */
    public static void sendGetCurrentMusicReq(SmallRoomPluginModelCallback.SendGetCurrentMusicReqCallback callback) {
        int uriCallback = Core.addCallback(callback);

        PackHelper jo = new PackHelper();
        jo.writeInt(uriCallback);

        Core.callNative(392, jo.toByteArray());
    }

    /**
     * 开始随机匹配
     * 
     */
    public static void sendStartRandomMatch(SmallRoomPluginModelCallback.SendStartRandomMatchCallback callback) {
        int uriCallback = Core.addCallback(callback);

        PackHelper jo = new PackHelper();
        // Start and stop matching carry only the callback handle. Each call registers a new
        // callback with Core, and nothing here removes earlier ones.
        jo.writeInt(uriCallback);

        Core.callNative(393, jo.toByteArray());
    }

    /**
     * 停止随机匹配
     * 
     */
    public static void sendStopRandomMatch(SmallRoomPluginModelCallback.SendStopRandomMatchCallback callback) {
        int uriCallback = Core.addCallback(callback);

        PackHelper jo = new PackHelper();
        jo.writeInt(uriCallback);

        Core.callNative(394, jo.toByteArray());
    }

    /**
     * 获取活跃房间
     * 
     */
    public static void sendGetActiveRoom(Types.TSex targetSex, SmallRoomPluginModelCallback.SendGetActiveRoomCallback callback) {
        int uriCallback = Core.addCallback(callback);

        PackHelper jo = new PackHelper();
        jo.writeInt(uriCallback);
        jo.writeInt(targetSex.getValue());

        Core.callNative(395, jo.toByteArray());
    }

    /**
     * 聊天室推荐
     * 
     */
    public static void sendQueryRoomRecommendUsers(SmallRoomPluginModelCallback.SendQueryRoomRecommendUsersCallback callback) {
        int uriCallback = Core.addCallback(callback);

        PackHelper jo = new PackHelper();
        jo.writeInt(uriCallback);

        Core.callNative(396, jo.toByteArray());
    }

    /**
     * 查询禁言状态
     * 
     */
    public static void sendGetTextStatusReq(List<Long> uids, SmallRoomPluginModelCallback.SendGetTextStatusReqCallback callback) {
        int uriCallback = Core.addCallback(callback);

        PackHelper jo = new PackHelper();
        jo.writeInt(uriCallback);
        // The uid list is written with writeCollection after the handle. An empty list still
        // produces a native request, since callNative is reached unconditionally.
        jo.writeCollection(uids);

        Core.callNative(397, jo.toByteArray());
    }

    /**
     * 设置禁言状态
     * 
     */
    public static void sendSetTextPermissionReq(long specUid, boolean flag, SmallRoomPluginModelCallback.SendSetTextPermissionReqCallback callback) {
        int uriCallback = Core.addCallback(callback);

        PackHelper jo = new PackHelper();
        jo.writeInt(uriCallback);
        // The flag follows the target uid as a boolean.
        jo.writeLong(specUid);
        jo.writeBoolean(flag);

        Core.callNative(398, jo.toByteArray());
    }

    /**
     * 获取聊天室配置信息
     * 
     */
    public static void sendGetConfigReq(String keys, SmallRoomPluginModelCallback.SendGetConfigReqCallback callback) {
        int uriCallback = Core.addCallback(callback);

        PackHelper jo = new PackHelper();
        jo.writeInt(uriCallback);
        // All keys travel as the single string passed in, written with writeString.
        jo.writeString(keys);

        Core.callNative(399, jo.toByteArray());
    }

    /**
     * 搜索房间
     * 
     * @param keywords 查询内容
     * @param num 当前查询页数
     * @param size 每页大小
     */
    public static void sendSearchRoomReq(String keywords, long num, long size, SmallRoomPluginModelCallback.SendSearchRoomReqCallback callback) {
        int uriCallback = Core.addCallback(callback);

        PackHelper jo = new PackHelper();
        jo.writeInt(uriCallback);
        jo.writeString(keywords);
        // Page number and size are declared long but narrowed to 32-bit ints when packed, so their
        // values must fit in int range.
        jo.writeInt((int) num);
        jo.writeInt((int) size);

        Core.callNative(400, jo.toByteArray());
    }

    /**
     * 查询热词列表
     * 
     */
    public static void sendQueryHotKeywords(SmallRoomPluginModelCallback.SendQueryHotKeywordsCallback callback) {
        int uriCallback = Core.addCallback(callback);

        PackHelper jo = new PackHelper();
        jo.writeInt(uriCallback);

        Core.callNative(401, jo.toByteArray());
    }

}
