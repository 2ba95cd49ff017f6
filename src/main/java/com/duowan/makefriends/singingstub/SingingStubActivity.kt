/*
 * Full-screen activity for the singing stub screen. It hands layout and lifecycle work to the
 * delegate from the ISingingProvider hub and keeps the screen awake while it is visible.
 */
package com.duowan.makefriends.singingstub

import android.os.Bundle
import android.view.WindowManager
import com.duowan.makefriends.MakeFriendsActivity
import com.duowan.makefriends.common.provider.singing.ISingingProvider
import com.duowan.makefriends.common.provider.singing.SingingActivityDelegate
import com.duowan.makefriends.framework.moduletransfer.Transfer

class SingingStubActivity : MakeFriendsActivity() {

    private val delegate: SingingActivityDelegate = Transfer.getHub(ISingingProvider::class.java).getSingingActivityDelegate(this)

    override fun onCreate(saveInstanceState: Bundle?) {
        setWindowMode(0x01)
        super.onCreate(saveInstanceState)
        // 设置全屏显示
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)

        setContentView(delegate.getLayoutId())
        delegate.onInit(saveInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Paired with the clear in onStop, so the screen stays on only between start and stop.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onStop() {
        super.onStop()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onResume() {
        super.onResume()
        delegate.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        delegate.onPause()
    }

    override fun onBackPressed() {
        // Super is not called, so the default back handling does not finish the activity; only the
        // delegate's onDestroy runs.
        delegate.onDestroy()
    }
}
