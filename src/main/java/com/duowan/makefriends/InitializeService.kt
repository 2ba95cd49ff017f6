/*
 * Initializes the X5 web kernel in the background: start tags an intent with a private action and
 * enqueues it under job id 1, then onHandleWork runs later on the service's worker thread and
 * calls initX5Sdk.
 */
package com.duowan.makefriends

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.JobIntentService
import androidx.core.app.SafeJobIntentService
import sdk.sdk.x5.initializer.X5Initializer

/**
 * 初始化服务，在后台执行X5内核的初始化
 */
@SuppressLint("RestrictedApi")
class InitializeService : SafeJobIntentService() {

    override fun onHandleWork(intent: Intent) {
        // Intents with any other action are ignored, so only intents built by start trigger
        // initialization.
        if (INITIALIZE_SERVICE == intent.action) {
            initX5Sdk() //启动X5Webview的内核
        }
    }

    /**
     * 初始化x5内核
     */
    fun initX5Sdk() {
        Log.i(TAG, "X5SdkApi init =====")
        X5Initializer.init(applicationContext)
    }

    companion object {
        private const val INITIALIZE_SERVICE = "InitializeService"
        private const val TAG = "InitializeService"

        fun start(context: Context) {
            val intent = Intent(context, InitializeService::class.java)
            intent.action = INITIALIZE_SERVICE
            JobIntentService.enqueueWork(context, InitializeService::class.java, 1, intent)
        }
    }

}
