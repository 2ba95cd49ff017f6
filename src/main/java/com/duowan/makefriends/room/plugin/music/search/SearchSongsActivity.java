/*
 * Runs a song search screen: a text box, a search button and the keyboard's search action feed the
 * search-result adapter, while the list starts out showing the song history. The list view is
 * built in code and handed to a LoadingAnimator, which switches between the list, an empty view
 * and a fail view as the adapter's first-page listener reports results. Songs added from the
 * results are recorded in the history adapter, which is saved when the screen is destroyed. The
 * screen closes itself on any network state change, when a non-guest user is told of a small-room
 * quit, when it resumes outside a room for a non-guest, and from the cancel button.
 */
package com.duowan.makefriends.room.plugin.music.search;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.CommonModel;
import com.duowan.makefriends.common.MFToast;
import com.duowan.makefriends.common.MessageBox;
import com.duowan.makefriends.common.NetworkChangeCallbacks;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.common.web.WebActivity;
import com.duowan.makefriends.main.widget.CommonViewFactory;
import com.duowan.makefriends.main.widget.LoadingAnimator;
import com.duowan.makefriends.prelogin.components.MFEditText;
import com.duowan.makefriends.room.RoomModel;
import com.duowan.makefriends.room.plugin.music.HistoryAdapter;
import com.duowan.makefriends.room.plugin.music.MusicModel;
import com.duowan.makefriends.room.plugin.music.MusicSDKHelper;
import com.duowan.makefriends.room.plugin.music.XiamiOnlineSong;
import com.duowan.makefriends.util.ImeUtil;
import com.duowan.makefriends.util.NetworkUtils;
import com.duowan.makefriends.framework.util.StringUtils;
import com.duowan.makefriends.framework.util.ToastUtil;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import nativemap.java.NativeMapModel;
import nativemap.java.callback.NativeMapModelCallback;

