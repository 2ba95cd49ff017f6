/*
 * Declares only the listener shapes, with one method for each kind of search. The offset comes
 * with each page, so a receiver can tell a first page from a later one.
 */
package com.duowan.makefriends.person.callback;

import com.duowan.makefriends.person.data.DoubanBookData;
import com.duowan.makefriends.person.data.DoubanMovieData;
import com.duowan.makefriends.person.data.DoubanMusicData;

import java.util.List;

/**
 * Results of PersonDoubanModel's searches, sent through NotificationCenter; offset is where the
 * page starts (0 for a new search).
 */
public interface DoubanCallback {

    interface OnSearchResult {
        void onMovies(List<DoubanMovieData> data, int offset);

        void onMusics(List<DoubanMusicData> data, int offset);

        void onBooks(List<DoubanBookData> data, int offset);
    }
}
