/*
 * Shows a search screen where the user types a numeric channel id and, on the keyboard's search
 * action or the search button, loads that room into a fragment below the input. Input is checked
 * in order: empty text and non-numeric text each end with a toast, and only a parsed id reports
 * the search event, hides the keyboard, swaps in the fragment and loads the room. The title bar
 * also offers back and a chest shortcut whose target depends on the login type.
 */
package com.duowan.makefriends.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.MFTitle;
import com.duowan.makefriends.common.MFToast;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.main.fragment.SearchSmallRoomFragment;
import com.duowan.makefriends.prelogin.PreLoginModel;
import com.duowan.makefriends.prelogin.components.MFEditText;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.util.ImeUtil;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.xunhuan.R;

public class SearchChannelActivity extends MakeFriendsActivity {
    private SearchSmallRoomFragment channelFragment;
    private MFEditText searchInput;
    private View searchButton;

    public static void start(Context context) {
        // Reports the entry event from the caller's side, before the activity starts.
        StatisticsLogic.getInstance().reportEvent("v2_EnterSearch_Show");
        Intent intent = new Intent(context, SearchChannelActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_channel_activity);
        initViews();
        // Focus is requested after initViews has assigned searchInput.
        searchInput.requestFocus();
    }

    private void initViews() {

        MFTitle title = (MFTitle) findViewById(R.id.mf_title);
        title.setTitleWithColor(R.string.main_me_item_chanel, R.color.white);
        title.setLeftIcon(R.drawable.common_back_white_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setRightIcon(R.drawable.chest_ic, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anonymous logins go to the pre-login chest screen; any other login type opens
                // the chest directly.
                if (VLApplication.instance().getModelManager().getModel(PreLoginModel.class).getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
                    Navigator.INSTANCE.toChestPreLogin(SearchChannelActivity.this);
                } else {
                    Navigator.INSTANCE.toChest(SearchChannelActivity.this);
                }
            }
        });

        // One fragment instance is created here and reused by every search.
        channelFragment = new SearchSmallRoomFragment();

        searchInput = (MFEditText) findViewById(R.id.main_search_input);
        searchInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                }
                // Returns false for every action, so the touch is never consumed and the field's
                // own handling still runs.
                return false;
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // Only the keyboard search action triggers a search; returning true
                        // consumes it, while other actions return false and fall through to
                        // default handling.
                        search(searchInput.getText().toString());
                        return true;
                }
                return false;
            }
        });

        searchButton = findViewById(R.id.main_search);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Button taps report their own event before the shared search path, which reports
                // a second one once the input parses.
                StatisticsLogic.getInstance().reportEvent("v3_Search_Discovery");
                search(searchInput.getText().toString());
            }
        });
    }

    private void search(String input) {
        if (FP.empty(input)) {
            MFToast.makeToast(this, 3, getString(R.string.main_search_error_input_empty), 2000)
                    .show();
            return;
        }

        long channelId;
        try {
            // parseLong accepts an optional sign and digits only: "123" gives 123, while "12a", "
            // 123" or a value beyond the long range throws.
            channelId = Long.parseLong(input);
        } catch (NumberFormatException e) {
            SLog.e("SearchChannelActivity", "input parse long failed: %s, error:%s", input, e.toString());
            MFToast.makeToast(this, 3, getString(R.string.main_search_error_not_number), 2000)
                    .show();
            return;
        }

        StatisticsLogic.getInstance().reportEvent("v2_Search_Search");
        ImeUtil.hideIME(searchInput);

        // Swaps the fragment in first, then asks it to load the parsed id.
        switchFragment(channelFragment);
        channelFragment.loadRoom(channelId);
    }

    private void switchFragment(Fragment f) {
        // commitAllowingStateLoss lets the replace run even after the activity state has been
        // saved, where commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_discover_content, f).commitAllowingStateLoss();
    }
}
