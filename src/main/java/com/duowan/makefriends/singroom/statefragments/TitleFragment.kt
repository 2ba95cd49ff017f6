/*
 * When its view is created, the title bar takes the activity's SingingDialogModel and starts
 * watching exitResult. It then routes the exit and rules buttons to that model's dialogs, and each
 * tap first passes the base fragment's isClickAllowed check.
 */
package com.duowan.makefriends.singroom.statefragments

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.View
import com.duowan.makefriends.framework.viewmodel.ModelProvider
import com.duowan.makefriends.singroom.BaseSingingFragment
import com.duowan.makefriends.singroom.R
import com.duowan.makefriends.singroom.viewmodel.SingingDialogModel

/**
 * Title bar of the singing room: the exit button asks to leave through the exit dialog, and a
 * confirmed exit closes the screen; the rules button shows the game rules.
 */
class TitleFragment : BaseSingingFragment() {

    /**
     * Nullable because it is assigned only in onViewCreated, which is also where the click
     * listeners that use it are set.
     */
    private var dialogModel: SingingDialogModel? = null

    override fun getLayoutId(): Int = R.layout.fragment_singing_title

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialogModel = ModelProvider.getModel(attachedActivity, SingingDialogModel::class.java)
        // Only true finishes the screen; false or null leaves it open, and the safe call skips
        // finishing when no activity is attached.
        dialogModel?.exitResult?.observe(this, Observer { if (it == true) attachedActivity?.finish() })
        view.findViewById<View>(R.id.singing_title_exit).setOnClickListener {
            // A click that isClickAllowed refuses does nothing.
            if (isClickAllowed()) {
                dialogModel?.showExitDialog(this, null)
            }
        }
        view.findViewById<View>(R.id.singing_title_rules).setOnClickListener {
            if (isClickAllowed()) {
                dialogModel?.showRulesDialog(this)
            }
        }
    }
}
