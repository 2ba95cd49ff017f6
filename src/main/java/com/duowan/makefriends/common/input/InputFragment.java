/*
 * Provides a chat input bar in which the text field, a paged emoticon picker and a grid of
 * pluggable actions share the space below the messages with the soft keyboard. One state field
 * records which of these is wanted. Button clicks set it, and onSizeChanged, run as the window
 * resizes when the keyboard opens or closes, then shows the matching panel. Hosts must call
 * setDismissView before any panel opens and requestFunction before the action button is used, and
 * can set an ImInputEventListener to receive sent text. Function subclasses have this fragment's
 * resume, pause and activity results passed on to them.
 */
package com.duowan.makefriends.common.input;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.makefriends.common.BaseFragment;
import com.duowan.makefriends.common.PointImageView;
import com.duowan.makefriends.common.SizeChangedListener;
import com.duowan.makefriends.common.log.MLog;
import com.duowan.makefriends.msg.adapter.SmileFaceGvAdapter;
import com.duowan.makefriends.msg.adapter.SmileFacePagerAdapter;
import com.duowan.makefriends.msg.bean.SmileFace;
import com.duowan.makefriends.msg.model.MsgModel;
import com.duowan.makefriends.prelogin.LoginActivity;
import com.duowan.makefriends.prelogin.PreLoginModel;
import com.duowan.makefriends.room.RoomChatActivity;
import com.duowan.makefriends.util.CommonUtils;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.framework.util.StringUtils;
import com.duowan.makefriends.vl.VLActivity;
import com.duowan.makefriends.vl.VLDebug;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InputFragment extends BaseFragment implements SizeChangedListener{

    /**
     * STATE_NORMAL means the keyboard is up, STATE_EMOTICON and STATE_FUNCTION mean that panel is
     * wanted, and STATE_INIT (-1) means nothing is open.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_EMOTICON = 2;
    public static final int STATE_FUNCTION = 3;
    public static final int STATE_INIT = -1;
    private static final int FUNCTION_ALBUM = 0;
    private static final int FUNCTION_TAKE_PHOTO = 1;
    public static final int FUNCTION_TRUTH = 2;
    public static final int THEME_IM_COMMON = 0;
    public static final int THEME_IM_ROOM = 1;

    private List<List<SmileFace>> gridViewDatas;
    private ImInputEventListener eventListener;
    private LinearLayout pagerSelector;
    private ViewPager viewPager;
    private ImageView btnEmoticon;
    private PointImageView btnFunction;
    private View btnSend;
    private View dismissView;
    private FixEditTextView inputEditText;
    private View emoticonView;
    private List<SmileFaceGvAdapter> adapters = new ArrayList<SmileFaceGvAdapter>();
    private GridView gvFunction;
    private FunctionAdapter functionAdapter;
    /**
     * One-shot request to raise the keyboard on resume; onPause clears it, so it is not repeated
     * on a later resume.
     */
    private boolean shouldShowKeyBoard;
    /**
     * Set by requestFunction if any function asks for a point; it gates both the button's point
     * and marking the truth guide as shown.
     */
    private boolean isNeedTrueWordGuide;
    private List<Function> mFunctionList;
    private MsgModel mMsgModel;
    private View msgInputContainer;

    private int state = STATE_INIT;

    /**
     * Only THEME_IM_ROOM changes anything; any other value leaves the layout's default colors. The
     * views must already exist, so call this after onCreateView.
     */
    public void setTheme(int theme) {
        if (theme == THEME_IM_ROOM) {
            msgInputContainer.setBackgroundResource(R.color.roomchat_bgcolor);
            inputEditText.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.im_msginput_fragment, container, false);
        // Detaches the inflated view if it somehow has a parent, so the fragment container can add
        // it without a child-already-has-parent failure.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
            MLog.debug("InputFragment", "view has parent");
        }

        mMsgModel = ((VLActivity)getActivity()).getModel(MsgModel.class);

        pagerSelector = (LinearLayout) view.findViewById(R.id.ll_msg_input_emoticon_select);
        viewPager = (ViewPager) view.findViewById(R.id.vp_msg_input_emoticon);
        btnEmoticon = (ImageView) view.findViewById(R.id.iv_msg_input_emoticon);
        btnFunction = (PointImageView) view.findViewById(R.id.iv_msg_input_function);
        btnFunction.setInListView(false);
        // The point shows only when the model has not yet marked the truth guide as shown and a
        // function requested it. requestFunction sets the point again once the flag is known.
        btnFunction.showPoint(mMsgModel.isFirstShowTruthGuide() && isNeedTrueWordGuide);
        btnSend = view.findViewById(R.id.iv_msg_input_send);

        inputEditText = (FixEditTextView) view.findViewById(R.id.et_msg_input);
        emoticonView = view.findViewById(R.id.ll_msg_input_emoticon);
        gvFunction = (GridView) view.findViewById(R.id.gv_msg_input_function);

        btnSend.setEnabled(false);
        msgInputContainer = view.findViewById(R.id.msgInputContainer);
        // Returning false lets the EditText still handle the touch, so the cursor moves as usual
        // while the keyboard is raised on finger lift.
        inputEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showKeyboard();
                }
                return false;
            }
        });

        // Anonymous users are sent to login instead of getting the panel. In a room chat the join
        // status is set to 1 before leaving.
        btnFunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnFunction.showPoint(false);
                if (((VLActivity)getActivity()).getModel(PreLoginModel.class).getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
                    if (getActivity() instanceof RoomChatActivity) {
                        ((VLActivity)getActivity()).getModel(PreLoginModel.class).setJoinStatus(1);
                    }
                    hideFunction();
                    LoginActivity.navigateFrom(getActivity());
                    return;
                }
                // From INIT the grid opens at once. From NORMAL only the state changes and the
                // keyboard is closed; the grid appears later in onSizeChanged, once the window has
                // grown back. On the YY emulator no resize is expected, so it is shown directly.
                if (state == STATE_INIT) {
                    showFunction();
                } else if (state == STATE_FUNCTION) {
                    state = STATE_INIT;
                    hideFunction();
                    // Closing the grid with the button counts as having seen the truth-word guide,
                    // so its point stops showing on later opens.
                    if (isNeedTrueWordGuide) {
                        mMsgModel.setTruthGuideShowed();
                    }
                } else if (state == STATE_EMOTICON) {
                    emoticonView.setVisibility(View.GONE);
                    showFunction();
                } else if (state == STATE_NORMAL) {
                    state = STATE_FUNCTION;
                    hideKeyboard();
                    if(CommonUtils.isYYEmulator()) {
                        showFunction();
                    }
                }

            }
        });

        inputEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Both the down and up events of Enter are consumed, so no newline reaches the
                // text. Sending happens only on ACTION_UP, so one press sends once. Other keys
                // fall through to the EditText.
                boolean handle = true;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            send();
                        }
                        break;
                    default:
                        handle = false;
                }
                return handle;
            }
        });

        // The emoticon pages must be built before the picker button can open them.
        genSmilePager();
        btnEmoticon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the function button: from NORMAL the keyboard is hidden first
                // and onSizeChanged shows the picker afterwards. Pressing it while the picker is
                // open switches back to the keyboard.
                if (state == STATE_INIT) {
                    showEmotion();
                } else if (state == STATE_EMOTICON) {
                    showKeyboard();
                } else if (state == STATE_FUNCTION) {
                    hideFunction();
                    showEmotion();
                } else if (state == STATE_NORMAL) {
                    state = STATE_EMOTICON;
                    hideKeyboard();
                    if(CommonUtils.isYYEmulator()) {
                        showEmotion();
                    }
                }
            }
        });
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s; an empty field dims the send button to 60% and
                // disables it, so Enter is the only other way to send empty text.
                if (FP.empty(inputEditText.getText())) {
                    btnSend.setAlpha(.6f);
                    btnSend.setEnabled(false);
                } else {
                    btnSend.setEnabled(true);
                    btnSend.setAlpha(1.0f);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setSendClick();
        // ALWAYS_HIDDEN keeps the keyboard closed on entry. ADJUST_RESIZE makes the window shrink
        // and grow with the keyboard, which is what produces the size changes that onSizeChanged
        // reacts to.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed; onPause removes the same observer.
        NotificationCenter.INSTANCE.addObserver(this);
        if (!FP.empty(mFunctionList)) {
            for (Function function : mFunctionList) {
                function.onResume();
            }
        }

        // Covers a keyboard request made while the fragment was not resumed.
        if (shouldShowKeyBoard) {
            showKeyboardDelay();
        }
    }

    /**
     * Waits 200 ms before raising the keyboard, and skips it if the fragment has since been
     * removed or detached by then.
     */
    private void showKeyboardDelay() {
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded() && !isDetached()) {
                    showKeyboard();
                }
            }
        }, 200);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is closed and the pending show request dropped before functions are paused,
        // so nothing reopens it behind another screen.
        hideKeyboard();
        shouldShowKeyBoard = false;
        if (!FP.empty(mFunctionList)) {
            for (Function function : mFunctionList) {
                function.onPause();
            }
        }
        NotificationCenter.INSTANCE.removeObserver(this);
    }

    /**
     * Requires onCreateView to have run, since it binds gvFunction and btnFunction. The guide flag
     * is only ever set to true here, so a later call with no point-showing functions keeps an
     * earlier true. The list from Arrays.asList is fixed in size and backed by the varargs array.
     */
    public void requestFunction(Function... functions) {
        for (Function function : functions) {
            function.setFragment(this);
            if(function.shouldShowPoint()){
                isNeedTrueWordGuide = true;
            }
        }
        mFunctionList = Arrays.asList(functions);
        functionAdapter = new FunctionAdapter(mFunctionList);
        gvFunction.setAdapter(functionAdapter);
        gvFunction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                    final long id) {
                // A function runs only when the network is available, but the grid closes either
                // way.
                if (CommonUtils.checkNetWorkAvailable(getActivity())) {
                    functionAdapter.getItem(position).run();
                }
                hideFunction();
            }

        });
        btnFunction.showPoint(mMsgModel.isFirstShowTruthGuide() && isNeedTrueWordGuide);
        btnFunction.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MLog.error(this, "not a valid portrait file, do not upload");
        // Every requested function gets the result; each must check requestCode itself to ignore
        // ones it did not start.
        if (mFunctionList != null) {
            for (Function function : mFunctionList) {
                function.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    protected void switchFunctionNotice(boolean show) {
        btnFunction.showPoint(show);
    }

    protected void refreshFunction() {
        if (functionAdapter != null) {
            functionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Anonymous users are sent to login and nothing is sent. Otherwise the text goes out as
     * message type 1 and the field is cleared, but only when a listener exists and the network
     * check passes, so the text stays in the field if either fails.
     */
    private void send() {
        if (((VLActivity)getActivity()).getModel(PreLoginModel.class).getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
            if (getActivity() instanceof RoomChatActivity) {
                ((VLActivity)getActivity()).getModel(PreLoginModel.class).setJoinStatus(1);
            }
            hideKeyboard();
            LoginActivity.navigateFrom(getActivity());
            return;
        }
        if (eventListener != null && CommonUtils.checkNetWorkAvailable(getActivity())) {
            eventListener.onClickSendBtn(1, inputEditText.getText().toString());
            inputEditText.setText("");
        }
    }

    private void setSendClick() {
        btnSend.setClickable(true);
        btnSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                send();
            }
        });
    }

    /**
     * The state is set before the IME request so that resize handling sees NORMAL. Closing the
     * panels and showing the dismiss layer is posted with zero delay, so it runs after the current
     * click or touch has finished.
     */
    public void showKeyboard() {
        state = STATE_NORMAL;
        showIme();
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideEmoticon();
                hideFunction();
                showDismiss();
            }
        }, 0);
    }

    private void showEmotion() {
        state = STATE_EMOTICON;
        emoticonView.setVisibility(View.VISIBLE);
        showDismiss();

    }

    /**
     * Assumes requestFunction has already set functionAdapter. Refreshing it lets each item
     * re-evaluate its point before being seen.
     */
    private void showFunction() {
        state = STATE_FUNCTION;
        btnFunction.setImageResource(R.drawable.icon_im_close);
        gvFunction.setVisibility(View.VISIBLE);
        functionAdapter.notifyDataSetChanged();
        showDismiss();
    }

    /**
     * Tells the listener that input is active every time, but makes the dismiss layer visible only
     * if it is GONE.
     */
    private void showDismiss() {
        if(eventListener!=null){
            eventListener.onInput();
        }
        if (dismissView.getVisibility() == View.GONE) {
           dismissView.setVisibility(View.VISIBLE);
        }
    }

    private void hideDismiss() {
        dismissView.setVisibility(View.GONE);
    }

    /**
     * The guide is marked as shown only when an open grid is being closed by something other than
     * the keyboard taking over; e.g. a function tap in FUNCTION state marks it, while
     * showKeyboard's posted call, made after the state became NORMAL, does not.
     */
    private void hideFunction() {
        btnFunction.setImageResource(R.drawable.icon_im_more);
        if(state != STATE_NORMAL && gvFunction.getVisibility() == View.VISIBLE && isNeedTrueWordGuide) {
            mMsgModel.setTruthGuideShowed();
        }
        gvFunction.setVisibility(View.GONE);
    }

    private void hideEmoticon() {
        emoticonView.setVisibility(View.GONE);
    }

    private void hideKeyboard() {
        hideIme();
    }

    private boolean checkSendMsg() {
        return inputEditText.getText().toString() != null && inputEditText.getText().toString().length() > 0 ? true : false;
    }

    /**
     * Fully resets to STATE_INIT: dismiss layer, both panels and the keyboard all go away. A touch
     * on the dismiss view calls this.
     */
    public void hideAllInput() {
        state = STATE_INIT;
        hideDismiss();
        hideEmoticon();
        hideFunction();
        hideKeyboard();
    }

    /**
     * True for every state other than NORMAL, including INIT when nothing is open.
     */
    public boolean isAnyInputShow() {
        return state != STATE_NORMAL;
    }

    /**
     * The dismiss view's touch listener consumes every touch, so views beneath it receive none
     * while it is visible.
     */
    public void setDismissView(View view) {
        dismissView = view;
        dismissView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideAllInput();
                return true;
            }
        });
    }

    private void checkSoftInputAndClose() {
        InputMethodManager imm = (InputMethodManager) getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputEditText.setFocusable(true);
        inputEditText.setFocusableInTouchMode(true);
        inputEditText.clearFocus();
        imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }

    public void setVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        msgInputContainer.setVisibility(visibility);
    }

    public void setTextHint(String hint){
        if(inputEditText!=null && !StringUtils.isNullOrEmpty(hint)){
            inputEditText.setHint(hint);
            inputEditText.setHintTextColor(getResources().getColor(R.color.sub_text_color));
        }
    }
    /**
     * Both IME helpers do nothing when the fragment is not attached, since getActivity() would
     * then be unusable. SHOW_FORCED asks for the keyboard even when the request did not come from
     * a direct user action.
     */
    private void showIme() {
        if (!isAdded() || isDetached()) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputEditText, InputMethodManager.SHOW_FORCED);
    }
    private void hideIme() {
        if (!isAdded() || isDetached()) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }

    /**
     * Passing true also schedules the delayed show right away; onResume repeats it if the flag is
     * still set.
     */
    public void setShouldShowKeyBoard(boolean shouldShowKeyBoard) {
        this.shouldShowKeyBoard = shouldShowKeyBoard;
        if (shouldShowKeyBoard) {
            showKeyboardDelay();
        }
    }

    /**
     * Returns "" rather than null before the view exists.
     */
    public String getContent() {
        return inputEditText != null && inputEditText.getText() != null ? inputEditText.getText().toString() : "" ;
    }

    /**
     * Unlike setMessage, this accepts empty or null content and leaves the cursor where setText
     * puts it.
     */
    public void setContent(String content) {
        if (inputEditText != null) {
            inputEditText.setText(content);
        }
    }

    /**
     * Each page of smile faces gets its own GridView, adapter and indicator dot, added in the same
     * order, so dot i matches page i. The first dot starts selected because the pager opens on
     * page 0.
     */
    private void genSmilePager() {
        gridViewDatas  = SmileFace.gridViewData(7, 3);
        VLDebug.Assert(!gridViewDatas.isEmpty());
        List<GridView> gridViews = new ArrayList<GridView>();
        for (int i = 0;i < gridViewDatas.size();i ++) {
            List<SmileFace> smileFaces = gridViewDatas.get(i);
            VLDebug.Assert(!smileFaces.isEmpty());
            GridView gridView = new GridView(getActivity());
            gridView.setNumColumns(getResources().getInteger(R.integer.msg_smileface_column));
            gridView.setGravity(Gravity.CENTER);
            gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT));
            SmileFaceGvAdapter gvAdapter = new SmileFaceGvAdapter(getActivity(), smileFaces);
            gridView.setAdapter(gvAdapter);
            gridView.setOnItemClickListener(new InternalItemClickListener(smileFaces));
            adapters.add(gvAdapter);
            gridViews.add(gridView);
            /* 创建page指针*/
            ImageView pagerSelectorView = new ImageView(getActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.margin_tiny),0,getResources().getDimensionPixelSize(R.dimen.margin_tiny),0);
            pagerSelectorView.setLayoutParams(layoutParams);
            if (i == 0) {
                pagerSelectorView.setBackgroundResource(R.drawable.msg_smileface_pager_selected);
            } else {
                pagerSelectorView.setBackgroundResource(R.drawable.msg_smileface_pager_normal);
            }
            pagerSelector.addView(pagerSelectorView);
        }
        viewPager.setAdapter(new SmileFacePagerAdapter(gridViews));
        viewPager.setOnPageChangeListener(new SmilePagerChangeListener(pagerSelector));
    }

    public void setImInputEventListener(ImInputEventListener clickListener) {
        eventListener = clickListener;
    }

    /**
     * Empty messages are ignored; otherwise the cursor is moved to the end of the new text.
     */
    public void setMessage(String message) {
        if (inputEditText != null && !TextUtils.isEmpty(message)) {
            inputEditText.setText(message);
            inputEditText.setSelection(message.length());
        }
    }

    /**
     * onClickSendBtn receives the raw field text with type 1; onInput fires each time a keyboard
     * or panel becomes active.
     */
    public static interface ImInputEventListener {
        void onClickSendBtn(int msgType, String msg);
        void onInput();
    }

    /**
     * Holds the list for one page, so a grid position maps directly to the face tapped on that
     * page.
     */
    private class InternalItemClickListener  implements AdapterView.OnItemClickListener {
        public List<SmileFace> smileFaces;
        public InternalItemClickListener(List<SmileFace> smileFaces) {
            this.smileFaces = smileFaces;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VLDebug.Assert(smileFaces != null && inputEditText != null);
            SmileFace smileFace = smileFaces.get(position);
            int index = inputEditText.getSelectionStart();
            Editable editable = inputEditText.getEditableText();
            // The image is drawn at 1.3 times the chat font size; e.g. a 20 px font gives 20 * 1.3
            // = 26, a 26 by 26 square.
            Drawable drawable = getResources().getDrawable(smileFace.getDrawableId());
            int textSize = (int) (getResources().getDimensionPixelSize(R.dimen.im_content_font_size) * 1.3);
            drawable.setBounds(0, 0, textSize, textSize);
            // The span covers the face's code text, so the field's plain text, and what send
            // passes on, contains the code while the user sees the image.
            ImageSpan imageSpan = new ImageSpan(drawable, smileFace.getCode());
            SpannableString spannableString = new SpannableString(smileFace.getCode());
            spannableString.setSpan(imageSpan, 0, smileFace.getCode().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A cursor at the end or with no selection (index -1) appends; e.g. empty text gives
            // index 0 and length 0, so it appends. Otherwise the face is inserted at the cursor.
            if (index < 0 || index >= editable.length()){
                editable.append(spannableString);
            } else {
                editable.insert(index, spannableString);
            }
        }
    }

    private class SmilePagerChangeListener implements ViewPager.OnPageChangeListener {
        LinearLayout parent;
        public SmilePagerChangeListener(LinearLayout views) {
            parent = views;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @TargetApi(16)
        @Override
        public void onPageSelected(int position) {
            int size = parent.getChildCount();
            VLDebug.Assert(size > 0);
            for (int i = 0;i < size;i ++) {
                if (i == position) {
                    parent.getChildAt(i).setBackgroundResource(R.drawable.msg_smileface_pager_selected);
                } else {
                    parent.getChildAt(i).setBackgroundResource(R.drawable.msg_smileface_pager_normal);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * An action shown in the function grid. requestFunction gives it this fragment, and the
     * fragment forwards resume, pause and activity results to it. run is called only when the
     * network is available, and shouldShowPoint controls both its own point and the guide point on
     * the function button.
     */
    public static abstract class Function {

        protected InputFragment fragment;

        protected abstract void run();

        protected abstract int getIcon();

        protected abstract String getText();

        protected abstract void onActivityResult(int requestCode, int resultCode, Intent data);

        protected abstract boolean shouldShowPoint();

        public void setFragment(InputFragment fragment) {
            this.fragment = fragment;
        }

        protected void onResume() {

        }

        protected void onPause() {

        }
    }

    static class FunctionHolder {
        PointImageView image;
        TextView title;
    }

    /**
     * Rows are reused through the tag holder; an index outside the list gives a null item, and
     * getView then leaves the row as it was.
     */
    class FunctionAdapter extends BaseAdapter {

        private List<Function> items;

        public FunctionAdapter(List<Function> items) {
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FunctionHolder holder = null;
            if (convertView != null) {
                holder = (FunctionHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_msg_input_function, null);
                holder = new FunctionHolder();
                holder.image = (PointImageView) convertView.findViewById(R.id.iv_input_function_image);
                holder.title = (TextView) convertView.findViewById(R.id.tv_input_function_title);
                convertView.setTag(holder);
            }
            Function item = getItem(position);
            if (item != null) {
                holder.title.setText(item.getText());
                holder.image.setImageResource(item.getIcon());
                holder.image.showPoint(item.shouldShowPoint());
            }
            return convertView;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Function getItem(int position) {
            return FP.empty(items) || position < 0 || position >= items.size() ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    @Override
    public void onSizeChanged(final int width, final int height, final int oldw, final int oldh) {
        // Skips the first layout, where the old size is zero, and posts the work so state changes
        // happen after the current layout pass.
        if (oldw > 0 && oldh > 0) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // In NORMAL the keyboard owns the space. A taller window means the keyboard
                    // closed, so the state falls back to INIT; e.g. 1100 to 1800 px.
                    if (state == STATE_NORMAL) {
                        hideEmoticon();
                        hideFunction();
                        showDismiss();
                        if (height > oldh) {
                            state = STATE_INIT;
                        }
                    } else {
                        // Both panels close first and only the one matching the state is shown
                        // again. INIT with a shorter window means the keyboard opened without the
                        // buttons, e.g. from a focus change, so the state becomes NORMAL.
                        hideEmoticon();
                        hideFunction();
                        if (state == STATE_EMOTICON) {
                            showEmotion();
                        } else if (state == STATE_FUNCTION) {
                            showFunction();
                        } else if (state == STATE_INIT && height < oldh) {
                            state = STATE_NORMAL;
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns true when neither panel is visible, leaving the back press to the caller. Otherwise
     * it closes everything and returns false.
     */
    public boolean onBackPressed() {
        if (gvFunction.getVisibility() != View.VISIBLE && emoticonView.getVisibility() != View.VISIBLE) {
            return true;
        } else {
            hideAllInput();
            return false;
        }
    }

}
