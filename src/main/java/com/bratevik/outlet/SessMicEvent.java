/*
 * Decodes mic-queue events for a session channel from byte buffers. Every event class reads a
 * shared header in ETSessMic.unmarshall: the sub-event code, then the channel id. Each subclass
 * then pops its own fields in a fixed wire order. Two flag methods are false in the base, and many
 * subclasses override them to true. When a flag is true, parsing also fetches a fresh queue
 * snapshot through YYSdk.queryInfo and decodes it with SessQuery's packet classes. The flags are
 * checked inside the base unmarshall, so these blocking queries finish before any subclass field
 * is read. Each subclass calls super.unmarshall first so that its pops start after the header.
 */
package com.bratevik.outlet;

import android.util.SparseIntArray;

import com.bratevik.jni.YYSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Only a container for nested types; the outer class holds no state and has no methods of its own.
 */
public class SessMicEvent {

    /**
     * Sub-event codes carried in mMicEvtType; they run from 0 to 26 with no gaps or repeats, so
     * each code names exactly one constant.
     */
    static public class SessMicEvtType{
        public static final int MIC_REFRESH = 0;

        public static final int MIC_CHANGE = 1;             //上麦
        public static final int MIC_ADD = 2;                //直接上麦
        public static final int MIC_ADDBATCH = 3;           //批量上麦
        public static final int MIC_SYNC = 4;               //更新channelinfo 需数据
        public static final int MIC_DISABLE = 5;            //开麦/关麦
        public static final int MIC_KICKOFF = 6;            //踢麦上用户
        public static final int MIC_DOUBLETIME = 7;         //延长麦时
        public static final int MIC_TURN = 8;               //设置当前麦上
        public static final int MIC_TIMEOUT = 9;            //下麦 超时下麦
        public static final int MIC_LEAVE = 10;             //自己下麦
        public static final int MIC_DRAG = 11;              //拖动
        public static final int MIC_MUTE = 12;              //请上麦
        public static final int MIC_CLEAR = 13;             //清除
        public static final int MIC_MOVE = 14;              //上下移动
        public static final int MIC_MOVE2TOP = 15;          //帮移到顶部
        public static final int MIC_OVER_MIC_USER_MAX = 16; //超过麦上人数
        public static final int MIC_MUTI_INVITE = 17;       //多人麦向麦上人拉流 拉流
        public static final int MIC_REPLY_MUTI_INVITE = 18; //接受 拒绝多人麦邀请
        public static final int MIC_PUSH_TO_MUTI_MIC = 19;  //上多人麦推流 推流
        public static final int MIC_OVER_MUTI_MIC_LIMIT = 20;  //超过多人麦人数
        public static final int MIC_TOP_MUTI_MIC_LEAVE = 21;  //下第一多人麦
        public static final int MIC_TIME_CHANGE = 22;   //麦时时间改变
        public static final int MIC_OPERA_FAILED = 23;  //麦上操作失败
        public static final int MIC_ADD_TO_TOP_FIRST = 24; //加入多人麦第一位
        public static final int MIC_SET_TOP_QUEUE_TIME = 25;
        public static final int MIC_ADD_2ND_QUEUE_CHORUS = 26;
    };

    /**
     * 麦序事件基类
     */
    public static class ETSessMic extends SessEvent.ETSessBase {

        /**
         * Stays 0 until unmarshall pops it; the snapshot queries below use this value, so it must
         * be read before either flag is checked.
         */
        public long channel_id = 0;         //房间id
        public int mMicEvtType;
        /**
         * Both lists start empty and stay empty unless the matching flag is true and the query
         * returns at least 10 bytes; a successful refresh replaces the list object instead of
         * adding to it.
         */
        public List<Long> micList = new ArrayList<Long>();
        public List<Long> mutiMicList = new ArrayList<Long>();

        /**
         * Returning true makes unmarshall query the single mic queue; the base answers false, so
         * events that leave the queue unchanged skip the native call entirely.
         */
        public boolean isMicListChanged() {
            return false;
        }

        /**
         * Same switch for the multi-mic queue; a subclass may turn on either flag, both or
         * neither, and each true flag costs one query.
         */
        public boolean isMutiMicListChanged() {
            return false;
        }

