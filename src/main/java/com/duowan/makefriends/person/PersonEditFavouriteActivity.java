/*
 * Searches movies, music or books by keyword and hands the row the user taps back to the caller as
 * an activity result. The caller passes the search kind, the items already chosen and a title
 * resource as intent extras. The IME search action or the search button goes through startSearch
 * to doSearch, which asks PersonDoubanModel for one page at searchOffset, and a pull-up on the
 * list footer asks for the next page. Results come back through the OnSearchResult callbacks,
 * which drop items already in favList, replace or append the rows, and move searchOffset forward.
 * Tapping a row calls returnResult, and the back arrow cancels.
 */
package com.duowan.makefriends.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.LoadingTipBox;
import com.duowan.makefriends.common.MFTitle;
import com.duowan.makefriends.common.MFToast;
import com.duowan.makefriends.common.VLListFooterCommon;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.person.callback.DoubanCallback;
import com.duowan.makefriends.person.data.DoubanBookData;
import com.duowan.makefriends.person.data.DoubanMovieData;
import com.duowan.makefriends.person.data.DoubanMusicData;
import com.duowan.makefriends.prelogin.components.MFEditText;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.util.ImeUtil;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonEditFavouriteActivity extends MakeFriendsActivity implements DoubanCallback.OnSearchResult {


    /**
     * Row data for one search result. url is filled only by onMovies, from the poster field, and
     * stays null for music and book rows.
     */
    public static final class TItemInfo {
        public String name;
        public String url;
    }

    /**
     * One entry of the serialized "fav_list" extra. Results that match an entry by name are
     * hidden, and for movies the url must match as well.
     */
    public static final class TFavItem implements Serializable {
        String name;
        String url;
    }

    /**
     * 0 means movies, 1 music and 2 books. Any other value makes doSearch send nothing and makes
     * the empty-input toast name movies.
     */
    private int searchType = 0;
    /**
     * Offset of the next page to request. It is reset to 0 when a search clears the results, and
     * each callback sets it to offset plus the number of items received. For example, 20 items at
     * offset 0 make the next pull-up ask for offset 20.
     */
    private int searchOffset = 0;
    private MFEditText searchInput;
    private VLListView searchResultList;
    private View emptyArea;
    private ArrayList<TFavItem> favList;
    private LoadingTipBox loadingTipBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The observer stays registered until onDestroy, so results that arrive while the activity
        // is paused still reach the callbacks.
        NotificationCenter.INSTANCE.addObserver(this);

        searchType = getIntent().getIntExtra("search_type", searchType);
        // Every callback calls favList.size() without a null check, so callers must supply this
        // extra.
        favList = (ArrayList<TFavItem>) getIntent().getSerializableExtra("fav_list");
        int title = getIntent().getIntExtra("title", R.string.main_search);
        setContentView(R.layout.person_edit_favourite_activity);
        searchInput = (MFEditText) findViewById(R.id.search_input);
        searchResultList = (VLListView) findViewById(R.id.search_result_list);
        emptyArea = findViewById(R.id.person_fav_search_empty_area);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Passing true restarts paging from offset 0, so a new keyword replaces the
                    // old results instead of appending to them.
                    startSearch(searchInput.getText().toString(), true);
                    return true;
                }
                return false;
            }
        });

        VLListFooterCommon footer = new VLListFooterCommon();
        footer.setPullUpRefreshHandler(new VLListFooterCommon.PullUpRefreshHandler() {
            @Override
            public void onPullUpToRefresh() {
                // A pull-up skips startSearch, so it bypasses the empty-keyword check and the
                // loading box. It keeps searchOffset, so the page it receives is appended.
                doSearch(searchInput.getText().toString(), false);
            }
        });
        searchResultList.setListFooter(footer);

        MFTitle mfTitle = (MFTitle) findViewById(R.id.layout_title);
        mfTitle.setTitle(title);
        mfTitle.setLeftIcon(R.drawable.common_back_white_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving by the back arrow returns no data.
                setResult(Activity.RESULT_CANCELED);
                ImeUtil.hideIme(searchInput);
                finish();
            }
        });

        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch(searchInput.getText().toString(), true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        NotificationCenter.INSTANCE.removeObserver(this);
    }

    private void startSearch(String keyword, boolean clearResult) {
        // An empty keyword sends no request and only shows a toast naming the kind being searched.
        if (FP.empty(keyword)) {
            int typeResId = R.string.person_label_title_movie;
            switch (searchType) {
                case 0:
                    typeResId = R.string.person_label_title_movie;
                    break;
                case 1:
                    typeResId = R.string.person_label_title_music;
                    break;
                case 2:
                    typeResId = R.string.person_label_title_book;
                    break;
            }
            MFToast.makeToast(this, 3,
                    getString(R.string.person_fav_search_error_input_empty, getString(typeResId)), 2000).show();
        } else {
            // Hides the keyboard, sends the request, then shows the loading box. The loading box
            // appears only for searches the user starts, not for pull-ups.
            ImeUtil.hideIme(searchInput);
            doSearch(keyword, clearResult);
            showLoadingTip();
        }
    }

    /**
     * Routes the keyword to the model search for the current kind. When clearResult is false it
     * reuses the offset left by the last callback.
     */
    private void doSearch(String keyword, boolean clearResult) {
        if (clearResult) searchOffset = 0;
        switch (searchType) {
            case 0:
                PersonDoubanModel.searchMovies(keyword, searchOffset);
                break;
            case 1:
                PersonDoubanModel.searchMusics(keyword, searchOffset);
                break;
            case 2:
                PersonDoubanModel.searchBooks(keyword, searchOffset);
                break;
        }
    }

    /**
     * Book results are matched against favourites by name only, so the url of a book row stays
     * null.
     */
    @Override
    public void onBooks(List<DoubanBookData> data, int offset) {
        hideLoadingTip();
        // Ends the footer's pull-up state, whether this page came from a pull-up or from a new
        // search.
        searchResultList.getListFooter().endRefresh();
        ArrayList<TItemInfo> newData = new ArrayList<>();
        int dataSize = data.size();
        int favListSize = favList.size();
        for (int i = 0; i < dataSize; ++i) {
            boolean inFavList = false;
            for (int j = 0; j < favListSize; ++j) {
                if (favList.get(j).name.equals(data.get(i).name)) {
                    inFavList = true;
                    break;
                }
            }
            if (!inFavList) {
                TItemInfo item = new TItemInfo();
                item.name = data.get(i).name;
                newData.add(item);
            }
        }
        // Offset 0 marks the first page of a search, so the old rows are cleared before the new
        // ones are added. Later pages are appended.
        if (offset == 0) {
            searchResultList.clearData();
            searchResultList.addDataList(VLTypePersonFavSearchResult.class, newData);
            searchResultList.notifyDataChanged(0);
        } else {
            searchResultList.addDataList(VLTypePersonFavSearchResult.class, newData);
            searchResultList.notifyDataChanged(2);
        }
        // The count used here is taken before filtering, so hidden favourites still advance
        // paging. For example, 20 results at offset 0 with 3 already in favList show 17 rows but
        // set the offset to 20.
        searchOffset = data.size() + offset;
        // Emptiness is checked on the whole list, not on this page, so a later page that filters
        // down to nothing leaves earlier rows visible.
        updateEmptyState(searchResultList.isDataEmpty());
    }

    /**
     * A movie is hidden only when both its name and its poster url match a favourite. A same-named
     * movie with a different poster is still listed.
     */
    @Override
    public void onMovies(List<DoubanMovieData> data, int offset) {
        hideLoadingTip();
        searchResultList.getListFooter().endRefresh();
        ArrayList<TItemInfo> newData = new ArrayList<>();
        int dataSize = data.size();
        int favListSize = favList.size();
        for (int i = 0; i < dataSize; ++i) {
            boolean inFavList = false;
            for (int j = 0; j < favListSize; ++j) {
                if (favList.get(j).name.equals(data.get(i).name) && favList.get(j).url.equals(data.get(i).pic)) {
                    inFavList = true;
                    break;
                }
            }
            if (!inFavList) {
                TItemInfo item = new TItemInfo();
                item.name = data.get(i).name;
                item.url = data.get(i).pic;
                newData.add(item);
            }
        }
        if (offset == 0) {
            searchResultList.clearData();
            searchResultList.addDataList(VLTypePersonFavSearchResult.class, newData);
            searchResultList.notifyDataChanged(0);
        } else {
            searchResultList.addDataList(VLTypePersonFavSearchResult.class, newData);
            searchResultList.notifyDataChanged(2);
        }
        searchOffset = data.size() + offset;
        updateEmptyState(searchResultList.isDataEmpty());
    }

    /**
     * Music results are handled the same way as books: matched by name only, with no url.
     */
    @Override
    public void onMusics(List<DoubanMusicData> data, int offset) {
        hideLoadingTip();
        searchResultList.getListFooter().endRefresh();
        ArrayList<TItemInfo> newData = new ArrayList<>();
        int dataSize = data.size();
        int favListSize = favList.size();
        for (int i = 0; i < dataSize; ++i) {
            boolean inFavList = false;
            for (int j = 0; j < favListSize; ++j) {
                if (favList.get(j).name.equals(data.get(i).name)) {
                    inFavList = true;
                    break;
                }
            }
            if (!inFavList) {
                TItemInfo item = new TItemInfo();
                item.name = data.get(i).name;
                newData.add(item);
            }
        }
        if (offset == 0) {
            searchResultList.clearData();
            searchResultList.addDataList(VLTypePersonFavSearchResult.class, newData);
            searchResultList.notifyDataChanged(0);
        } else {
            searchResultList.addDataList(VLTypePersonFavSearchResult.class, newData);
            searchResultList.notifyDataChanged(2);
        }
        searchOffset = data.size() + offset;
        updateEmptyState(searchResultList.isDataEmpty());
    }

    /**
     * Creates a new box on every call and replaces the previous reference. If no result arrives
     * within 60000 ms, a timeout toast is shown.
     */
    private void showLoadingTip() {
        loadingTipBox = new LoadingTipBox(this);
        loadingTipBox.setText(getString(R.string.person_fav_searching_tip));
        loadingTipBox.setOnTimeoutListener(new LoadingTipBox.OnTimeoutListener() {
            @Override
            public void onTimeout() {
                Toast.makeText(PersonEditFavouriteActivity.this, R.string.person_fav_searching_timeout, Toast.LENGTH_SHORT).show();
            }
        });
        loadingTipBox.showWithTimeout(60000);
    }

    /**
     * loadingTipBox stays null until the first startSearch, and the guard covers results that
     * arrive before then.
     */
    private void hideLoadingTip() {
        if (loadingTipBox != null) {
            loadingTipBox.dismiss();
        }
    }

    /**
     * Returns RESULT_OK with the row's name and url. For music and book rows the url extra is
     * null.
     */
    private void returnResult(TItemInfo result) {
        Intent intent = new Intent();
        intent.putExtra("name", result.name);
        intent.putExtra("url", result.url);
        setResult(Activity.RESULT_OK, intent);
        ImeUtil.hideIme(searchInput);
        finish();
    }

    /**
     * Exactly one of the list and the empty area is shown at a time.
     */
    private void updateEmptyState(boolean empty) {
        searchResultList.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyArea.setVisibility(empty ? View.VISIBLE : View.GONE);
    }


    /**
     * Row type for the result list. onViewCreate attaches a click listener once per view, and
     * onViewUpdate tags the view with its current item, so a click always returns the item the
     * view is showing now.
     */
    public static class VLTypePersonFavSearchResult implements VLListView.VLListViewType<TItemInfo> {

        private static class ViewHolder {
            public View view;
            public TextView nameText;
        }

        @Override
        public View onViewCreate(final VLListView listView, int index, LayoutInflater inflater, TItemInfo data, Object obj) {
            View view = inflater.inflate(R.layout.person_info_fav_search_result_item, null, false);
            final ViewHolder holder = new ViewHolder();
            holder.view = view;
            holder.nameText = (TextView) holder.view.findViewById(R.id.item_name);
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // ViewTag1 is written in onViewUpdate, so the click reads whichever item
                        // was bound to the view most recently.
                        TItemInfo item = (TItemInfo) v.getTag(R.id.ViewTag1);
                        // The list's context is cast to this activity. Any failure in the cast or
                        // in returnResult is logged instead of thrown out of the click.
                        PersonEditFavouriteActivity activity = (PersonEditFavouriteActivity) listView.getContext();
                        if (activity != null) {
                            activity.returnResult(item);
                        }
                    } catch (Exception e) {
                        SLog.e("PersonEditFavouriteActivity", "->onViewCreate:" + e);
                    }
                }
            });
            // The holder is kept as the view's default tag so onViewUpdate can find the name text
            // without calling findViewById again.
            view.setTag(holder);

            return view;
        }

        @Override
        public void onViewUpdate(VLListView listView, int index, View view, TItemInfo data, Object obj) {
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder != null) {
                holder.view.setTag(R.id.ViewTag1, data);
                holder.nameText.setText(data.name);
            }
        }
    }
}
