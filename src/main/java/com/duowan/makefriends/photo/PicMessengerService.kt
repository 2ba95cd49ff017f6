/*
 * The service side of the Messenger link with PicMessengerFragment. It hands out a Messenger
 * binder and processes client messages in handleMessage. Message 10001 stores the client's reply
 * messenger and passes it to PicSourceManager, 10002 clears it, and 10005 forwards the reported
 * source name. Bind and unbind are mirrored to the source manager, and unbind also drops the
 * stored messenger and any pending messages.
 */
package com.duowan.makefriends.photo

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger

import com.duowan.makefriends.framework.slog.SLogger

import base.kit.util.app.PicSourceManager

import com.duowan.makefriends.framework.slog.SLoggerFactory

class PicMessengerService : Service(), Handler.Callback {
    private val logger: SLogger = SLoggerFactory.getLogger("PicMessengerService")

    private val handler = Handler(this)
    private val messenger = Messenger(handler)

    private var clientMessenger: Messenger? = null
    private val sourceManager = PicSourceManager()

    override fun handleMessage(msg: Message?): Boolean {
        logger.info("handleMessage msg:$msg")
        when (msg?.what) {
            // client registers its reply messenger
            10001 -> {
                clientMessenger = msg?.replyTo
                sourceManager.setClientMessenger(clientMessenger)
            }
            // client clears its reply messenger
            10002 -> {
                clientMessenger = null
                sourceManager.setClientMessenger(null)
            }
            // client reports its source
            10005 -> {
                // The cast expects a Bundle in obj, as sendSource puts there; a missing source key
                // reaches attachSource as an empty string.
                val bundle = msg?.obj as Bundle
                logger.info("picmessengerappattachsource bundle:$bundle source:${bundle?.getString("source")}")
                sourceManager.attachSource(bundle?.getString("source") ?: "")
            }
        }
        return false
    }

    override fun onBind(intent: Intent?): IBinder? {
        logger.info("onBind")
        sourceManager.onBind()
        // The client wraps this binder in its own Messenger in onServiceConnected.
        return messenger.binder
    }

    override fun onUnbind(intent: Intent?): Boolean {
        logger.info("onUnbind")
        sourceManager.onUnbind()
        clientMessenger = null
        // Removing pending messages keeps queued client messages from being handled after the
        // client unbinds.
        handler.removeCallbacksAndMessages(null)
        return super.onUnbind(intent)
    }
}
