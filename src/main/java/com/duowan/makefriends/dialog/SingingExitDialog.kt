/*
 * Asks the user to confirm leaving, showing an optional title and message and reporting the choice
 * through the callback. Content must be set with the chaining setters before the view is created,
 * because onCreateView reads it to pick the height and setupViews reads it to fill the text. The
 * callback is read when a button is tapped. Cancel reports false and confirm reports true; each
 * then dismisses the dialog.
 */
package com.duowan.makefriends.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.ButterKnife
import butterknife.Unbinder

import com.duowan.makefriends.common.provider.singing.callback.ISingingCallBack
import com.duowan.makefriends.framework.util.DimensionUtil
import com.duowan.makefriends.util.FP
import com.duowan.xunhuan.R

class SingingExitDialog: CustomDialog() {

    private var contentView: View? = null
    private var unbinder: Unbinder? = null
    private var titleView: TextView? = null
    private var messageView: TextView? = null

    private var content: String? = null
    /**
     * When this is null the title text from the layout is kept.
     */
    private var title: String? = null

    private var callback: ISingingCallBack.IDialog? = null

    companion object {

        fun newInstance(): SingingExitDialog{
            return SingingExitDialog()
        }


    }

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.person_chest_dialog)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setWidth(DimensionUtil.dp2px(280.0f))
        // 150 dp with a message, 110 dp without. An empty but non-null string still makes the
        // message view visible in setupViews while the height uses the short size.
        if(!FP.empty(content)){
            setHeight(DimensionUtil.dp2px(150.0f))
        }else{
            setHeight(DimensionUtil.dp2px(110.0f))
        }

        setOutsideCancelable(false)
        if (getLayoutRes() > 0) {
            contentView = inflater.inflate(getLayoutRes(), container, false)
            contentView?.let {
                unbinder = ButterKnife.bind(it, it.rootView)
                setupViews(it.rootView)
            }
        }
        return contentView
    }

    fun getLayoutRes() = com.duowan.makefriends.R.layout.common_exit_dialog

    fun setupViews(rootView: View){
        titleView = rootView.findViewById(com.duowan.makefriends.R.id.fw_exit_title)
        if(title != null){
            titleView?.text = title
        }

        messageView = rootView.findViewById(com.duowan.makefriends.R.id.fw_exit_content)
        // The message view is only shown when content was set.
        if(content != null){
            messageView?.text = content
            messageView?.visibility = View.VISIBLE
        }

        rootView.findViewById<View>(com.duowan.makefriends.R.id.fw_exit_cancel).setOnClickListener {
            // Cancel passes false so the caller stays.
            callback?.onExit(false)
            dismissAllowingStateLoss()
        }

        rootView.findViewById<View>(com.duowan.makefriends.R.id.fw_exit_confirm).setOnClickListener {
            // Confirm passes true so the caller can proceed with leaving.
            callback?.onExit(true)
            dismissAllowingStateLoss()
        }
    }

    /**
     * Must be called before the view is created to affect height and text.
     */
    fun setContent(content: String?): SingingExitDialog {
        this.content = content
        return this
    }

    fun setCallback(listener: ISingingCallBack.IDialog): SingingExitDialog {
        callback = listener
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the ButterKnife binding made in onCreateView.
        unbinder?.unbind()
    }


}
