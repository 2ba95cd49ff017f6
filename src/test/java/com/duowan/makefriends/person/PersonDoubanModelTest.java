/*
 * Checks that PersonDoubanModel's static movie, music and book searches send their query to a
 * local MockWebServer, and that the parsed list reaches observers registered with
 * NotificationCenter. setUp writes the server's /v2/ address under the "douban" key of the
 * http_setting preferences, then fetches the model and registers the observer. Each test enqueues
 * a body, starts a search, checks the recorded request path, and polls until the observer has
 * filled results. tearDown removes the observer and stops the server, so no callback carries into
 * the next test.
 */
package com.duowan.makefriends.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.duowan.makefriends.person.callback.DoubanCallback;
import com.duowan.makefriends.person.data.DoubanBookData;
import com.duowan.makefriends.person.data.DoubanMovieData;
import com.duowan.makefriends.person.data.DoubanMusicData;
import com.duowan.makefriends.vl.VLApplication;
import com.yy.androidlib.util.notification.NotificationCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PersonDoubanModelTest {

    private final MockWebServer douban = new MockWebServer();
    /**
     * Each callback adds its whole list as one element. So results.get(0) is the full list of the
     * first answer, and an empty results means no callback ran.
     */
    private final List<Object> results = new ArrayList<>();

    private final DoubanCallback.OnSearchResult observer = new DoubanCallback.OnSearchResult() {
        @Override
        public void onMovies(List<DoubanMovieData> data, int offset) {
            results.add(data);
        }

        @Override
        public void onMusics(List<DoubanMusicData> data, int offset) {
            results.add(data);
        }

        @Override
        public void onBooks(List<DoubanBookData> data, int offset) {
            results.add(data);
        }
    };

    @Before
    public void setUp() throws Exception {
        douban.start();
        // commit writes synchronously, so the base address ending in /v2/ is stored before any
        // search builds its request.
        RuntimeEnvironment.getApplication().getSharedPreferences("http_setting", Context.MODE_PRIVATE).edit()
                .putString("douban", douban.url("/v2/").toString()).commit();
        VLApplication.instance().getModel(PersonDoubanModel.class);
        NotificationCenter.INSTANCE.addObserver(observer);
    }

    @After
    public void tearDown() throws Exception {
        NotificationCenter.INSTANCE.removeObserver(observer);
        douban.shutdown();
    }

    /**
     * Polls at most 300 times, sleeping 10 ms and advancing the Robolectric main looper by 10 ms
     * each round, about 3 s in all. It returns as soon as a callback has added to results; on
     * timeout it just returns and leaves the assertions to fail.
     */
    private void waitForResult() throws InterruptedException {
        for (int i = 0; i < 300 && results.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aMovieSearchAsksDoubanForThePageAndHandsOnTheTitlesAndPosters() throws Exception {
        douban.enqueue(new MockResponse().setBody("{\"subjects\":[{\"title\":\"霸王别姬\",\"images\":{\"small\":\"http://img/1.jpg\"}}]}"));

        PersonDoubanModel.searchMovies("霸王 别姬", 20);
        // takeRequest blocks for up to 30 s and gives null on timeout, which would make the next
        // line throw.
        RecordedRequest request = douban.takeRequest(30, TimeUnit.SECONDS);
        // The space in the query is sent as + and the other characters as percent-encoded UTF-8.
        // The offset 20 passed in becomes start=20.
        assertTrue(request.getPath(), request.getPath().startsWith("/v2/movie/search?q=%E9%9C%B8%E7%8E%8B+%E5%88%AB%E5%A7%AC&start=20"));
        // The request reached the local server, yet its Host header names api.douban.com. So the
        // header is set apart from the configured base address.
        assertEquals("api.douban.com", request.getHeader("Host"));

        waitForResult();
        // The unchecked cast holds because onMovies is the only callback a movie search answers
        // through.
        List<DoubanMovieData> movies = (List<DoubanMovieData>) results.get(0);
        assertEquals(1, movies.size());
        assertEquals("霸王别姬", movies.get(0).name);
        assertEquals("http://img/1.jpg", movies.get(0).pic);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void musicAndBookSearchesReadTheirOwnLists() throws Exception {
        douban.enqueue(new MockResponse().setBody("{\"musics\":[{\"title\":\"夜曲\"}]}"));
        PersonDoubanModel.searchMusics("夜曲", 0);
        assertTrue(douban.takeRequest(30, TimeUnit.SECONDS).getPath().startsWith("/v2/music/search"));
        waitForResult();
        assertEquals("夜曲", ((List<DoubanMusicData>) results.get(0)).get(0).name);

        // Clearing results makes waitForResult wait for the book answer instead of returning at
        // once on the music list.
        results.clear();
        douban.enqueue(new MockResponse().setBody("{\"books\":[{\"title\":\"围城\"}]}"));
        PersonDoubanModel.searchBooks("围城", 0);
        assertTrue(douban.takeRequest(30, TimeUnit.SECONDS).getPath().startsWith("/v2/book/search"));
        waitForResult();
        assertEquals("围城", ((List<DoubanBookData>) results.get(0)).get(0).name);
    }

    @Test
    public void aFailedSearchHandsOnNothing() throws Exception {
        // A 500 status; nothing is added, so waitForResult runs its full loop of about 3 s before
        // the emptiness check.
        douban.enqueue(new MockResponse().setResponseCode(500));
        PersonDoubanModel.searchBooks("围城", 0);
        douban.takeRequest(30, TimeUnit.SECONDS);
        waitForResult();
        assertTrue(results.isEmpty());
    }
}
