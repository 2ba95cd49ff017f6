/*
 * Decodes the replies to the native queries that mic events make. Two packet types turn a popped
 * id array into a List<Long>; a third reads a counted list of sub-channel role pairs. Each decoder
 * catches and logs parse exceptions instead of throwing them. Callers therefore get back an object
 * whose lists may be empty or, for roles, partial.
 */
package com.bratevik.outlet;

import com.bratevik.base.Marshallable;
import com.bratevik.base.ProtoPacket;
import com.bratevik.utils.YLog;

import java.util.ArrayList;
import java.util.List;

public class SessQuery {

    /**
     * Query selectors handed to YYSdk.queryInfo; ETSessMic passes them as the first two arguments.
     */
    public final static int SESS_QUERY_MIC_INFO      = 1;
    public final static int SESS_QUERY_MUTI_MIC_INFO   = 2;

    public static class SessMicInfo extends ProtoPacket {
        public List<Long> uids = new ArrayList<Long>();
        public int time;    //当前时间戳

        public void unmarshall(byte[] data) {
            // With fewer than 10 bytes nothing is read: uids stays empty and time stays 0.
            if (data.length >= 10) {    //数据过短则不解析
                super.unmarshall(data);
                try {
                    // The id array precedes the timestamp. Ids are appended only after both pops
                    // succeed, so a failure leaves uids empty rather than partly filled.
                    long[] mic_list = popIntArray2Long();
                    time = popInt();
                    for (long uid : mic_list){
                        uids.add(uid);
                    }
                } catch (Exception e) {
                    YLog.error("YYSDK", "exception on SessMicInfo.unmarshall e=%s", e.toString());
                }
            }
        }
    }

    public static class SessMutiMicInfo extends ProtoPacket {
        public List<Long> uids = new ArrayList<Long>();

        public void unmarshall(byte[] data) {
            if (data.length >= 10) {    //数据过短则不解析
                super.unmarshall(data);
                try {
                    // Same id array as SessMicInfo but with no trailing timestamp; it is likewise
                    // all-or-nothing, because the loop runs only after the pop succeeds.
                    long[] mic_list = popIntArray2Long();
                    for (long uid : mic_list){
                        uids.add(uid);
                    }
                } catch (Exception e) {
                    YLog.error("YYSDK", "exception on SessMutiMicInfo.unmarshall e=%s", e.toString());
                }
            }
        }
    }

    public static class SessUserRole extends Marshallable {

        public List<SessEvent.SubChannelRoler> mRolers = new ArrayList<SessEvent.SubChannelRoler>();

        @Override
        public void unmarshall(byte[] data) {
            // There is no minimum-length check here; a buffer that runs short shows up as an
            // exception, which is logged.
            try {
                super.unmarshall(data);
                // Count-prefixed list of (sub-channel id, role) pairs. A count of 0 or less adds
                // nothing. A failure partway through keeps the pairs added before it.
                int rolerCnt = popInt();
                for (int roleIdx = 0; roleIdx < rolerCnt; ++roleIdx) {
                    SessEvent.SubChannelRoler roler = new SessEvent.SubChannelRoler();
                    roler.mSubSid = popInt2Long();
                    roler.mRoler = popShort();
                    mRolers.add(roler);
                }
            } catch (Exception e) {
                YLog.error("YYSDK", "exception on SessUserRole.unmarshall e=%s", e.toString());
            }
        }
    }
}