public class SearchSongsActivity extends MakeFriendsActivity
        implements NetworkChangeCallbacks, NativeMapModelCallback.SmallRoomQuitNotification {

    /**
     * Used by onKeyDown to send volume keys to the music stream.
     */
    private AudioManager am;
    private ListView musicLV;
    private SongsAdapter mAdapter;
    private HistoryAdapter historyAdapter;
    private LoadingAnimator musicContent;
    private MFEditText inputATV;
    private TextView searchTV;
    private View emptyView;
    private View failureView;
    private View topDiv;


    public static void navigateFrom(Context from) {
        Intent intent = new Intent(from, SearchSongsActivity.class);
        from.startActivity(intent);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_songs);
        am = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

        // Inflated without a parent because LoadingAnimator places it itself through
        // createEmptyView.
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_song_empty, null);

        topDiv = findViewById(R.id.v_top_div);
        // Made in code rather than found in the layout; createContentView hands it to
        // musicContent.
        musicLV = new ListView(this);
        mAdapter = new SongsAdapter(this);
        historyAdapter = new HistoryAdapter(this);
        // Paired with removeObserver in onDestroy, so the adapter is an observer for the
        // activity's whole life.
        NotificationCenter.INSTANCE.addObserver(mAdapter);
        findViewById(R.id.tv_xiami).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reports the tap, then asks the user to confirm before the web page is opened.
                StatisticsLogic.getInstance().reportEvent("v2_4_XiaMi_RoomMusic");
                final MessageBox msgbox = new MessageBox(SearchSongsActivity.this);
                msgbox.setText(R.string.song_xiami_tip);
                msgbox.setButtonText(R.string.song_to_xiami, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        msgbox.hideMsgBox();
                        // The box is hidden before this check, so an offline confirm just closes
                        // it and shows a network toast.
                        if( !NetworkUtils.isNetworkAvailable(SearchSongsActivity.this) ){
                            ToastUtil.showNetworkError( SearchSongsActivity.this );
                            return;
                        }
                        WebActivity.navigateFrom(SearchSongsActivity.this,
                                SearchSongsActivity.this.getString(R.string.song_xiami_url));
                    }
                }, R.string.common_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        msgbox.hideMsgBox();
                    }
                });

                msgbox.showMsgBox();
            }
        });
        // Only first-page outcomes reach this listener, and topDiv is visible only while results
        // are shown. musicContent is assigned further down, which works because these callbacks
        // run only after a search posts back, after onCreate has finished.
        mAdapter.setOnSearchListener(new SearchSongAdapter.OnQueryListener() {
            @Override
            public void onQuerySuccess(XiamiOnlineSong[] songs) {
                musicContent.showContent();
                topDiv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onQueryFail() {
                musicContent.showFail();
                topDiv.setVisibility(View.GONE);
            }

            @Override
            public void onQueryEmpty() {
                musicContent.showEmpty();
                topDiv.setVisibility(View.GONE);
            }
        });
        // Each song added from the results is recorded in the history adapter, which is saved in
        // onDestroy.
        mAdapter.setOnAddSongListener(new SongsAdapter.OnAddSongListener() {
            @Override
            public void onAddSong(long songID) {
                historyAdapter.addSong(songID);
            }
        });

        // The history list shows first; each of the three search paths swaps in mAdapter before
        // searching.
        musicLV.setAdapter( historyAdapter );
        musicLV.setSelector(R.drawable.common_empty_list_selector);
        musicLV.setDivider(null);
        musicLV.setDividerHeight(0);
        musicContent = (LoadingAnimator) findViewById(R.id.la_music_list);
        // The factory supplies the three views LoadingAnimator switches among, and it handles the
        // retry button on the fail view.
        musicContent.setViewFactory(new CommonViewFactory(this) {
            @Override
            protected void onRetry() {
                // Repeats the search button's steps, without its statistics event.
                if( !NetworkUtils.isNetworkAvailable( SearchSongsActivity.this ) ){
                    ToastUtil.showNetworkError( SearchSongsActivity.this );
                    return;
                }
                // The swap happens before the key is checked, so an empty or blank key still
                // leaves the history list replaced by the search list.
                if(musicLV.getAdapter() instanceof  HistoryAdapter){
                    musicLV.setAdapter( mAdapter );
                }

                String key = inputATV.getText().toString();
                // Empty text and whitespace-only text get separate warnings; any other text starts
                // a search.
                if (StringUtils.isNullOrEmpty(key)) {
                    MFToast.showWarning(SearchSongsActivity.this, R.string.song_empty_key_alert);
                } else if (StringUtils.isBlank(key)) {
                    MFToast.showWarning(SearchSongsActivity.this, R.string.song_all_white_alert);
                } else {
                    // showLoading comes before the request, so the loading state covers the whole
                    // fetch until the listener shows the content, empty or fail view.
                    musicContent.showLoading();
                    mAdapter.searchSongs(key);
                    ImeUtil.hideIME( SearchSongsActivity.this );
                }
            }

            protected View createContentView(Context context) {
                return musicLV;
            }

            protected View createEmptyView(Context context) {
                return emptyView;
            }

            @Override
            protected View createFailView(Context context) {
                // Built once and cached, so the custom retry and message texts are set only on the
                // first call.
                if(failureView == null){
                    failureView = super.createFailView(context);
                    ((TextView)(failureView.findViewById(R.id.mainListFailureReload))).setText(R.string.song_research);
                    ((TextView)(failureView.findViewById(R.id.tv_show_failure))).setText(R.string.song_search_fail);
                }
                return failureView;
            }

        });
        findViewById(R.id.tv_search_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImeUtil.hideIME( SearchSongsActivity.this );
                finish();
            }
        });

        searchTV = (TextView) this.findViewById(R.id.tv_search_confirm);
        inputATV = (MFEditText) this.findViewById(R.id.atv_search_input);
        // Focuses the input so typing can start at once.
        inputATV.requestFocus();
        searchTV.setOnClickListener(new TextView.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if( !NetworkUtils.isNetworkAvailable( SearchSongsActivity.this ) ){
                    ToastUtil.showNetworkError( SearchSongsActivity.this );
                    return;
                }

                // Only the button path reports this event; the keyboard search action and the
                // retry button do not.
                StatisticsLogic.getInstance().reportEvent("v2_4_SearchMusic_RoomMusic");

                if(musicLV.getAdapter() instanceof  HistoryAdapter){
                    musicLV.setAdapter( mAdapter );
                }
                String key = inputATV.getText().toString();
                if (StringUtils.isNullOrEmpty(key)) {
                    MFToast.showWarning(SearchSongsActivity.this, R.string.song_empty_key_alert);
                } else if (StringUtils.isBlank(key)) {
                    MFToast.showWarning(SearchSongsActivity.this, R.string.song_all_white_alert);
                } else {
                    musicContent.showLoading();
                    mAdapter.searchSongs(key);
                    ImeUtil.hideIME( SearchSongsActivity.this );
                }
            }
        });
        inputATV.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the touch go on to the text box's own handling, so focus
                // and the cursor still work.
                return false;
            }
        });
        inputATV.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; every other action returns false and gets
                // the default handling.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // On this path the keyboard is hidden first, even when the network or key
                        // check then stops the search, and it is not hidden again once the search
                        // starts.
                        ImeUtil.hideIME( SearchSongsActivity.this );

                        if( !NetworkUtils.isNetworkAvailable( SearchSongsActivity.this ) ){
                            ToastUtil.showNetworkError( SearchSongsActivity.this );
                            return true;
                        }

                        if(musicLV.getAdapter() instanceof  HistoryAdapter){
                            musicLV.setAdapter( mAdapter );
                        }
                        String key = inputATV.getText().toString();
                        if (StringUtils.isNullOrEmpty(key)) {
                            MFToast.showWarning(SearchSongsActivity.this, R.string.song_empty_key_alert);
                        } else if (StringUtils.isBlank(key)) {
                            MFToast.showWarning(SearchSongsActivity.this, R.string.song_all_white_alert);
                        } else {
                            musicContent.showLoading();
                            mAdapter.searchSongs(key);

                        }
                        return true;
                }
                return false;
            }
        });

        inputATV.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Brightens the search label while there is text and dims it when the box is
                // empty; the label stays clickable either way, and the click checks the text
                // itself.
                if ( s.length() > 0 ) {
                    searchTV.setTextColor(getResources().getColor(R.color.white));
                } else {
                    searchTV.setTextColor(getResources().getColor(R.color.white50));
                }
            }
        });

        // Shows the list, which still holds the history adapter, as soon as the screen opens.
        musicContent.showContent();
        topDiv.setVisibility(View.VISIBLE);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Closes the screen when the user is no longer in a room, unless the current uid is a
        // guest.
        if( !getModel(RoomModel.class).isInRoom() ){
            CommonModel rs = getModel( CommonModel.class );
            if( !rs.isGuestUid( NativeMapModel.myUid() ) ){
                finish();
            }
        }
    }

    protected void onDestroy() {
        // Pauses SDK playback, saves the history, unregisters the adapter and clears the SDK
        // completion listener, all before the base class tears down.
        getModel(MusicModel.class).pauseMusicBySDK();
        historyAdapter.saveHistory();
        NotificationCenter.INSTANCE.removeObserver(mAdapter);
        MusicSDKHelper.setSDKPlayCompletionListener(null);
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys always adjust the music stream with the system volume UI and are consumed,
        // even when am is null, so they never reach super.onKeyDown.
        switch( keyCode ) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if( am != null ) {
                    am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if( am != null ) {
                    am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public void onNetWorkStateChanged(boolean connect) {
        finish();
    }

    @Override
    public void onSmallRoomQuitNotification() {
        // 不是游客就退出
        if(!NativeMapModel.isGuestLogin()){
            finish();
        }
    }
}
