/*
 * Backs a list of online song search results that fetches pages of ten songs in the background and
 * grows as the user scrolls. searchSongs starts at page 1 and loadMore bumps the shared page
 * counter. searchSongInPage runs the blocking search on a new thread and posts the result to the
 * UI thread, where page 1 replaces the list through refresh and later pages are appended through
 * addSongs. getView asks for the next page when the last row is bound and canLoadMore is set.
 * Subclasses build and fill the row views, and two optional listeners hear the outcome of first
 * pages and of later pages.
 */
package com.duowan.makefriends.room.plugin.music.search;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.duowan.makefriends.common.log.MLog;
import com.duowan.makefriends.room.plugin.music.MusicSDKHelper;
import com.duowan.makefriends.room.plugin.music.XiamiOnlineSong;
import com.duowan.makefriends.room.plugin.music.XiamiSearchResult;
import com.selvanix.sdk.MusicPlayer;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchSongAdapter extends BaseAdapter implements MusicPlayer.OnCompletionListener {
    private Activity activity;
    private List<XiamiOnlineSong> songList;
    private int page;
    private String searchStr;
    /**
     * Set from the last result's more flag on the worker thread. It stays false until a search
     * returns, so getView fetches no page beyond the first until a result says more exist.
     */
    private boolean canLoadMore = false;

    /**
     * Hears page 1 outcomes only; onLoadMoreListener hears the outcomes of every later page.
     */
    private OnQueryListener onSearchListener;
    private OnQueryListener onLoadMoreListener;

    public interface OnQueryListener{
        void onQuerySuccess(XiamiOnlineSong[] songs);
        void onQueryFail();
        void onQueryEmpty();
    }

    public SearchSongAdapter(Activity activity) {
        this.activity = activity;
        songList = new ArrayList<XiamiOnlineSong>();
    }

    public void setOnSearchListener(OnQueryListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    public void setOnLoadMoreListener(OnQueryListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Replaces the whole list, then drops null entries walking from the end, so each removal does
     * not shift entries still to be checked. The listener gets the original array, and the outcome
     * is chosen from data.length before nulls are dropped. For example, [a, null] leaves a one-row
     * list and calls onQuerySuccess with both entries.
     */
    public void refresh(XiamiOnlineSong[] data){
        songList.clear();
        for(int i=0; i<data.length; i++){
            songList.add(data[i]);
        }
        for(int i = songList.size()-1; i > -1; i-- ){
            if( songList.get(i) == null ){
                songList.remove(i);
            }
        }
        notifyDataSetInvalidated();
        if (data.length > 0 && onSearchListener != null) {
            onSearchListener.onQuerySuccess(data);
        }else if (data.length == 0 && onSearchListener != null){
            onSearchListener.onQueryEmpty();
        }
    }

    /**
     * Appends without removing nulls, so later pages may hold null rows; getItemId gives -1 for
     * those.
     */
    public void addSongs(XiamiOnlineSong[] songs){
        for( int i=0; i<songs.length; i++ ){
            songList.add( songs[i] );
        }
        notifyDataSetChanged();
        if (songs.length > 0 && onLoadMoreListener != null) {
            onLoadMoreListener.onQuerySuccess(songs);
        }else if (songs.length == 0 && onLoadMoreListener != null){
            onLoadMoreListener.onQueryEmpty();
        }
    }

    /**
     * Only the list changes and the listener calls are posted back through the activity. A
     * non-null result whose songs are null only updates canLoadMore and posts nothing, so no
     * listener is called for it.
     */
    private void searchSongInPage(final String searchStr, final int page){
        new Thread(new Runnable() {
            public void run() {
                // Asks for ten songs per page; page numbers start at 1.
                final XiamiSearchResult result =  MusicSDKHelper.searchSongSync( searchStr, 10, page );
                if( result != null ){
                    // Written on this worker thread and read by getView on the UI thread.
                    canLoadMore = result.more;
                    if( result.songs != null ){
                        if( page == 1  ){
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    refresh(result.songs);
                                }
                            });
                        }else{
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    addSongs(result.songs);
                                }
                            });
                        }
                    }
                } else if( result == null ){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failed later page is asked for again when the last row shows again.
                            if (page != 1 && page == SearchSongAdapter.this.page) {
                                SearchSongAdapter.this.page--;
                                canLoadMore = true;
                            }
                            if (page == 1  && onSearchListener != null) {
                                onSearchListener.onQueryFail();
                                MLog.info(SearchSongAdapter.this, "SearchSongsFail page:1 key:%s", searchStr);
                            }else if (page != 1 && onLoadMoreListener != null) {
                                onLoadMoreListener.onQueryFail();
                                MLog.info(SearchSongAdapter.this, "LoadMoreFail page:%d key:%s",page, searchStr);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Starts a new query from page 1. Nothing cancels a request that is already running, so its
     * result is still posted when it arrives.
     */
    public void searchSongs(String searchStr){
        this.searchStr = searchStr;
        page = 1;
        searchSongInPage(searchStr, page);
    }

    /**
     * Reuses searchStr from the last searchSongs call; getView calls this once the last row is
     * bound.
     */
    public void loadMore(){
        page++;
        searchSongInPage(searchStr, page);
    }

    @Override
    public int getCount() {
        return songList.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        if( position < 0 || position >= songList.size() ){
            return null;
        }
        return songList.get(position);
    }

    @Override
    public long getItemId(int position) {
        if( position < 0 || position >= songList.size() ){
            return -1;
        }
        // Returns the song id as the row id. Callers must pass an in-range position, and -1 means
        // out of range or an empty entry.
        XiamiOnlineSong song = songList.get(position);
        if( song == null ){
            return -1;
        }
        return song.song_id;
    }

    public abstract View onCreateView(Activity mActivity, int position);
    public abstract void onUpdateView(View v, int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is built only when no recycled view is passed in, and every row, new or reused, is
        // filled again by onUpdateView.
        if( convertView == null ){
            convertView = onCreateView( activity, position );
        }
        onUpdateView( convertView, position );

        // Reaching the last row triggers a fetch of the next page. canLoadMore is cleared here and
        // set again when the next result arrives, so rebinding the last row meanwhile does not
        // request further pages.
        if( position >= songList.size()-1 && canLoadMore == true ){
            canLoadMore = false;
            loadMore();
        }

        return convertView;
    }
}
