/*
 * Logs a debug message and registers the PublessCore object with Transfer each time init is
 * called.
 */
package com.garvato.core.config.model

import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLog

object PublessCore {

    @JvmStatic
    fun init() {
        SLog.debug("PublessCore", "on PublessCore init")
        Transfer.register(PublessCore)
    }
}
