/*
 * Full-screen activity for singing matching. Its layout and lifecycle work go to a delegate from
 * the ISingingProvider hub: the delegate supplies the layout and is initialized in onCreate, gets
 * onResume on resume and onPause when the activity is destroyed, and gets onDestroy after the
 * default back handling.
 */
package com.duowan.makefriends.singingstub

import android.os.Bundle
import android.view.WindowManager
import com.duowan.makefriends.MakeFriendsActivity
import com.duowan.makefriends.common.provider.singing.ISingingProvider
import com.duowan.makefriends.common.provider.singing.SingingActivityDelegate
import com.duowan.makefriends.framework.moduletransfer.Transfer

class SingingMatchActivity : MakeFriendsActivity() {

    /**
     * Resolved while the activity is constructed, before onCreate, so the hub must already serve
     * ISingingProvider at that point.
     */
    private val delegate: SingingActivityDelegate = Transfer.getHub(ISingingProvider::class.java).getSingingMatchActivityDelegate(this)

    override fun onCreate(saveInstanceState: Bundle?) {
        setWindowMode(0x01)
        super.onCreate(saveInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)

        setContentView(delegate.getLayoutId())
        // Runs after setContentView, so the delegate's views are already inflated when it
        // initializes.
        delegate.onInit(saveInstanceState)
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
        super.onBackPressed()
        delegate.onDestroy()
    }
}
