/*
 * Provides an overlay for typing a chat message that removes itself when the user touches outside,
 * sends valid text, or closes the keyboard. A KeyboardHeightProvider reports keyboard height to
 * onKeyboardHeightChanged. That callback lifts inputLayout by setting its bottom margin to the
 * height, then restores the margin saved in onViewCreated once the height drops to zero. Listening
 * and the soft keyboard start in onViewCreated and stop in onDestroyView, so callbacks touch views
 * only while the view exists. Sending passes the raw text to ChatViewModel.sendText and reports it
 * through ChatStatis.
 */
package com.duowan.makefriends.singroom.chat.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.duowan.makefriends.framework.slog.SLoggerFactory
import com.duowan.makefriends.framework.util.ToastUtil
import com.duowan.makefriends.framework.viewmodel.ModelProvider
import com.duowan.makefriends.singroom.R
import com.duowan.makefriends.singroom.chat.util.ChatStatis
import com.duowan.makefriends.singroom.chat.util.KeyboardHeightObserver
import com.duowan.makefriends.singroom.chat.util.KeyboardHeightProvider
import com.duowan.makefriends.util.ImeUtil
import com.duowan.makefriends.singroom.chat.viewmodel.ChatViewModel

class InputFragment : Fragment(), KeyboardHeightObserver {

    private val logger = SLoggerFactory.getLogger("InputFragment")

    private lateinit var touchArea: View
    private lateinit var editText: EditText
    private lateinit var inputLayout: View
    private lateinit var sendTv: TextView
    private lateinit var keyboardHeightProvider: KeyboardHeightProvider
    /**
     * Captured from the layout in onViewCreated and put back when the keyboard closes.
     */
    private var defaultBottomMargin = 0
    /**
     * Last reported keyboard height, 0 until the first report. It is used to ignore repeated
     * reports of the same value.
     */
    private var keyboardHeight = 0

    private lateinit var viewModel :ChatViewModel

    companion object {
        /**
         * commitAllowingStateLoss lets the add go through even after the activity has saved its
         * state, at the cost that the transaction may be lost on restore.
         */
        fun show(fm: FragmentManager, containerViewId: Int) {
            fm.beginTransaction()
                .add(containerViewId, InputFragment(), "InputFragment")
                .commitAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel = ModelProvider.getModel(context, ChatViewModel::class.java)
        keyboardHeightProvider = KeyboardHeightProvider(activity)

        return inflater.inflate(R.layout.fragment_input, container, false).apply {
            touchArea = findViewById(R.id.touch_area)
            // Returning true consumes the touch, and the first event, normally the down, already
            // removes the fragment.
            touchArea.setOnTouchListener(object :View.OnTouchListener{
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    removeSelf()
                    return true
                }
            })
            editText = findViewById<EditText>(R.id.input_et).apply {
                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {}

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        s?.let {
                            // Empty or whitespace-only text dims the send button to 0.6. Clicks
                            // still fire at that point and are rejected by isValidInput.
                            if (s.isBlank() || s.isEmpty()) {
                                sendTv.alpha = 0.6f
                            } else {
                                sendTv.alpha = 1f
                            }
                        }

                    }

                })
            }
            inputLayout = findViewById(R.id.input_layout)
            // The text watcher above reads sendTv only when text changes, so it just needs sendTv
            // assigned before the first edit.
            sendTv = findViewById<TextView>(R.id.send_tv).apply {

                setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        val text = editText.text.toString()
                        if (isValidInput(text)) {
                            viewModel.sendText(text)
                            ChatStatis.reportMessageSend()
                            removeSelf()
                        }
                    }
                })

            }.apply {
                // Starts dimmed because the field is empty on open.
                alpha = 0.6f
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast requires inputLayout's parent to be a RelativeLayout.
        val layoutParams = inputLayout.layoutParams as RelativeLayout.LayoutParams
        defaultBottomMargin = layoutParams.bottomMargin

        // Observing starts before the soft keyboard is requested, so the provider is already
        // listening when the keyboard opens.
        startListenKeyboard()
        ImeUtil.showSoftInput(editText)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        stopListenKeyboard()
        ImeUtil.hideSoftInput(editText)
    }

    /**
     * Rejects "" and "   " with a toast. Text such as " a" passes and is sent untrimmed.
     */
    private fun isValidInput(text: String): Boolean {
        if (text.isEmpty() || text.isBlank()) {
            ToastUtil.show("输入不能为空")

            return false
        }

        return true
    }

    private fun startListenKeyboard() {
        logger.debug("startListenKeyboard")
        keyboardHeightProvider.setKeyboardHeightObserver(this)
        keyboardHeightProvider.show()
    }

    private fun stopListenKeyboard() {
        logger.debug("stopListenKeyboard")
        keyboardHeightProvider.setKeyboardHeightObserver(null)
        keyboardHeightProvider.close()
    }

    /**
     * Example reports of 0, 800, 800, 0: the first 0 matches the initial value and is ignored, 800
     * sets the margin to 800, the repeat is ignored, and the final 0 restores defaultBottomMargin
     * and removes the fragment. A zero report before the keyboard ever opens therefore does not
     * close the overlay.
     */
    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        logger.debug("onKeyboardHeightChanged, height = " + height)
        if (height != keyboardHeight) {
            keyboardHeight = height
            if (height > 0) {
                // 键盘展开
                val layoutParams = inputLayout.layoutParams as RelativeLayout.LayoutParams
                layoutParams.bottomMargin = height
                inputLayout.layoutParams = layoutParams
            }
            else {
                // 键盘收起
                val layoutParams = inputLayout.layoutParams as RelativeLayout.LayoutParams
                layoutParams.bottomMargin = defaultBottomMargin
                inputLayout.layoutParams = layoutParams

                removeSelf()
            }
        }
    }

    /**
     * When the fragment is no longer attached, fragmentManager is null and nothing is committed.
     * The remove triggers onDestroyView, which stops keyboard listening and hides the soft input.
     */
    private fun removeSelf() {
        fragmentManager?.beginTransaction()?.let {
            it.remove(this)
            it.commitAllowingStateLoss()
        }
    }
}
