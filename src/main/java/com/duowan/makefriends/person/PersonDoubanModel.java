/*
 * Runs keyword searches for movies, music and books over HTTP and delivers each result page to
 * DoubanCallback.OnSearchResult observers. Each public search method hands search() a kind and a
 * Parser. search() builds the URL from domain(), enqueues the request on the shared OkHttpClient,
 * reads the JSON body on OkHttp's callback thread and posts the Parser to the main thread.
 * onAfterCreate registers DoubanCallback with NotificationCenter, the hub the parsers dispatch
 * through. Callers get nothing back directly; results arrive only through those observers, tagged
 * with the offset that was requested.
 */
package com.duowan.makefriends.person;

import com.duowan.xunhuan.annotation.VLModelWrapper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.makefriends.model.BaseModel;
import com.duowan.makefriends.person.callback.DoubanCallback;
import com.duowan.makefriends.person.data.DoubanBookData;
import com.duowan.makefriends.person.data.DoubanMovieData;
import com.duowan.makefriends.person.data.DoubanMusicData;
import com.yy.androidlib.util.notification.NotificationCenter;

import com.duowan.makefriends.framework.slog.SLog;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@VLModelWrapper
public class PersonDoubanModel extends BaseModel {
    public static final String DOUBAN_DOMAIN = "https://api.douban.com/v2/";
    /**
     * Sent as the Host header on every search request.
     */
    public static final Header header = new BasicHeader("Host", "api.douban.com");

    /** How many items a search page holds. */
    private static final int PAGE_SIZE = 20;

    /**
     * One client and one main-thread Handler are shared by all searches.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        NotificationCenter.INSTANCE.addCallbacks(DoubanCallback.class);
    }

    /**
     * Douban's API address: DOUBAN_DOMAIN, or the "douban" entry of the "http_setting" preferences
     * (e.g. to point it at this machine).
     */
    private static String domain() {
        String setting = AppContext.getApplicationContext()
                .getSharedPreferences("http_setting", Context.MODE_PRIVATE).getString("douban", null);
        // The value is joined straight to the kind, so a preference value needs its own trailing
        // slash, as DOUBAN_DOMAIN has; a null or empty value falls back to DOUBAN_DOMAIN.
        return setting == null || setting.isEmpty() ? DOUBAN_DOMAIN : setting;
    }

    /** Searches movies; the page goes to DoubanCallback.OnSearchResult.onMovies. */
    public static void searchMovies(String keyword, final int offset) {
        search("movie", keyword, offset, new Parser() {
            @Override
            public void parse(JSONObject json) {
                // Each subject becomes one item; a subject without an images object gets an empty
                // pic rather than null.
                final List<DoubanMovieData> list = new ArrayList<>();
                JSONArray subjects = json.optJSONArray("subjects");
                for (int i = 0; subjects != null && i < subjects.length(); i++) {
                    JSONObject subject = subjects.optJSONObject(i);
                    DoubanMovieData data = new DoubanMovieData();
                    data.name = subject.optString("title");
                    JSONObject images = subject.optJSONObject("images");
                    data.pic = images == null ? "" : images.optString("small");
                    list.add(data);
                }
                // The requested offset is passed back so the observer can tell which page the list
                // belongs to, e.g. 0 for the first page and 20 for the next.
                NotificationCenter.INSTANCE.getObserver(DoubanCallback.OnSearchResult.class).onMovies(list, offset);
            }
        });
    }

    /** Searches music; the page goes to DoubanCallback.OnSearchResult.onMusics. */
    public static void searchMusics(String keyword, final int offset) {
        search("music", keyword, offset, new Parser() {
            @Override
            public void parse(JSONObject json) {
                final List<DoubanMusicData> list = new ArrayList<>();
                JSONArray musics = json.optJSONArray("musics");
                // The loop guard also covers a missing array, which still produces a callback with
                // an empty list.
                for (int i = 0; musics != null && i < musics.length(); i++) {
                    DoubanMusicData data = new DoubanMusicData();
                    data.name = musics.optJSONObject(i).optString("title");
                    list.add(data);
                }
                NotificationCenter.INSTANCE.getObserver(DoubanCallback.OnSearchResult.class).onMusics(list, offset);
            }
        });
    }

    /** Searches books; the page goes to DoubanCallback.OnSearchResult.onBooks. */
    public static void searchBooks(String keyword, final int offset) {
        search("book", keyword, offset, new Parser() {
            @Override
            public void parse(JSONObject json) {
                final List<DoubanBookData> list = new ArrayList<>();
                JSONArray books = json.optJSONArray("books");
                for (int i = 0; books != null && i < books.length(); i++) {
                    DoubanBookData data = new DoubanBookData();
                    data.name = books.optJSONObject(i).optString("title");
                    list.add(data);
                }
                NotificationCenter.INSTANCE.getObserver(DoubanCallback.OnSearchResult.class).onBooks(list, offset);
            }
        });
    }

    /**
     * Turns one decoded response into typed items and dispatches them; search() only ever calls it
     * on the main thread.
     */
    private interface Parser {
        void parse(JSONObject json);
    }

    /**
     * GET {domain}{kind}/search?q=..&start=..&count=..; the answer is parsed on the main thread. A
     * failed request is only logged: the search screen's own timeout tells the user.
     */
    private static void search(String kind, String keyword, int offset, final Parser parser) {
        String url = domain() + kind + "/search?q=" + urlEncode(keyword) + "&start=" + offset + "&count=" + PAGE_SIZE;
        Request request = new Request.Builder().url(url).header(header.getName(), header.getValue()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors are only logged; no observer is called, so the caller hears
                // nothing for this page.
                SLog.e("PersonDoubanModel", "->search failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A non-2xx status or a missing body ends here without any callback.
                    if (!response.isSuccessful() || response.body() == null) {
                        SLog.e("PersonDoubanModel", "->search answered " + response.code());
                        return;
                    }
                    // The body is read and parsed on OkHttp's thread so the main thread only
                    // receives a ready JSONObject; malformed JSON lands in the catch below.
                    final JSONObject json = new JSONObject(response.body().string());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            parser.parse(json);
                        }
                    });
                } catch (Exception e) {
                    SLog.e("PersonDoubanModel", "->search answer unreadable: " + e);
                } finally {
                    // Closing in finally releases the response on every path, including the early
                    // return and parse errors.
                    response.close();
                }
            }
        });
    }

    private static String urlEncode(String input) {
        try {
            // If UTF-8 is unsupported this logs and returns an empty string, so the request still
            // goes out with an empty q.
            return URLEncoder.encode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            SLog.e("PersonDoubanModel", "->urlEncode:" + e);
            return "";
        }
    }
}
