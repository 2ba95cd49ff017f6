/*
 * Shows a full-screen dialog where the user writes a room lure message, either as typed text or as
 * a recorded voice clip, and sends it through IXhLure. The views are kept in step with three state
 * fields: inputType picks the text or sound layout, soundImgState tracks record and playback, and
 * deleteState handles the two-tap delete. A voice clip is recorded into the file at
 * lastVoiceFilePath and its length is checked in the recorder's stop callback. On send the clip is
 * uploaded first, so that its URL can go into the request. The draft text, clip path, clip length
 * and input type are kept in static fields, so a later dialog restores the draft until a send
 * succeeds or clearCache runs.
 */
package com.duowan.makefriends.room.voicepanel;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.makefriends.common.CommonModel;
import com.duowan.makefriends.common.LoadingTipBox;
import com.duowan.makefriends.common.media.IMediaCallbacks;
import com.duowan.makefriends.common.media.MediaSdkAdapter;
import com.duowan.makefriends.common.media.OnPlayerSpeechEnd_EventArgs;
import com.duowan.makefriends.common.provider.sdkmiddleware.data.IAudioRecordListener;
import com.duowan.makefriends.common.provider.xunhuanroom.lure.api.IXhLure;
import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.makefriends.framework.image.BitmapTarget;
import com.duowan.makefriends.framework.image.utils.ImageUtils;
import com.duowan.makefriends.framework.util.PoxyUtil;
import com.duowan.makefriends.misc.utils.DataClearManager;
import com.duowan.makefriends.room.RoomModel;
import com.duowan.makefriends.room.model.PluginModel;
import com.duowan.makefriends.room.model.RoomNightTeaseSettings;
import com.duowan.makefriends.room.plugin.music.MusicModel;
import com.duowan.makefriends.util.FP;
import com.duowan.xunhuan.R;

import java.io.File;
import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.common.provider.xunhuanroom.lure.data.NightTeaseMsgInfo;
import nativemap.java.Types;
import com.duowan.makefriends.common.UploadCallback;
import com.duowan.makefriends.scheduler.TaskScheduler;
import com.duowan.makefriends.common.StatisticsReporter;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.util.ToastUtil;
import com.duowan.makefriends.util.ImeUtil;
import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.framework.slog.SLog;

public class RoomSendLureDialog extends Dialog implements IMediaCallbacks.OnPlayerSpeechEnd {
    private static final String TAG = "RoomSendLureDialog";
    /**
     * Cooldown between play/pause taps. The timer runnable takes 1000 off per tick, so this value
     * gives exactly one tick of one second.
     */
    private static final int PLAY_BNT_COLDTIME_MS = 1000;
    public OnSendNightTeaseSuccessListener mOnSendNightTeaseSuccessListener;
    public int inputTxtLimit;
    /**
     * Draft text kept across dialog instances. onDetachedFromWindow saves it, and initTextLayout
     * and onAttachedToWindow put it back in the EditText.
     */
    private static String lastInputText;
    /**
     * Length of the current clip in milliseconds, as worked out in onStopRecord. It is shown in
     * whole seconds on the button and sent in seconds with a voice message.
     */
    private static long lastAduioRecordMs;
    /**
     * Path of the recorded clip, shared by recording, playback, upload and delete. Null means
     * there is no clip. Because the field is static, a clip outlives the dialog that recorded it.
     */
    private static String lastVoiceFilePath;
    /**
     * Input type that was active when the last dialog closed. onAttachedToWindow uses it to choose
     * between the text and sound layouts when both a draft and a clip exist.
     */
    private static int lastInputType = RoomSendLureDialog.TXT_INPUT;

    public TextView txtTip;
    public View closeView;
    public View editLayout;
    public View contentView;

    public ImageView inputTypeImg;
    public ImageView sendImg;
    public View lineView;
    public Context context;
    public View txtLayout;
    public TextView txtNum;
    public EditText txtLure;
    public View giveOneBtn;

    public View soundLayout;
    public ImageView soundImg;
    public TextView txtSoundTip;
    public ImageView animImg;
    public ImageView soundDeleteImg;

    public CommonModel mCommonModel;
    public UploadCallback mUploadAudioResHandler;
    public String mVoiceUploadUrl;
    /**
     * Send-result handler, created lazily once in sendNightTeaseMsgInfo. The text path and the
     * upload-then-send voice path both use this same instance.
     */
    public Function3<Integer, NightTeaseMsgInfo, Long, Unit> mSendNightTeaseMsgReqCallback;

    /**
     * Attached to soundImg only while a finished clip exists (RECORD_FINISH).
     * updateSoundButtonState swaps it with soundImgTouchListener.
     */
    public View.OnClickListener soundImgClickListener;
    /**
     * Press-and-hold recorder. It is attached in RECORD_INIT and removed once a clip is finished.
     */
    public View.OnTouchListener soundImgTouchListener;

