/*
 * Shows rooms for the games under the game type passed in the "game_type" extra, with one game
 * selected at a time. loadGameTypes fills gameInfos and typeItems and defaults selectedGameInfo to
 * the first game. Every search goes through the presenter with the selected game's id, and the
 * results come back through the IGangRoomSearchView methods into searchResultView. A drop-down
 * popup built on typeItems lets the user switch games, which posts a new search to the main
 * handler. Matching sends a request and shows a loading dialog when the match reply is nonzero;
 * the match notify then opens the matched room or a failure dialog.
 */
package com.duowan.makefriends.gang;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.engagement.EngagementModel;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.framework.util.ViewUtils;
import com.duowan.makefriends.gang.data.GangRoomSearchResult;
import com.duowan.makefriends.gang.data.GangUpGameInfo;
import com.duowan.makefriends.gang.model.GangUpModel;
import com.duowan.makefriends.gang.ui.GangUpSearchPresenter;
import com.duowan.makefriends.gang.ui.GangUpSearchResultView;
import com.duowan.makefriends.gang.ui.IGangRoomSearchView;
import com.duowan.makefriends.gang.ui.MatchFailDialog;
import com.duowan.makefriends.main.model.ThemeModel;
import com.duowan.makefriends.room.RoomChatActivity;
import com.duowan.makefriends.room.dialog.RoomLoadingDialog;
import com.duowan.makefriends.statistics.XunHunStatistics;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.NativeMapModel;
import nativemap.java.Types;

