/*
 * Sends the moments screens' statistics events. A single MomentReport builds each event as a
 * JSONObject holding a function id and key-value pairs. It then hands the event to the IStatis
 * service under the shared event id.
 */
package com.duowan.makefriends.qymoment.statics;

import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.statis.IStatis;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The moments' statistics, reported under the moments' event id (the one the home reports its
 * moment entries under).
 */
public class MomentStatics {

    static final String EVENT_ID = "20029773";

    /**
     * Built when the class is loaded; get always returns this one object.
     */
    private static final MomentStatics INSTANCE = new MomentStatics();

    private final MomentReport momentReport = new MomentReport();

    public static MomentStatics get() {
        return INSTANCE;
    }

    public MomentReport getMomentReport() {
        return momentReport;
    }

    public static class MomentReport {

        /** The list of the type (1 recommend, 2 follow) is shown. */
        public void reportMomentPageShow(int type) {
            report("moment_show", "moment_type", type);
        }

        /** The publish screen was opened from the source (1 the moments page). */
        public void reportOpenCreate(int source) {
            report("open_create", "source", source);
        }

        /** The user stayed time ms on the list of the type, or on the moment page. */
        public void reportStay(String function, int type, long time) {
            report(function, "moment_type", type, "stay_time", time);
        }

        private void report(String function, Object... pairs) {
            JSONObject data = new JSONObject();
            try {
                data.put("function_id", function);
                // Reads pairs two at a time, so an odd trailing key is dropped. A key that is not
                // a String throws at the cast.
                for (int i = 0; i + 1 < pairs.length; i += 2) {
                    data.put((String) pairs[i], pairs[i + 1]);
                }
            } catch (JSONException e) {
                // JSONObject refuses values such as non-finite doubles, and then the whole event
                // is dropped rather than sent half built.
                return;
            }
            Transfer.getImpl(IStatis.class).report(data, EVENT_ID);
        }
    }
}