    private static final int RECORD_BNT_COLDTIME_MS = 1000;
    /**
     * Remaining record cooldown in milliseconds. A new recording can start only when this is not
     * above zero.
     */
    public int mRecordColdTime = 0;
    public int mPlayColdTime = 0;
    /**
     * Current record-cooldown tick. It is held so that startRecordColdTimer and
     * onDetachedFromWindow can remove it from the main handler.
     */
    private Runnable runnable;
    public Runnable runnablePlayColdTime;

    /**
     * The ACTION_DOWN that started the recording. Its raw coordinates are reused by
     * cancelRecordTouch when the recorder stops on its own.
     */
    public MotionEvent mRecordDownEvent;
    /**
     * Wall-clock time at the start of recording. onStopRecord subtracts it from the current time
     * to get the clip length.
     */
    private long recordAudioStartTime = 0;

    /**
     * Clips shorter than this many seconds (after the 400 ms allowance added in onStopRecord) are
     * thrown away.
     */
    public static final int MIN_RECORD_SECOND = 3;
    public static final int MAX_RECORD_SECOND = 60;
    public LoadingTipBox mLoadingtipbox;

    public static final int DELETE_INIT = 1;
    public static final int DELETE_CONFIRM = 2;
    /**
     * First tap on the delete icon moves this to DELETE_CONFIRM and a second tap deletes. Any
     * touch on the sound layout in between resets it to DELETE_INIT.
     */
    public int deleteState = DELETE_INIT;

    public static final int TXT_INPUT = 1;
    public static final int SOUND_INPUT = 2;
    public int inputType = TXT_INPUT;

    public static final int RECORD_INIT = 0;
    public static final int RECORD_FINISH = 1;
    public static final int RECORD_PLAYING = 2;
    public static final int RECORD_RECORDING = 3;
    public static final int RECORD_STOPING = 4;
    /**
     * Recorder/player state. RECORD_STOPING covers the gap between the user releasing the button
     * and the recorder's onStopRecord callback, which then settles on INIT or FINISH.
     */
    public int soundImgState = RECORD_INIT;

    /**
     * Cleared after a successful send, so that onDetachedFromWindow does not save the sent text
     * back as a draft.
     */
    public boolean mCacheEditText = true;

    /**
     * Clears every static draft field and deletes the clip file if one exists. Afterwards the next
     * dialog opens empty in text mode.
     */
    public static void clearCache() {
        lastAduioRecordMs = 0;
        lastInputText = null;
        if (!FP.empty(lastVoiceFilePath)) {
            File file = new File(lastVoiceFilePath);
            if (file.exists()) {
                file.delete();
            }
            lastVoiceFilePath = null;
        }
        lastInputType = TXT_INPUT;
    }

    /**
     * Restores the draft each time the window is attached. A saved clip puts the button into
     * RECORD_FINISH. The sound layout opens only when a clip exists and either there is no saved
     * text or sound was the last input type. For example, a clip with saved text and a last type
     * of TXT_INPUT opens the text layout.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (lastInputText != null) {
            txtLure.setText(lastInputText);
            Selection.setSelection(txtLure.getText(), txtLure.length());
        }
        if (lastVoiceFilePath != null) {
            soundImgState = RECORD_FINISH;
            updateSoundButtonState(RECORD_FINISH);
        }
        if (lastVoiceFilePath != null && lastInputText == null
                || lastVoiceFilePath != null && lastInputType == SOUND_INPUT) {
            showSoundInputLayout();
        } else {
            showTextInputLayout();
        }
        Transfer.register(this);
    }

    /**
     * Saves the draft, unless a send just succeeded, and releases what the dialog holds: the
     * keyboard, the play cooldown, playback, the changed mic/speaker state and the pending
     * record-cooldown tick.
     */
    @Override
    public void onDetachedFromWindow() {
        if (mCacheEditText) {
            lastInputText = txtLure.getText().toString();
            lastInputType = inputType;
        }
        ImeUtil.hideSoftInput(txtLure);
        super.onDetachedFromWindow();
        cancelPlayColdTimer();
        stopPlayAudio();
        mCommonModel.restoreMicSpakerState();
        Transfer.unregister(this);
        if (runnable != null) {
            MakeFriendsApplication.instance().getMainHandler().removeCallbacks(runnable);
        }
        Transfer.unregister(this);
    }

    @Override
    public void onPlayerSpeechEnd(OnPlayerSpeechEnd_EventArgs speechEnd) {
        onAudioPlayFinished(speechEnd);
    }

