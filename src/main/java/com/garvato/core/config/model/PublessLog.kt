/*
 * Forwards ILog info, debug and error calls to SLog under the Publess tag, passing errors with an
 * empty message.
 */
package com.garvato.core.config.model

import com.duowan.makefriends.framework.slog.SLog
import com.example.configcenter.ILog

class PublessLog : ILog {
    override fun i(info: String) {
        SLog.info("Publess", info)
    }

    override fun d(info: String) {
        SLog.debug("Publess", info)
    }

    override fun e(error: Throwable) {
        SLog.error("Publess", "", error)
    }

}
