/*
 * A headless fragment that binds its host activity to PicMessengerService and talks to it through
 * Messenger objects. On attach it binds the service. Once connected, it sends message 10001
 * carrying its own reply messenger, then reports the host's class name as a source with message
 * 10005. Incoming messages 10003 and 10004 name an Activity class to add to or remove from the
 * IClazzFilter implementation. These are handled on the IO scheduler's looper. The companion
 * bindFragment adds the fragment once per activity under a fixed tag, or re-reports the source if
 * the fragment is already there.
 */
package com.duowan.makefriends.photo

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.duowan.makefriends.common.provider.app.callback.IClazzFilter
import com.duowan.makefriends.framework.kt.findActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import com.duowan.makefriends.framework.slog.SLogger
import net.telrira.lib.toCoroutineScope
import net.telrira.lib.tryCatch

import base.core.task.TaskScheduler
import com.duowan.makefriends.framework.moduletransfer.Transfer
import base.kit.util.app.WxSendReq

import com.duowan.makefriends.framework.slog.SLoggerFactory

class PicMessengerFragment: Fragment(), Handler.Callback {
    private val logger: SLogger = SLoggerFactory.getLogger("PicMessengerFragment")

    /**
     * Replies are handled on the looper of TaskScheduler's IO handler, so handleMessage runs off
     * the main thread.
     */
    private val handler = Handler(TaskScheduler.ioHandler().looper, this)
    /**
     * Passed to the service as replyTo in the 10001 message so the service can send messages back
     * to this fragment.
     */
    private val replyMessenger = Messenger(handler)

    /**
     * Null until onServiceConnected; until then sendSource sends nothing because of the safe call.
     */
    private var serviceMessenger: Messenger? = null
    /**
     * Set from arguments in onActivityCreated and read again in onServiceConnected, because either
     * of the two may run first.
     */
    private var source: String? = null

    override fun handleMessage(msg: Message?): Boolean {
        tryCatch {
            logger.info("handleMessage msg:$msg")
            when (msg?.what) {
                // add class filter
                10003 -> {
                    // Class.forName throws for a name it cannot load, so a missing clazzName skips
                    // the filter call but an unknown one ends in an exception.
                    val clazzName = msg?.data?.getString("clazzName")
                    val source = msg?.data?.getString("source")
                    clazzName?.let {
                        Transfer.getImpl(IClazzFilter::class.java).
                                addClazzFilter(Class.forName(it) as Class<out Activity>)
                    }
                }
                // remove class filter
                10004 -> {
                    val clazzName = msg?.data?.getString("clazzName")
                    val source = msg?.data?.getString("source")
                    clazzName?.let {
                        Transfer.getImpl(IClazzFilter::class.java).
                                removeClazzFilter(Class.forName(it) as Class<out Activity>)
                    }
                }
                else -> Unit
            }
        }
        // Returning false lets Handler also call its own handleMessage, which does nothing for a
        // plain Handler.
        return false
    }


    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            logger.info("onServiceConnected service:$service")
            // Wraps the binder that PicMessengerService returns from onBind.
            serviceMessenger = Messenger(service)

            // register the reply messenger with the service
            val message = Message.obtain(null, 10001)
            message.replyTo = replyMessenger
            serviceMessenger?.send(message)

            // Covers the case where onActivityCreated ran before the connection and its send was
            // dropped because serviceMessenger was still null.
            source?.let {
                sendSource(it)
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            logger.info("onServiceDisconnected")
        }
    }

    companion object{
        @JvmStatic
        fun bindFragment(activity: FragmentActivity){
            activity.lifecycle.toCoroutineScope().launch {
                // Waits one second before looking up the fragment, then switches to the main
                // thread for the fragment transaction.
                delay(1000)
                withContext(Dispatchers.Main) {
                    val fragment =
                            WxSendReq.findFragment(activity, "PicMessengerFragment") as PicMessengerFragment?
                    if (fragment == null) {
                        val bundle = Bundle()
                        // The host activity's class name becomes the source that the service
                        // receives through message 10005.
                        bundle.putString("source", activity.javaClass.name)
                        val messengerFragment =
                                PicMessengerFragment()
                        messengerFragment.arguments = bundle
                        WxSendReq.addFragment(
                                activity, messengerFragment,
                                "PicMessengerFragment"
                        )
                    } else {
                        fragment.sendSource(activity.javaClass.name)
                    }
                }
            }
        }

        @JvmStatic
        public fun removeFragment(activity: FragmentActivity){
            WxSendReq.removeFragment(activity, "PicMessengerFragment")
        }

    }

    /**
     * Runs after onAttach, so the bind has been requested but may not be connected yet.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        source = arguments?.getString("source")
        source?.let {
            sendSource(it)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        logger.info("onAttach")
        context.findActivity()?.let {
            // BIND_AUTO_CREATE creates the service if needed; the bind goes through the activity,
            // which onDetach uses again to unbind.
            it.bindService(
                    Intent(it, PicMessengerService::class.java), serviceConnection,
                    Context.BIND_AUTO_CREATE
            )
        }
    }

    override fun onDetach() {
        super.onDetach()
        logger.info("onDetach")
        activity?.let {
            it.unbindService(serviceConnection)
            // Drops queued replies so none is handled after detach; this happens only when
            // activity is still non-null.
            handler.removeCallbacksAndMessages(null)
        }
    }

    private fun sendSource(source: String) {
        logger.info("source mService=${serviceMessenger == null} source:$source")
        val bundle = Bundle()
        bundle.putString("source", source)
        // The source travels as a Bundle in obj, which the service casts back to Bundle for what
        // 10005.
        val message = Message.obtain(null, 10005)
        message.obj = bundle
        serviceMessenger?.send(message)
    }
}