public class GangUpListActivity extends MakeFriendsActivity implements View.OnClickListener,
        GangUpCallbacks.GangRoomSearchResultCallback,GangUpCallbacks.OnEnterGameRoomCallback,
        GangUpCallbacks.OnGameGangUpMatchCallback,GangUpCallbacks.OnGameGangUpMatchNotifyCallback,
        GangUpCallbacks.OnMatchCallback,IGangRoomSearchView{

    private final static String TAG = "GangUpListActivity";
    /**
     * Flag kept in a SharedPreferences file named after the current uid, so the first-visit tip is
     * tracked per account.
     */
    private final static String KEY_IS_FIRST_GANG_UP = "IS_FIRST_GANG_UP";

    /**
     * Non-null only while the type popup is open. onClick uses it as the guard against opening a
     * second popup, and the dismiss listener clears it.
     */
    private ListView popupListView;
    private GangUpSearchResultView searchResultView;
    /**
     * Created when a match reply arrives and dismissed when the match notify comes back.
     */
    private RoomLoadingDialog loadingDialog;
    private GangUpSearchPresenter presenter;
    private PopupAdapter popupAdapter;
    private PopupWindow popupWindow;
    private ImageView firstTipView;

    private ImageView icon; // 下拉框图标
    private ImageView backButton;
    private TextView typeSelectText;
    private TextView myRoomText;

    /**
     * Read once from the intent and passed to GangUpModel both for the game list and for the room
     * name.
     */
    private String gameType;
    private List<GangUpGameInfo> gameInfos;
    /**
     * Stays null until loadGameTypes sees a non-empty game list. After that it changes only when a
     * different game is picked in the popup.
     */
    private GangUpGameInfo selectedGameInfo;
    /**
     * The window's own attributes object, captured once; its alpha is lowered while the popup is
     * open and restored on dismiss.
     */
    private WindowManager.LayoutParams windowParams;
    /**
     * Replaced with a new list, not cleared, on each non-empty load. The adapter reads this field
     * on every call, so it sees the latest list.
     */
    List<TypeItemInfo> typeItems = new ArrayList<TypeItemInfo>();

    /**
     * Posted five seconds after the tip appears. The visibility check makes it harmless when
     * opening the popup has already hidden the tip.
     */
    private Runnable hideTipRunnable = new Runnable() {
        @Override
        public void run() {
            if (firstTipView != null && firstTipView.getVisibility() == View.VISIBLE) {
                firstTipView.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gang_up_activity);

        // Must exist before initViews, which can start the first search.
        presenter = GangUpSearchPresenter.create(this);

        gameType = getIntent().getStringExtra("game_type");

        // Has to run before initViews, which reads the size of gameInfos and the default
        // selectedGameInfo.
        loadGameTypes();
        initViews();
        XunHunStatistics.reportGangUpListShow();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs after onCreate as well, and again each time the screen comes back, so the current
        // game's rooms are queried again.
        if (selectedGameInfo != null) {
            presenter.search(selectedGameInfo.gameId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter before the handler callbacks below are cleared.
        presenter.destroy();

        // Clears only this screen's pending callbacks on the application-wide main handler,
        // including posted type-switch searches.
        MakeFriendsApplication.instance().getMainHandler().removeCallbacksAndMessages(this);
    }

    private void initViews() {
        typeSelectText = (TextView) findViewById(R.id.gang_up_type_select);
        icon = (ImageView) findViewById(R.id.gang_up_icon);
        myRoomText = (TextView)  findViewById(R.id.gang_up_my_room);
        backButton = (ImageView) findViewById(R.id.gang_up_back);
        searchResultView = (GangUpSearchResultView) findViewById(R.id.gang_up_search_result);
        firstTipView = (ImageView) findViewById(R.id.gang_up_first_tip);
        // Later writes to alpha on this same object are applied through setAttributes.
        windowParams = getWindow().getAttributes();

        searchResultView.setCallback(this);

        // With exactly one game there is nothing to switch to, so the selector is disabled. When
        // the list is null or has two or more games, the click listeners are attached.
        if (gameInfos != null && gameInfos.size() == 1) {
            icon.setVisibility(View.GONE);
            typeSelectText.setClickable(false);
            icon.setClickable(false);
        } else {
            typeSelectText.setOnClickListener(this);
            icon.setOnClickListener(this);
        }

        myRoomText.setOnClickListener(this);
        backButton.setOnClickListener(this);

        initMyRoomEntry();
        // Resets the result view before the first search is issued.
        searchResultView.resetStates();
        initThemeColors();

        // selectedGameInfo is null when the game list was empty; no search runs then and the title
        // keeps its layout text.
        if (selectedGameInfo != null) {
            presenter.search(selectedGameInfo.gameId);
            typeSelectText.setText(selectedGameInfo.gameName);
        }
    }

    private void initThemeColors() {
        ThemeModel themeModel = VLApplication.instance().getModel(ThemeModel.class);
        themeModel.setTitleBackground(findViewById(R.id.gang_up_title));
        themeModel.setTitleTextColor(typeSelectText);
        themeModel.setTitleTextColor(myRoomText);
    }

    private void initMyRoomEntry() {
        SharedPreferences preference = getApplication().getSharedPreferences(Long.toString(NativeMapModel.myUid()),
              MODE_PRIVATE);
        // Missing key reads as true. The flag is written false at once, so the tip and the "make
        // room" label appear only on this uid's first visit.
        if (preference.getBoolean(KEY_IS_FIRST_GANG_UP, true)) {
            SharedPreferences.Editor editor = preference.edit();
            editor.putBoolean(KEY_IS_FIRST_GANG_UP, false);
            editor.apply();
            if (firstTipView != null) {
                firstTipView.setVisibility(View.VISIBLE);
                // Hides the tip after 5000 ms unless it is already gone.
                getHandler().postDelayed(hideTipRunnable, 5000);
            }
            myRoomText.setText(getResources().getString(R.string.gang_up_make_room));
        } else {
            myRoomText.setText(getResources().getString(R.string.main_title_my_room));
        }
    }

    @Override
    public void showSearchResult(long requestId, List<GangRoomSearchResult> list) {
        if (searchResultView != null) {
            searchResultView.setVisibility(View.VISIBLE);
            searchResultView.showResults(requestId, list);
        }
    }

    @Override
    public void showSearchFailure(long requestId) {
        if (searchResultView != null) {
            searchResultView.setVisibility(View.VISIBLE);
            // A failed search is shown by passing a null list to the same result method.
            searchResultView.showResults(requestId, null);
        }
    }

    @Override
    public void showMoreData(long requestId, List<GangRoomSearchResult> list) {
        // Extra data either completes a pull-up in progress or, otherwise, is delivered as a
        // pull-down.
        if (searchResultView.isPullUp()) {
            searchResultView.finishPullUp(requestId, list);
        } else {
            searchResultView.startPullDown(requestId, list);
        }
    }

    @Override
    public void changeToInitStatus() {

    }

    @Override
    public void reload() {
       // The result view calls reload and loadMore, and both go straight to the presenter, which
       // holds the paging state.
       presenter.reload();
    }

    @Override
    public void loadMore() {
        presenter.loadMore();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gang_up_back:
                finish();
                break;
            case R.id.gang_up_type_select:
            case R.id.gang_up_icon:
                // popupListView is null only when no popup is open, so repeated taps do not stack
                // popups.
                if (popupListView == null) { // 弹框未显示时才创建
                    showTypeSelectPopup();
                    if (popupWindow != null && !popupWindow.isShowing()) {
                        // The vertical offset equals the item count in pixels; for example, three
                        // games shift the popup down 3 px.
                        popupWindow.showAsDropDown(icon, 0, typeItems.size());
                    }
                    icon.setImageResource(R.drawable.icon_close_down);
                }
                break;
            case R.id.gang_up_my_room:
                gotoMyGameRoom();
                break;
            default:
                break;
        }
    }

    @Override
    public void gotoMyGameRoom() {
        // Opening the user's own room needs both a selected game and cached base info for the
        // current uid; if either is missing, nothing happens.
        EngagementModel model = VLApplication.instance().getModel(EngagementModel.class);
        UserInfo userInfo = model.getUserBaseInfo(NativeMapModel.myUid());
        if (selectedGameInfo != null && userInfo != null) {
            // Navigates to the room owned by userInfo.roomOwner, named from the game type and the
            // selected game's id.
            RoomChatActivity.navigateToRoom(this, userInfo.roomOwner,
                    GangUpModel.getInstance().getRoomName(gameType, selectedGameInfo.gameId));
        }
    }

    @Override
    public void matchRoom() {
        if(selectedGameInfo != null){
            // No request is sent before a game has been selected.
            GangUpModel.getInstance().sendGameGangUpMatchReq(selectedGameInfo.gameId);
        }
    }

    @Override
    public void onGameGangUpMatch(long match) {
        // A zero reply shows nothing. A nonzero reply opens the loading dialog unless one is
        // already visible, so repeated replies do not stack dialogs.
        if(match != 0){
            if(selectedGameInfo != null && (loadingDialog == null || !loadingDialog.isVisible())){
                Bundle bundle = new Bundle();
                // The key is kept exactly as written, because the dialog reads its argument by
                // this string.
                bundle.putString("ower_portrait_url", selectedGameInfo.loadingPictureUrl);
                loadingDialog = ViewUtils.showDialog(this, getSupportFragmentManager(),
                        bundle, RoomLoadingDialog.class, "RoomLoadingDialog");
            }
        }
    }

    @Override
    public void onGameGangUpMatchNotify(int result,final Types.SRoomId roomId) {
        // The dialog closes on every notify, whatever the result.
        if (loadingDialog != null && loadingDialog.isVisible()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // The room opens only for result 0 with a selected game. Any other case, including result
        // 0 with no selection, shows the failure dialog.
        if(result == 0 && selectedGameInfo != null){
            Navigator.INSTANCE.toGangUpGameRoom(this,selectedGameInfo.gameId,roomId,selectedGameInfo.loadingPictureUrl);
        }else{
            new MatchFailDialog().show(getSupportFragmentManager(), "");
        }
    }

    private void showTypeSelectPopup() {
        SLog.info(TAG, "initSelectType");
        // Reloads the list so the selected flags match the current selectedGameInfo each time the
        // popup opens.
        loadGameTypes();

        if (firstTipView != null && firstTipView.getVisibility() == View.VISIBLE) {
            firstTipView.setVisibility(View.GONE);
        }

        popupListView = new ListView(this);
        popupAdapter = new PopupAdapter();
        popupListView.setAdapter(popupAdapter);

        // Focusable plus outside-touchable lets a tap outside the popup dismiss it, which triggers
        // the listener below.
        popupWindow = new PopupWindow(popupListView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.gang_up_unselect_icon);
        popupWindow.setBackgroundDrawable(drawable);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);


        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the arrow icon, clears the open-popup guard and returns the window
                // alpha to 1.
                icon.setImageResource(R.drawable.icon_open_up);
                popupListView = null;
                windowParams.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(windowParams);
                popupWindow.dismiss();
            }
        });
        // Dims the activity to 0.7 alpha while the popup is open.
        windowParams.alpha = 0.7f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(windowParams);
    }

    /**
     * Builds one TypeItemInfo per game and marks the item whose name matches selectedGameInfo.
     * With no selection and games A and B, A becomes selectedGameInfo and is marked; B is then
     * compared with A and left unmarked. An empty or null list leaves both typeItems and the
     * selection as they were.
     */
    private void loadGameTypes() {
        gameInfos = GangUpModel.getInstance().getGameInfoByGameType(gameType);
        if (!FP.empty(gameInfos)) {
            typeItems = new ArrayList<TypeItemInfo>();

            for (GangUpGameInfo gameInfo : gameInfos) {
                TypeItemInfo typeItemInfo = new TypeItemInfo();
                typeItemInfo.gameName = gameInfo.gameName;

                if (selectedGameInfo != null) {
                    // Matching is by name, so every game sharing the selected name is marked.
                    if (selectedGameInfo.gameName.equals(gameInfo.gameName)) {
                        typeItemInfo.selected = true;
                    } else {
                        typeItemInfo.selected = false;
                    }
                } else { // 第一次进来，默认选择列表中的第一个
                    selectedGameInfo = gameInfo;
                    typeItemInfo.selected = true;
                }

                typeItems.add(typeItemInfo);
            }
        }
    }

    /**
     * Row model for the popup; selected drives the row checkbox.
     */
    public final class TypeItemInfo {
        public String gameName;
        public boolean selected = false;
        public int index = 0;
    }

    /**
     * Binds typeItems to rows and turns a row tap into a game switch through the checkbox
     * listener.
     */
    public class PopupAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return typeItems.size();
        }

        @Override
        public Object getItem(int position) {
            return typeItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            LayoutInflater inflater = LayoutInflater.from(GangUpListActivity.this);
            ViewHolder holder = null;

            // Listeners are attached only when a row is inflated. Recycled rows keep them and read
            // their position from tags set at bind time.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.gang_up_type_item, null);

                holder.typeContainer = convertView.findViewById(R.id.gang_up_type);
                holder.nameText = (TextView) convertView.findViewById(R.id.gang_up_name);
                holder.selectedBox = (CheckBox) convertView.findViewById(R.id.gang_up_selected);

                holder.typeContainer.setTag(holder);
                convertView.setTag(holder);

                holder.selectedBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // The position comes from the tag set at bind time, so a recycled row acts
                        // on the item it currently shows.
                        final int itemPosition = (int) compoundButton.getTag();
                        // Only the changed item's flag is updated.
                        typeItems.get(itemPosition).selected = isChecked;
                        String gameName = typeItems.get(itemPosition).gameName;

                        if (isChecked) {
                            typeSelectText.setText(gameName);
                            // Picking the game that is already selected only updates the title and
                            // issues no search.
                            if (!selectedGameInfo.gameName.equals(gameName)) { // 一样的就不要再请求数据了
                                // Posted with this activity as the token and the current uptime,
                                // so it runs on a later main-loop pass and onDestroy can remove it
                                // by token.
                                MakeFriendsApplication.instance().getMainHandler().postAtTime(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Finds the game by name, makes it the selection, reports
                                        // the tab click and searches its rooms.
                                        for (GangUpGameInfo gameInfo: gameInfos) {
                                            if (typeItems.get(itemPosition).gameName.equals(gameInfo.gameName)) {
                                                selectedGameInfo = gameInfo;
                                                // 上报统计。
                                                XunHunStatistics.reportTabClick(gameInfo.gameName);

                                                presenter.search(gameInfo.gameId);
                                                break;
                                            }
                                        }
                                    }
                                }, GangUpListActivity.this, SystemClock.uptimeMillis());
                            }
                        }
                    }
                });

                // A row tap checks the box, which fires the listener above, then closes the popup.
                // Any exception is logged.
                holder.typeContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            ViewHolder holder = (ViewHolder) view.getTag();
                            holder.selectedBox.setChecked(true);
                            popupWindow.dismiss();
                        } catch (Exception e) {
                            SLog.e(TAG, "->holder.gangUpArae" + e);
                        }
                    }
                });

            } else {
                // Reuses the holder saved on the recycled row.
                holder = (ViewHolder) convertView.getTag();
            }

            holder.nameText.setText(typeItems.get(position).gameName);
            // The tag has to be set before setChecked, because setChecked may fire the listener,
            // which reads this tag.
            holder.selectedBox.setTag(position);
            holder.selectedBox.setChecked(typeItems.get(position).selected);
            // The container's tag is refreshed so the tap handler reaches this row's holder.
            holder.typeContainer.setTag(holder);

            return convertView;
        }

        /**
         * Caches the row's child views so recycled rows skip findViewById.
         */
        public final class ViewHolder {
            public View typeContainer;
            public TextView nameText;
            public CheckBox selectedBox;
        }
    }
}
