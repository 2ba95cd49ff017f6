/*
 * Turns a port's key/value data into a single statistics report built with statisHelper and sent
 * at once; doProcess always answers null after reporting.
 */
package com.duowan.makefriends.common.statis

import net.evnetra.transformer.data.DefaultPortData
import net.evnetra.transformer.data.PortData
import net.evnetra.transformer.processor.PortTransformerProcessor

/**
 * Sends a port report as a statistics event: event_id is the act, every other value a parameter,
 * and the app's version and channel go along as moreinfo.
 */
class MoreInfoProcessor : PortTransformerProcessor {

    override fun doProcess(data: PortData<String>): Any? {
        // The cast holds only for DefaultPortData; any other PortData makes it throw
        // ClassCastException.
        val values = (data as DefaultPortData<String>).values
        statisHelper {
            // Data without an event_id reports under an empty act.
            setAct(values["event_id"] ?: "")
            addExtension {
                object : StatisExtension {
                    override fun onIntercept(helper: StatisHelper, map: MutableMap<String, String>): MutableMap<String, String> {
                        // Null values are left out, and a port key overwrites an entry of the same
                        // name already in the map; for example {event_id=a, k=v} adds only k=v.
                        values.forEach { (key, value) -> if (key != "event_id" && value != null) map[key] = value }
                        return map
                    }
                }
            }
            moreInfo { }
        }.report()
        return null
    }
}