        /**
         * Subclasses declare no constructors, so each one gets this event-type id through the
         * implicit super() call.
         */
        public ETSessMic() {
            mEvtType = 10002;
        }

        public int micEvtType() {
            return mMicEvtType;
        }

        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            // Header order is fixed: the sub-event code first, then the channel id, and every
            // subclass field comes after both.
            mMicEvtType = popInt();
            channel_id = popInt2Long();


            if (this.isMicListChanged()) {
                // Blocking call made while parsing; the long channel id is cast back to int for
                // the query, so only its low 32 bits are passed.
                byte[] rspData = YYSdk.queryInfo(SessQuery.SESS_QUERY_MIC_INFO, SessQuery.SESS_QUERY_MIC_INFO, (int) channel_id);
                // A null or shorter-than-10-byte reply is treated as no data and leaves micList
                // untouched; SessMicInfo applies the same limit again on its own.
                if (rspData != null && rspData.length >= 10) {
                    SessQuery.SessMicInfo rsp = new SessQuery.SessMicInfo();
                    rsp.unmarshall(rspData);
                    micList = rsp.uids;
                }
            }

            if (this.isMutiMicListChanged()) {
                // Unlike the call above, here the second argument selects the multi-mic query,
                // while the first still carries SESS_QUERY_MIC_INFO.
                byte[] rspData = YYSdk.queryInfo(SessQuery.SESS_QUERY_MIC_INFO, SessQuery.SESS_QUERY_MUTI_MIC_INFO, (int)channel_id);
                if (rspData != null && rspData.length >= 10) {
                    SessQuery.SessMutiMicInfo rsp = new SessQuery.SessMutiMicInfo();
                    rsp.unmarshall(rspData);
                    mutiMicList = rsp.uids;
                }
            }
        }
    }


    /**
     * Adds a result code and a command after the header; it overrides neither flag, so no snapshot
     * is fetched.
     */
    public static class ETSessMicOperaFailed extends ETSessMic {
        public int res;
        public int cmd;

        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            // res is popped before cmd; the two are plain ints with the same width, so a swapped
            // order would parse without error but mislabel both.
            res = popInt();
            cmd = popInt();
        }
    }

    /**
     * 麦序排序
     */
    public static class ETSessMicSync extends ETSessMic {

        /**
         * Both flags are on, so a sync event issues two queries in a row, the single mic list
         * first and the multi-mic list second.
         */
        @Override
        public boolean isMicListChanged() {
            return true;
        }

        @Override
        public boolean isMutiMicListChanged() {
            return true;
        }
    }

    /**
     * 下第一多人麦
     */
    public static class ETSessMicTopMutiMicLeave extends ETSessMic {
        /**
         * Read only after the multi-mic refresh in super.unmarshall has returned.
         */
        public long first = 0;

        @Override
        public boolean isMutiMicListChanged() {
            return true;
        }

        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            first = popInt2Long();
        }
    }

    /**
     * 超过多人麦人数
     */
    public static class ETSessMicOverMutiMicLimit extends ETSessMic {
        /**
         * Same payload layout as the top multi-mic leave event, but no flag is overridden, so
         * mutiMicList stays empty here.
         */
        public long first = 0;

        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            first = popInt2Long();
        }
    }

    /**
     * 麦序通知
     */
    public static class ETSessMicNotify extends ETSessMic {

        @Override
        public boolean isMicListChanged() {
            return true;
        }

    }

    public static class ETSessMicPush2MutiMic extends ETSessMic {

        /**
         * The admin id precedes the add flag on the wire; only the multi-mic list is refreshed for
         * this event.
         */
        public long admin = 0;
        public boolean add = false;

        @Override
        public boolean isMutiMicListChanged() {
            return true;
        }

        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            admin = popInt2Long();
            add = popBool();
        }

    }

    public static class ETSessMicReplyMutiInvi extends ETSessMic {

        /**
         * uid is followed by the accept flag; the multi-mic snapshot is already in place by the
         * time either is read.
         */
        public long uid = 0;
        public boolean accept = false;

        @Override
        public boolean isMutiMicListChanged() {
            return true;
        }

        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            uid = popInt2Long();
            accept = popBool();
        }

    }

    public static class ETSessMicMutiInvite extends ETSessMic {

        /**
         * Only the multi-mic flag is on, so micList stays empty while mutiMicList is refreshed
         * before uid is read.
         */
        public long uid = 0;

        @Override
        public boolean isMutiMicListChanged() {
            return true;
        }

        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            uid = popInt2Long();
        }

    }

    /**
     * Adds no fields and no flags, so parsing stops right after the two header values.
     */
    public static class ETSessMicUserMax extends ETSessMic {

        public void unmarshall(byte[] data) {
            super.unmarshall(data);
        }

    }

    /**
     * 麦时更新
     */
    public static class ETSessMicTimeChange extends ETSessMic {

        public int new_time = 0;
        public long uid = 0;

        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            // new_time is popped before uid, the reverse of the declaration order; no snapshot is
            // fetched for this event.
            new_time = popInt();
            uid = popInt2Long();
        }

    }

    /**
     * 麦序变化
     */
    public static class ETSessMicChange extends ETSessMic {

        @Override
        public boolean isMicListChanged() {
            return true;
        }
    }

    /**
     * 上麦事件
     */
    public static class ETSessMicAdd2TopFirst extends ETSessMic {

        public long admin = 0;
        public long uid = 0;
        public int time = 0;            //时间

        /**
         * Both flags are on, so both snapshots are refreshed before admin, uid and time are read.
         * ETSessMicAdd2ndQueueAndChorus reads the same payload in the same order.
         */
        @Override
        public boolean isMutiMicListChanged() {
            return true;
        }

        @Override
        public boolean isMicListChanged() {
            return true;
        }

        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            admin = popInt2Long();
            uid = popInt2Long();
            time = popInt();
        }
    }

    public static class ETSessSetTopQueueTime extends ETSessMic {

        /**
         * Carries only admin and then time; with no flag overridden, both lists stay empty.
         */
        public long admin = 0;
        public int time = 0;            //时间

        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            admin = popInt2Long();
            time = popInt();
        }
    }

    public static class ETSessMicAdd2ndQueueAndChorus extends ETSessMic {

        public long admin = 0;
        public long uid = 0;
        public int time = 0;            //时间

        @Override
        public boolean isMutiMicListChanged() {
            return true;
        }

        @Override
        public boolean isMicListChanged() {
            return true;
        }

        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            admin = popInt2Long();
            uid = popInt2Long();
            time = popInt();
        }
    }

    /**
     * 上麦事件
     */
    public static class ETSessMicAdd extends ETSessMic {

        public long uid = 0;

        @Override
        public boolean isMicListChanged() {
            return true;
        }

        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            uid = popInt2Long();
        }
    }

    /**
     * 批量上麦
     */
    public static class ETSessMicAddBatch extends ETSessMic {

        /**
         * Filled by unmarshall; an empty array from popIntArray2Long leaves it empty.
         */
        public List<Long> uids = new ArrayList();

        @Override
        public boolean isMicListChanged() {
            return true;
        }

        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            long[] temp = popIntArray2Long();
            // Each long is boxed as it is added; the list is never cleared, so calling unmarshall
            // twice on one object appends the second batch to the first.
            for (Long uid : temp) {
                uids.add(uid);
            }
        }
    }

    /**
     * 下麦事件
     */
    public static class ETSessMicLeave extends ETSessMic {

        /**
         * Filled the same way as in the batch-add event and, likewise, appended to rather than
         * replaced on a repeat unmarshall call.
         */
        public List<Long> uids = new ArrayList();

        @Override
        public boolean isMicListChanged() {
            return true;
        }

        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            long[] tmp = popIntArray2Long();
            for (Long uid : tmp) {
                uids.add(uid);
            }
        }
    }


    /**
     * 拖动
     */
    public static class ETSessMicDrag extends ETSessMic {

        public long admin_uid = 0;      //操作者
        public long uid = 0;            //被操作者

        @Override
        public boolean isMicListChanged() {
            return true;
        }

        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            // The operator id comes before the target id; both are popped with popInt2Long right
            // after the mic list refresh.
            admin_uid = popInt2Long();
            uid = popInt2Long();
        }
    }

    /**
     * 关开麦事件
     */
    public static class ETSessMicDisable extends ETSessMic {

        public long admin_uid = 0;      //操作者
        public Boolean is_disable = false;   //true 关麦 false 开麦

        /**
         * No flag is overridden, so toggling the mic fetches no snapshot; only the operator id and
         * the flag are read.
         */
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            admin_uid = popInt2Long();
            is_disable = popBool();
        }
    }

    /**
     * 踢出麦事件
     */
    public static class ETSessMicKick extends ETSessMic {

        public long admin_uid = 0;      //操作者
        public long uid = 0;            //被操作者

        @Override
        public boolean isMicListChanged() {
            return true;
        }

        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            admin_uid = popInt2Long();
            uid = popInt2Long();
        }
    }

    /**
     * 全部下麦事件
     */
    public static class ETSessMicKickAll extends ETSessMic {

        /**
         * Both flags are on, so parsing refreshes the single and the multi-mic lists before
         * reading admin_uid.
         */
        public long admin_uid = 0;      //操作者

        @Override
        public boolean isMicListChanged() {
            return true;
        }

        @Override
        public boolean isMutiMicListChanged() {
            return true;
        }

        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            admin_uid = popInt2Long();
        }
    }

    /**
     * 延长麦时
     */
    public static class ETSessMicDoubleTime extends ETSessMic {

        public long admin_uid = 0;      //操作者
        public long uid = 0;            //被操作者
        public int time = 0;            //时间(增加时间)

        /**
         * Only the operator, the target and the added time are read; no snapshot is fetched.
         */
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            admin_uid = popInt2Long();
            uid = popInt2Long();
            time = popInt();
        }
    }

    /**
     * 超时下麦
     */
    public static class ETSessMicTimeout extends ETSessMic {

        public long uid = 0;            //被操作者

        /**
         * Only micList is refreshed; uid is read after that query returns.
         */
        @Override
        public boolean isMicListChanged() {
            return true;
        }

        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            uid = popInt2Long();
        }
    }

    /**
     * 设置当前麦上
     */
    public static class ETSessMicTurn extends ETSessMic {

        public long uid = 0;            //被操作者
        public int time = 0;            //时间

        @Override
        public boolean isMicListChanged() {
            return true;
        }

        /**
         * uid comes before time; micList is refreshed first.
         */
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            uid = popInt2Long();
            time = popInt();
        }
    }

    /**
     * 上下移动
     */
    public static class ETSessMicMove extends ETSessMic {

        public long uid = 0;                 //被操作者
        public Boolean is_down = false;      //false 上 true 下

        @Override
        public boolean isMicListChanged() {
            return true;
        }

        /**
         * The direction flag follows uid; micList is refreshed before either is read.
         */
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            uid = popInt2Long();
            is_down = popBool();
        }
    }

    public static class ETSessMicMove2top extends ETSessMic {

        public long admin = 0;      //操作者
        public long uid = 0;            //被操作者
        public int from = 0;         //原先位置
        public int to = 0;         //新位置

        @Override
        public boolean isMicListChanged() {
            return true;
        }

        /**
         * Order is admin, uid, from, to; the two positions are plain ints read after the two ids.
         */
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            admin = popInt2Long();
            uid = popInt2Long();
            from = popInt();
            to = popInt();
        }
    }

    /**
     * 请上麦
     */
    public static class ETSessMicMute extends ETSessMic {

        public long uid = 0;            //被操作者
        public Boolean is_mute = false;
        public int time = 0;            //时间(当前)

        /**
         * Neither flag is overridden, so micList and mutiMicList stay empty; time follows the
         * boolean on the wire.
         */
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            uid = popInt2Long();
            is_mute = popBool();
            time = popInt();
        }
    }

    /**
     * 清除
     */
    public static class ETSessMicClear extends ETSessMic {

        public long admin = 0;      //操作者

        /**
         * Only micList is refreshed; the multi-mic flag stays false, so mutiMicList stays empty
         * even for a clear.
         */
        @Override
        public boolean isMicListChanged() {
            return true;
        }

        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            admin = popInt2Long();
        }
    }

    /**
     * 麦上时间信息,广播
     */
    public static class ETSessMicStatusAck extends ETSessMic {
        public SparseIntArray speakers;

        public void unmarshall(byte[] data) {
            super.unmarshall(data);
        }
    }
}