    /**
     * Builds all views at construction, so the fields are non-null before show(). The text limit
     * is read from resources and used by the character counter.
     */
    public RoomSendLureDialog(Context context, OnSendNightTeaseSuccessListener listener) {
        super(context, R.style.full_screen_dialog);
        Transfer.register(this);
        this.context = context;
        mOnSendNightTeaseSuccessListener = listener;
        mCommonModel = MakeFriendsApplication.instance().getModel(CommonModel.class);
        setCancelable(true);
        inputTxtLimit = context.getResources().getInteger(R.integer.room_text_lure_size);
        setContentView(R.layout.room_send_lure);
        initViews();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Casts context to Activity, so the dialog must be created with an Activity context. When
     * content is empty, the tip is built from an HTML string resource formatted with the nickname
     * and activity name. Otherwise content is shown as plain text.
     */
    public void show(String nickName, String activityName, String content) {
        if (context != null && !((Activity) context).isFinishing()) {
            show();
            if (TextUtils.isEmpty(content)) {
                txtTip.setText(Html.fromHtml(context.getString(R.string.room_lure_open_tip, nickName, activityName)));
            } else {
                txtTip.setText(content);
            }
        }
    }

    @Override
    public void show() {
        // Skips showing when the owning Activity is finishing, because a dialog cannot be shown on
        // a window that is going away.
        if (context != null && !((Activity) context).isFinishing()) {
            super.show();
        }
    }

    public final void initViews() {
        contentView = findViewById(R.id.send_lure_content);
        // Returns false for every other touch so that the event is not consumed here.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // 触摸点在输入区域上方时关闭弹窗
                    if (motionEvent.getY() < editLayout.getTop()) {
                        RoomSendLureDialog.this.dismiss();
                        return true;
                    }
                }
                return false;
            }
        });

        txtTip = (TextView) findViewById(R.id.send_lure_tip);

        closeView = findViewById(R.id.send_lure_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomSendLureDialog.this.dismiss();
            }
        });

        editLayout = findViewById(R.id.send_lure_layout);

        // The input buttons are set up before the text layout because initTextLayout's watcher
        // toggles sendImg. The sound layout is set up before the text layout because
        // showTextInputLayout and showSoundInputLayout use views from both.
        initInputButtons();
        initSoundLayout();
        initTextLayout();

        applyNightTeaseStyle();
    }

    public final void initInputButtons() {
        lineView = findViewById(R.id.send_lure_line);
        inputTypeImg = (ImageView) findViewById(R.id.send_lure_input_type);
        // Switching input type is ignored while a recording is in progress, so the recorder is
        // never left running behind a hidden layout.
        inputTypeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (soundImgState == RECORD_RECORDING) {
                    return;
                }
                if (inputType == TXT_INPUT) {
                    StatisticsLogic.getInstance().reportEvent("v3_9_click_sendbroadcast_input_voice");
                    showSoundInputLayout();
                } else if (inputType == SOUND_INPUT) {
                    StatisticsLogic.getInstance().reportEvent("v3_9_click_sendbroadcast_input_text");
                    showTextInputLayout();
                }
            }
        });

        giveOneBtn = findViewById(R.id.text_give_one);
        giveOneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestRecommendText();
            }
        });
        sendImg = (ImageView) findViewById(R.id.send_lure_send);
        // Starts disabled. It is turned on by text changes, by a finished clip, or by switching
        // layouts.
        sendImg.setEnabled(false);
        sendImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendNightTeaseMsgInfo();
            }
        });
    }

    public final void initTextLayout() {
        txtLayout = findViewById(R.id.text_lure_layout);
        txtNum = (TextView) txtLayout.findViewById(R.id.text_num);
        txtNum.setText(inputTxtLimit + "");
        txtLure = (EditText) txtLayout.findViewById(R.id.text_lure);
        // Asks the server for a recommended text and uses it only as the hint. An empty reply or a
        // non-zero result leaves the default hint.
        Transfer.getImpl(IXhLure.class).sendQueryNightTeaseRecommandTextReq(PoxyUtil.Companion.proxy(this, new Function2<Integer, String, Unit>() {
            @Override
            public Unit invoke(Integer result, String msg) {
                if (result == 0 && !TextUtils.isEmpty(msg)) {
                    txtLure.setHint(msg);
                }

                return null;
            }
        }));
        txtLure.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        txtLure.setHorizontallyScrolling(false);
        txtLure.setSingleLine(false);
        // Swallows Enter key presses so that a hardware Enter key never inserts a newline, even
        // though the field is multi-line.
        txtLure.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent KeyEvent) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        txtLure.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int id, KeyEvent event) {
                // Sending from the keyboard follows the same rule as the button: it does nothing
                // while sendImg is disabled, but the action is still consumed.
                if (id == EditorInfo.IME_ACTION_SEND) {
                    if (sendImg.isEnabled()) {
                        sendNightTeaseMsgInfo();
                    }
                    return true;
                }
                return false;
            }
        });
        txtLure.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the characters left. For example, if the limit were 30 and 12
                // characters were typed, it would show 18. Send is enabled for any non-empty text;
                // sendNightTeaseMsgInfo still rejects text that is only whitespace.
                int num = inputTxtLimit - s.length();
                if (s.length() > 0) {
                    sendImg.setEnabled(true);
                } else {
                    sendImg.setEnabled(false);
                }
                txtNum.setText(num + "");
            }
        });

        if (lastInputText != null) {
            txtLure.setText(lastInputText);
            Selection.setSelection(txtLure.getText(), txtLure.length());
        }
    }

    public final void requestRecommendText() {
        // The button stays disabled until the reply arrives, which prevents overlapping requests.
        // It is re-enabled whatever the result.
        giveOneBtn.setEnabled(false);
        Transfer.getImpl(IXhLure.class).sendQueryNightTeaseRecommandTextReq(PoxyUtil.Companion.proxy(this, new Function2<Integer, String, Unit>() {
            @Override
            public Unit invoke(Integer result, String msg) {
                if (result == 0 && !TextUtils.isEmpty(msg)) {
                    // Unlike the hint request in initTextLayout, this replaces the user's text
                    // with the recommendation.
                    txtLure.setText(msg);
                }
                giveOneBtn.setEnabled(true);

                return null;
            }
        }));
    }

    /**
     * Playback is stopped when leaving the sound layout so audio does not keep running unseen.
     * Send is enabled only when there is text. The mic/speaker state that showSoundInputLayout
     * muted is restored here.
     */
    public final void showTextInputLayout() {
        inputType = TXT_INPUT;
        inputTypeImg.setImageResource(R.drawable.room_lure_sound_input);

        txtLayout.setVisibility(View.VISIBLE);
        soundLayout.setVisibility(View.GONE);

        lineView.setVisibility(View.GONE);
        giveOneBtn.setVisibility(View.VISIBLE);
        if (soundImgState == RECORD_PLAYING) {
            stopPlaybackByUser();
        }
        if (txtLure.getText().toString().isEmpty()) {
            sendImg.setEnabled(false);
        } else {
            sendImg.setEnabled(true);
        }
        ImeUtil.showSoftInput(txtLure);
        mCommonModel.restoreMicSpakerState();
    }

    public final void initSoundLayout() {
        soundLayout = findViewById(R.id.sound_lure_layout);
        // Any touch in the sound area cancels a pending delete confirmation. It returns false so
        // the touch still reaches its normal handling.
        soundLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (deleteState == DELETE_CONFIRM) {
                    deleteState = DELETE_INIT;
                    soundDeleteImg.setImageResource(R.drawable.room_lure_delete);
                }
                return false;
            }
        });
        txtSoundTip = (TextView) soundLayout.findViewById(R.id.sound_lure_tip);
        animImg = (ImageView) soundLayout.findViewById(R.id.sound_lure_anim);
        animImg.setVisibility(View.GONE);
        soundImg = (ImageView) soundLayout.findViewById(R.id.sound_lure_btn);
        soundImgTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Recording starts only from RECORD_INIT with no cooldown running. A press
                        // in any other state shows the too-frequent toast. Returning true keeps
                        // the gesture, so the matching UP or CANCEL arrives here.
                        if (soundImgState == RECORD_INIT) {
                            if (!isRecordColdTimeRunning()) {
                                startRecordColdTimer();
                                StatisticsLogic.getInstance().reportEvent("v3_9_begin_recording");

                                SLog.info(TAG, "开始录音");
                                soundImgState = RECORD_RECORDING;
                                mRecordDownEvent = motionEvent;
                                startRecording();
                                updateSoundButtonState(RECORD_RECORDING);
                            }
                        } else {
                            ToastUtil.show(R.string.room_lure_record_too_freq);
                        }
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Release only marks the state as STOPING and asks the recorder to stop.
                        // Whether the clip is kept or thrown away is decided later in
                        // onStopRecord.
                        if (soundImgState == RECORD_RECORDING) {
                            SLog.info(TAG, "用户主动停止录音");
                            soundImgState = RECORD_STOPING;
                            stopRecording();
                        }

                        return true;
                }
                return false;
            }
        };
        soundImgClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping in FINISH starts playback, and tapping in PLAYING stops it. Both are
                // blocked for one second after the previous tap. Playback also needs a clip path.
                if (soundImgState == RECORD_FINISH) {
                    if (!isPlayColdTimeRunning()) {
                        if (FP.empty(lastVoiceFilePath)) {
                            return;
                        }
                        startPlayColdTimer();
                        soundImgState = RECORD_PLAYING;
                        playRecordedAudio();
                        SLog.info(TAG, "play audio " + lastVoiceFilePath);
                        updateSoundButtonState(RECORD_PLAYING);
                    } else {
                        ToastUtil.show(R.string.room_lure_record_too_freq);
                    }
                } else if (soundImgState == RECORD_PLAYING) {
                    if (!isPlayColdTimeRunning()) {
                        startPlayColdTimer();
                        stopPlaybackByUser();
                    } else {
                        ToastUtil.show(R.string.room_lure_record_too_freq);
                    }
                }
            }
        };

        soundImg.setOnTouchListener(soundImgTouchListener);
        soundDeleteImg = (ImageView) soundLayout.findViewById(R.id.sound_lure_delete);
        soundDeleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two-tap delete. The first tap highlights the icon. The second resets the button,
                // stops any playback, deletes the clip file and clears the clip path, uploaded URL
                // and length.
                if (deleteState == DELETE_INIT) {
                    deleteState = DELETE_CONFIRM;
                    soundDeleteImg.setImageResource(R.drawable.room_lure_delete_light);
                } else if (deleteState == DELETE_CONFIRM) {
                    deleteState = DELETE_INIT;
                    soundImgState = RECORD_INIT;
                    updateSoundButtonState(RECORD_INIT);
                    stopPlayAudio();
                    SLog.info(TAG, "delete " + lastVoiceFilePath);
                    if (lastVoiceFilePath != null) {
                        new File(lastVoiceFilePath).delete();
                    }
                    lastVoiceFilePath = null;
                    mVoiceUploadUrl = null;
                    lastAduioRecordMs = 0;
                }
            }
        });
    }

    /**
     * Syncs the button's image, tip, animation, delete icon and send button with a record state.
     * animImg must hold an AnimationDrawable. Only FINISH and INIT swap the touch and click
     * listeners, so PLAYING keeps the click listener that FINISH attached.
     */
    public final void updateSoundButtonState(int type) {
        if (type == RECORD_RECORDING) {
            soundImg.setImageDrawable(null);
            txtSoundTip.setVisibility(View.INVISIBLE);
            animImg.setVisibility(View.VISIBLE);
            // Stopping before starting restarts the animation from its first frame when it was
            // already running.
            AnimationDrawable ad = (AnimationDrawable) animImg.getDrawable();
            if (ad.isRunning()) {
                ad.stop();
            }
            ad.setOneShot(false);
            ad.start();
            sendImg.setEnabled(false);
        } else if (type == RECORD_FINISH) {
            soundImg.setOnTouchListener(null);
            soundImg.setOnClickListener(soundImgClickListener);
            soundImg.setImageResource(R.drawable.room_lure_play);
            txtSoundTip.setVisibility(View.VISIBLE);
            // Whole seconds by integer division. For example, 3100 ms shows 3".
            txtSoundTip.setText((lastAduioRecordMs / 1000) + "\"");

            AnimationDrawable ad = (AnimationDrawable) animImg.getDrawable();
            ad.stop();
            animImg.setVisibility(View.GONE);
            soundDeleteImg.setVisibility(View.VISIBLE);
            sendImg.setEnabled(true);
        } else if (type == RECORD_INIT) {
            soundImg.setOnTouchListener(soundImgTouchListener);
            soundImg.setImageResource(R.drawable.room_lure_record);
            soundImg.setOnClickListener(null);
            txtSoundTip.setVisibility(View.VISIBLE);
            txtSoundTip.setText(R.string.room_text_lure_hint);

            AnimationDrawable ad = (AnimationDrawable) animImg.getDrawable();
            ad.stop();
            animImg.setVisibility(View.GONE);
            soundDeleteImg.setImageResource(R.drawable.room_lure_delete);
            soundDeleteImg.setVisibility(View.GONE);
            sendImg.setEnabled(false);
        } else if (type == RECORD_PLAYING) {
            soundImg.setImageResource(R.drawable.room_lure_pause);
            txtSoundTip.setVisibility(View.INVISIBLE);
            animImg.setVisibility(View.VISIBLE);
            AnimationDrawable ad = (AnimationDrawable) animImg.getDrawable();
            if (ad.isRunning()) {
                ad.stop();
            }
            ad.setOneShot(false);
            ad.start();
        }
    }

    /**
     * Send is enabled only when a clip exists (FINISH or PLAYING). The keyboard is hidden and the
     * mic/speaker is muted while this layout is shown; showTextInputLayout undoes the mute.
     */
    public final void showSoundInputLayout() {
        inputType = SOUND_INPUT;
        inputTypeImg.setImageResource(R.drawable.room_lure_key_input);

        txtLayout.setVisibility(View.GONE);
        soundLayout.setVisibility(View.VISIBLE);

        lineView.setVisibility(View.VISIBLE);
        giveOneBtn.setVisibility(View.GONE);
        if (soundImgState == RECORD_FINISH || soundImgState == RECORD_PLAYING) {
            sendImg.setEnabled(true);
        } else {
            sendImg.setEnabled(false);
        }
        if (txtLure != null) {
            ImeUtil.hideSoftInput(txtLure);
        }
        mCommonModel.muteMicSpakerState();
    }

    /**
     * Applies the server-provided background colour, title image and close icon. When there are no
     * settings, the layout's defaults stay in place.
     */
    public final void applyNightTeaseStyle() {
        RoomNightTeaseSettings settings = PluginModel.getInstance().getNightTeaseSettings();
        if (settings == null) {
            return;
        }
        try {
            // Color.parseColor throws on a malformed colour string. The catch only logs and leaves
            // the default background, and the icon loading below still runs.
            int bgColor = Color.parseColor(settings.bgColor);
            GradientDrawable drawable = (GradientDrawable) (getContext().getResources().getDrawable(R.drawable.bg_room_send_lure_content));
            drawable.setColor(bgColor);
            findViewById(R.id.send_lure_inner_layout).setBackgroundDrawable(drawable);
        } catch (Exception e) {
            SLog.error(TAG, " fitNightTeaseSettings " + e);
        }
        {
            final View titleView = findViewById(R.id.send_lure_title);
            // The image URL is resized to the view's current size, and the loaded bitmap is set as
            // the background when it arrives.
            Images.with(context)
                    .asBitmap()
                    .load(ImageUtils.getResizedUrl(settings.titleIcon, titleView.getWidth(),
                            titleView.getHeight()))
                    .getBitmap(new BitmapTarget() {
                        @Override
                        public void onResourceReady(Bitmap bitmap) {
                            titleView.setBackgroundDrawable(
                                    new BitmapDrawable(AppContext.INSTANCE.getApplicationContext().getResources(), bitmap));
                        }
                    });
        }
        {
            final View titleView = closeView;
            Images.with(context)
                    .asBitmap()
                    .load(ImageUtils.getResizedUrl(settings.closeIcon, titleView.getWidth(),
                            titleView.getHeight()))
                    .getBitmap(new BitmapTarget() {
                        @Override
                        public void onResourceReady(Bitmap bitmap) {
                            titleView.setBackgroundDrawable(
                                    new BitmapDrawable(AppContext.INSTANCE.getApplicationContext().getResources(), bitmap));
                        }
                    });
        }
    }


    /**
     * Reuses an existing clip path, or else creates a new one. The start time saved here is what
     * onStopRecord measures the clip against.
     */
    public final void startRecording() {
        if (lastVoiceFilePath == null) {
            lastVoiceFilePath = createVoiceFilePath();
        }
        recordAudioStartTime = System.currentTimeMillis();

        MakeFriendsApplication.instance().getModel(MusicModel.class).changeToMicOpenType();
        MediaSdkAdapter.INSTANCE.startRecording(lastVoiceFilePath, new IAudioRecordListener() {
            @Override
            public void onAudioRecordError() {
                SLog.error(TAG, "record audio error ");
                // Error recovery is posted to the main thread before touching views, because the
                // listener may be called off the main thread.
                TaskScheduler.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        soundImgState = RECORD_INIT;
                        updateSoundButtonState(RECORD_INIT);
                        if (lastVoiceFilePath != null) {
                            new File(lastVoiceFilePath).delete();
                        }
                        lastVoiceFilePath = null;
                    }
                });

            }

            @Override
            public void onStopRecord(long startRecordTime, long duration) {
                SLog.info(TAG, "OnStopRecordData recordTime:" + startRecordTime + " maxDuration:" + duration);

                // The recorder calls this both after the user releases and when it stops by
                // itself. tempState tells the two apart: RECORDING means the finger is still down,
                // while STOPING means it was released.
                TaskScheduler.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        stopRecording();
                        SLog.info(TAG, "RECORDER_FULL");
                        int tempState = soundImgState;
                        // Length is elapsed time plus 400 ms. For example, 2500 ms elapsed gives
                        // 2900, which is below 3000, so the clip is deleted. 2700 ms elapsed gives
                        // 3100, which is kept and shown as 3".
                        lastAduioRecordMs = System.currentTimeMillis() - recordAudioStartTime + 400;
                        if (lastAduioRecordMs < RoomSendLureDialog.MIN_RECORD_SECOND * 1000) {
                            ToastUtil.show(R.string.room_lure_audio_too_short);
                            soundImgState = RECORD_INIT;
                            updateSoundButtonState(RECORD_INIT);
                            if (lastVoiceFilePath != null) {
                                new File(lastVoiceFilePath).delete();
                            }
                            lastVoiceFilePath = null;
                        } else {
                            soundImgState = RECORD_FINISH;
                            updateSoundButtonState(RECORD_FINISH);
                        }
                        // The recorder stopped while the finger was still down. A synthetic cancel
                        // ends that gesture, so the later release is not handled as a new action.
                        if (tempState == RECORD_RECORDING) {
                            SLog.info(TAG, "录音超时");
                            cancelRecordTouch();
                        }
                    }
                });
            }

            @Override
            public void onReachMaxDuration(long recordTime, long maxDuration) {
            }
        });
    }

    /**
     * Runs on the UI thread. It moves back to FINISH only if still PLAYING, so a stop or delete
     * the user made in the meantime is not overridden.
     */
    public final void onAudioPlayFinished(OnPlayerSpeechEnd_EventArgs speechEnd) {
        SLog.info(TAG, "play audio finish");
        TaskScheduler.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                stopPlayAudio();
                if (soundImgState == RECORD_PLAYING) {
                    soundImgState = RECORD_FINISH;
                    updateSoundButtonState(RECORD_FINISH);
                }
            }
        });

    }

    /**
     * The runnable is built once and reused. Removing it before posting stops a second tap from
     * starting a parallel countdown.
     */
    public final void startPlayColdTimer() {
        mPlayColdTime = PLAY_BNT_COLDTIME_MS;
        if (runnablePlayColdTime == null) {
            runnablePlayColdTime = new Runnable() {
                @Override
                public void run() {
                    mPlayColdTime -= 1000;
                    if (mPlayColdTime > 0) {
                        MakeFriendsApplication.instance().getMainHandler().postDelayed(this, 1000);
                    }
                }
            };
        }
        cancelPlayColdTimer();
        MakeFriendsApplication.instance().getMainHandler().postDelayed(runnablePlayColdTime, 1000);
    }

    public final void cancelPlayColdTimer() {
        if (runnablePlayColdTime != null) {
            MakeFriendsApplication.instance().getMainHandler().removeCallbacks(runnablePlayColdTime);
        }
    }

    public final boolean isPlayColdTimeRunning() {
        return (mPlayColdTime > 0);
    }

    /**
     * Sends the draft as the current input type. Text goes straight out as type 1. Voice is
     * uploaded first and then sent as type 2 with its length in seconds. A 6-second loading tip
     * covers the wait.
     */
    public final void sendNightTeaseMsgInfo() {
        if (mSendNightTeaseMsgReqCallback == null) {
            mSendNightTeaseMsgReqCallback = new Function3<Integer, NightTeaseMsgInfo, Long, Unit>() {
                @Override
                public Unit invoke(Integer result, NightTeaseMsgInfo msg, Long reason) {
                    hideLoadingTip();
                    // On success the draft fields are cleared and the caching flag is turned off
                    // before dismiss, so onDetachedFromWindow does not save the sent text again.
                    // The listener is called after the dialog is dismissed.
                    if (result == 0) {
                        mCacheEditText = false;
                        lastInputText = null;
                        lastVoiceFilePath = null;
                        lastAduioRecordMs = 0;
                        RoomSendLureDialog.this.dismiss();
                        ToastUtil.show(R.string.room_lure_send_success);
                        if (mOnSendNightTeaseSuccessListener != null) {
                            mOnSendNightTeaseSuccessListener.onSendNightTeaseSuccess(msg);
                        }
                    } else if (result == 72) {
                        ToastUtil.show(R.string.room_lure_send_fail2);
                    } else if (result == 13) {
                        ToastUtil.show(getContext().getResources().getString(R.string.room_lure_forbidden_toast, reason));
                    } else if (result == 22) {
                        ToastUtil.show(R.string.room_lure_censor_words);
                    } else {
                        ToastUtil.show(R.string.room_lure_send_fail);
                    }

                    return null;
                }
            };
        }

        if (inputType == TXT_INPUT) {
            // The text is trimmed before the check, so text that is only whitespace is refused
            // here even though the send button allowed it.
            String msg = txtLure.getText().toString().trim();
            if (msg.isEmpty()) {
                ToastUtil.show(R.string.person_input_empty);
                return;
            }
            Types.SRoomInfo chatRoom = RoomModel.instance().getCurrentChatRoom();
            if (chatRoom != null) {
                StatisticsReporter.INSTANCE.report("attract", chatRoom.roomId.sid, chatRoom.ownerInfo.ownerUid);
            }
            Transfer.getImpl(IXhLure.class)
                    .sendNightTeaseMsgReq(1, msg, 0, PoxyUtil.Companion.proxy(
                            this,
                            mSendNightTeaseMsgReqCallback));

        } else if (inputType == SOUND_INPUT) {
            uploadAndSendVoice();
        }
        showLoadingTip(R.string.sending, 6000);
    }

    /**
     * A single tip box is created lazily and reused. Each call resets its text and timeout toast
     * before showing it for delayTime milliseconds.
     */
    public final void showLoadingTip(int resId, int delayTime) {
        if (mLoadingtipbox == null) {
            mLoadingtipbox = new LoadingTipBox(context);
        }
        mLoadingtipbox.setText(resId);
        mLoadingtipbox.setOnTimeoutListener(new LoadingTipBox.OnTimeoutListener() {
            @Override
            public void onTimeout() {
                ToastUtil.show(R.string.room_web_time_out);
            }
        });
        mLoadingtipbox.showDialog(delayTime);
    }

    public final boolean isRecordColdTimeRunning() {
        return mRecordColdTime > 0;
    }

    /**
     * Returns early without uploading when there is no clip path or the file is missing.
     */
    public final void uploadAndSendVoice() {
        if (lastVoiceFilePath == null) {
            return;
        }
        File f = new File(lastVoiceFilePath);
        if (!f.exists()) {
            return;
        }
        mUploadAudioResHandler = new UploadCallback() {
            @Override
            public void onUploaded(boolean isSuccess) {
                if (isSuccess) {
                    // On success the upload result is an Object array holding the source path at
                    // index 0 and the remote URL at index 1.
                    Object[] result = (Object[]) getResult();
                    String srcFilePath = (String) result[0];
                    String url = (String) result[1];
                    SLog.debug(TAG, "upload aduio file success " + srcFilePath + " url=" + url);
                    mVoiceUploadUrl = url;

                    if (!FP.empty(mVoiceUploadUrl)) {
                        Types.SRoomInfo chatRoom = RoomModel.instance().getCurrentChatRoom();
                        if (chatRoom != null) {
                            StatisticsReporter.INSTANCE.report("attract", chatRoom.roomId.sid, chatRoom.ownerInfo.ownerUid);
                        }
                    }

                    Transfer.getImpl(IXhLure.class)
                            .sendNightTeaseMsgReq(2, mVoiceUploadUrl, lastAduioRecordMs / 1000, PoxyUtil.Companion.proxy(
                                    RoomSendLureDialog.this,
                                    mSendNightTeaseMsgReqCallback));
                } else {
                    // On upload failure the error is only logged and no send is made. The loading
                    // tip stays up until its own timeout.
                    SLog.error(TAG, "upload aduio file faile:" + getErrorMessage());
                }
            }
        };

        // The upload only holds the callback weakly. Keeping it in mUploadAudioResHandler stops it
        // from being garbage-collected before the upload finishes.
        mCommonModel.uploadFile(lastVoiceFilePath, new WeakReference<UploadCallback>(mUploadAudioResHandler),
                30000);
    }

    /**
     * Unlike the play timer, this builds a new runnable each time after removing the previous one.
     * With 1000 ms the cooldown ends after a single tick.
     */
    public final void startRecordColdTimer() {
        mRecordColdTime = RECORD_BNT_COLDTIME_MS;
        if (runnable != null) {
            MakeFriendsApplication.instance().getMainHandler().removeCallbacks(runnable);
        }
        runnable = new Runnable() {
            @Override
            public void run() {
                mRecordColdTime -= 1000;
                if (mRecordColdTime > 0) {
                    MakeFriendsApplication.instance().getMainHandler().postDelayed(this, 1000);
                }
            }
        };
        MakeFriendsApplication.instance().getMainHandler().postDelayed(runnable, 1000);
    }

    /**
     * Called from onStopRecord when the recorder ends a recording on its own while the button is
     * still held.
     */
    public final void cancelRecordTouch() {
        TaskScheduler.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                Instrumentation mInstrumentation = new Instrumentation();
                float x = 0;
                float y = 0;
                if(mRecordDownEvent != null){
                    x = mRecordDownEvent.getRawX();
                    y = mRecordDownEvent.getRawY();
                }
                // The cancel event is injected at the raw screen position of the original press,
                // or at (0,0) if no press was recorded. sendPointerSync blocks its caller, so it
                // is run on a background thread rather than called directly.
                mInstrumentation.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_CANCEL, x, y, 0));
            }
        });
    }

    /**
     * Also called from onStopRecord after a user release, so the recorder can be asked to stop
     * twice for one recording.
     */
    public final void stopRecording() {
        MediaSdkAdapter.INSTANCE.stopRecording(lastVoiceFilePath);
        if (lastVoiceFilePath != null) {
            SLog.info(TAG, lastVoiceFilePath);
        }

    }

    /**
     * Names the file with the current millisecond time and a .wav extension. The cache directory
     * path is joined without a separator, so it must already end with one.
     */
    public static String createVoiceFilePath() {
        String saveVoiceFilePath = DataClearManager.voiceCacheDir;
        new File(saveVoiceFilePath).mkdirs();
        return saveVoiceFilePath + System.currentTimeMillis() + ".wav";
    }

    /**
     * Starting playback is posted to the main handler, so it runs after the current click has been
     * handled.
     */
    public final void playRecordedAudio() {
        MakeFriendsApplication.instance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                MediaSdkAdapter.INSTANCE.startPlayAudio(lastVoiceFilePath);
            }
        });
    }

    public final void stopPlayAudio() {
        SLog.info(TAG, "stopPlayAudio");
        MediaSdkAdapter.INSTANCE.stopPlayAudio();
    }

    public final void hideLoadingTip() {
        if (mLoadingtipbox != null) {
            mLoadingtipbox.hideDialog();
        }
    }

    /**
     * Returns the button to the finished-clip state and keeps the clip so it can be played again
     * or sent.
     */
    public final void stopPlaybackByUser() {
        SLog.info(TAG, "用户主动停止播放");
        stopPlayAudio();
        soundImgState = RECORD_FINISH;
        updateSoundButtonState(RECORD_FINISH);
    }

    /**
     * Called after a send succeeds and the dialog has been dismissed, with the message info from
     * the server reply.
     */
    public interface OnSendNightTeaseSuccessListener {
        void onSendNightTeaseSuccess(NightTeaseMsgInfo msg);
    }
}
