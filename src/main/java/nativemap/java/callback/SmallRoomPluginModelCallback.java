/*
 * Declares the reply listeners for room plugins: active room lookup, song requests and playback,
 * config values, chat bans, emotions, the true-words game, random matching, search, hot keywords,
 * favorites, flowers and recommended users. Each nested interface has one method whose first
 * argument is the room result code, followed by the data that reply carries.
 */
package nativemap.java.callback;

import java.util.List;

import nativemap.java.Types;

public interface SmallRoomPluginModelCallback {
    /**
     * Gets the queried uid with the room id, so a handler can check which user's active room a
     * reply describes.
     */
    interface SendGetActiveRoomCallback {
        /**
         * 查询我的在线房间
         */
        void sendGetActiveRoom(Types.TRoomResultType rst, long uid, Types.SRoomId roomId);

    }

    interface SendGetCurrentMusicReqCallback {
        /**
         * 返回房间正在点歌歌曲
         */
        void sendGetCurrentMusicReq(Types.TRoomResultType rst, Types.SSongInfo songInfo, Types.TRoomMusicAction musicAction);

    }

     /**
      * Gets both the config key and its value, so one handler can serve several config lookups.
      */
     interface SendGetConfigReqCallback {
        /**
         * 返回配置项
         */
        void sendGetConfigReq(Types.TRoomResultType rst, String configKey, String configValue);

    }

    interface SendMusicPlayActionCallback {
        /**
         * 音乐播放操作结果
         */
        void sendMusicPlayAction(Types.TRoomResultType rst);

    }

    interface SendGetTextStatusReqCallback {
        /**
         * 查询聊天状态结果
         */
        void sendGetTextStatusReq(Types.TRoomResultType rst, List<Types.SBanTextInfo> info);
    }

    interface SendEmotionTogetherReqCallback {
        /**
         * 返回一起嗨信息
         */
        void sendEmotionTogetherReq(Types.TRoomResultType rst);

    }

    /**
     * The answer reply carries only the result code, with no question data.
     */
    interface SendAnswerTrueWordsReqCallback {

        void sendAnswerTrueWordsReq(Types.TRoomResultType rst);

    }

    interface SendGetSongListReqCallback {
        /**
         * 返回歌曲列表
         */
        void sendGetSongListReq(Types.TRoomResultType rst, List<Types.SSongInfo> songInfos);
    }

    interface SendQueryTrueWordsReqCallback {

        void sendQueryTrueWordsReq(Types.TRoomResultType rst, Types.STrueWordsInfo info);

    }

    interface SendAddSongReqCallback {
        /**
         * 返回添加歌曲结果
         */
        void sendAddSongReq(Types.TRoomResultType rst, long uid);

    }

    /**
     * Gets an isFirst flag, three ids (question, answer and config) and the true-words info, all
     * in one call.
     */
    interface SendGetTrueWordsReqCallback {
        /**
         * 处理返回谁问得问题
         */
        void sendGetTrueWordsReq(Types.TRoomResultType rst, boolean isFirst, long questionId, long answerId, long configId, Types.STrueWordsInfo Msg);

    }

    interface SendFindTruewordsPlayerCallback {
        /**
         * 查找真心话玩家结果
         */
        void sendFindTruewordsPlayer(Types.TRoomResultType rst, long uid);

    }

    interface SendEmotionReqCallback {
        /**
         * 返回表情
         */
        void sendEmotionReq(Types.TRoomResultType rst, Types.SRoomEmotion emotion);

    }

    interface SendCancelFindTruewordsPlayerCallback {
        /**
         * 取消查找真心话玩家结果
         */
        void sendCancelFindTruewordsPlayer(Types.TRoomResultType rst);

    }

    interface SendSetTextPermissionReqCallback {
        /**
         * 设置房间禁言
         */
        void sendSetTextPermissionReq(Types.TRoomResultType rst);

    }

    /**
     * Like the find-player reply, the start reply carries a uid, while the stop reply below
     * carries only the result code.
     */
    interface SendStartRandomMatchCallback {
        /**
         * 发起随机匹配
         */
        void sendStartRandomMatch(Types.TRoomResultType rst, long uid);

    }

    /**
     * Gets the room id, the owner uid and a leastInfoItemId long with the result code.
     */
    interface SendGetPluginInfoReqCallback {
        /**
         * 返回插件信息
         */
        void sendGetPluginInfoReq(Types.TRoomResultType rst, Types.SRoomId roomId, long roomOwner, long leastInfoItemId);

    }

    interface SendQueryHotKeywordsCallback {
        /**
         * 返回热门关键词
         */
        void sendQueryHotKeywords(Types.TRoomResultType rst, List<String> keyWords);

    }

    interface SendDelSongReqCallback {
        /**
         * 删除点歌列表
         */
        void sendDelSongReq(Types.TRoomResultType rst);

    }

    /**
     * Search results come as SSearchRoomResult entries, not as the SRoomInfo used by the room list
     * replies.
     */
    interface SendSearchRoomReqCallback {
        /**
         * 返回搜索房间
         *
         * @param roomInfo      RoomInfo
         */
        void sendSearchRoomReq(Types.TRoomResultType rst, List<Types.SSearchRoomResult> roomInfo);
    }

    /**
     * The remove and add replies both get the room id and favorite type, so a handler can identify
     * the affected entry from the arguments.
     */
    interface SendRemoveFavoriteRoomReqCallback {
        /**
         * 删除个人收藏房间
         */
        void sendRemoveFavoriteRoomReq(Types.TRoomResultType rst, Types.SRoomId roomId, Types.TFavoriteType favoriteType);

    }

    interface SendStopRandomMatchCallback {
        /**
         * 停止随机匹配
         */
        void sendStopRandomMatch(Types.TRoomResultType rst);

    }

    /**
     * Gets page, count and the favorite type before the list, so a handler can place the page of
     * results.
     */
    interface SendQueryUserFavoriteRoomListReqCallback {
        /**
         * 返回个人收藏房间
         *
         * @param page     当前页
         * @param count    当前页个数
         */
        void sendQueryUserFavoriteRoomListReq(Types.TRoomResultType rst, int page, int count , Types.TFavoriteType ftp, List<Types.SRoomIdWithOwnerInfo> infos);
    }

    interface SendAddFavoriteRoomReqCallback {
        /**
         * 添加个人收藏房间结果
         */
        void sendAddFavoriteRoomReq(Types.TRoomResultType rst, Types.SRoomId roomId, Types.TFavoriteType favoriteType);
    }

    interface SendFlowerReqCallback {
        /**
         * 返回送花
         */
        void sendFlowerReq(Types.TRoomResultType rst, Types.SRoomFlowerStatus status);
    }

    /**
     * Gets two separate lists of the same user type, one for room users and one for recommended
     * users.
     */
    interface SendQueryRoomRecommendUsersCallback {
        /**
         * 拉取房间推荐用户
         */
        void sendQueryRoomRecommendUsers(Types.TRoomResultType rst, List<Types.SRecommandRoomUserInfo> roomUserInfo, List<Types.SRecommandRoomUserInfo> recommandUserInfo);
    }
}
