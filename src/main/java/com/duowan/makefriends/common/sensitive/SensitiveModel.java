/*
 * Keeps a list of sensitive-word rules loaded over the network and tests text against it. Three
 * seconds after creation it downloads a JSON config if the network is up; otherwise a later
 * connectivity event starts that download. It takes a list URL from the config or from
 * SharedPreferences, fetches that XML list with OkHttp and parses it on a background task into
 * FinanceSensitiveWord entries. The parsed list is shared state: the background parse rebuilds it
 * while containHighSensitiveWord reads it, and each rebuild also reloads the AhoCorasickUtils
 * dictionary with the match-type keywords.
 */
package com.duowan.makefriends.common.sensitive;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.duowan.makefriends.common.appdir.StoragePaths;
import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.makefriends.framework.util.FileUtils;
import com.duowan.makefriends.http.HttpManager;
import com.duowan.makefriends.http.HttpResponse;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.vl.NetWorkConnetChangedCallback;
import com.duowan.makefriends.vl.NetWorkConnetChanged_EventArgs;
import com.duowan.xunhuan.annotation.VLModelWrapper;
import com.yy.mobile.util.AhoCorasickUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.duowan.makefriends.model.BaseModel;
import com.duowan.makefriends.util.NetworkUtils;
import com.duowan.makefriends.scheduler.TaskScheduler;
import com.duowan.makefriends.framework.slog.SLog;

@VLModelWrapper
public class SensitiveModel extends BaseModel implements NetWorkConnetChangedCallback {

    private static final String TAG = "SensitiveModel";
    private static final String FINANCE_KWORD_LIST = "http://lists.example/financekwordlist";
    private static final long QUERY_DELAY_MILLIS = 3000;
    /**
     * SharedPreferences key for the last list URL taken from the config; every fallback reads it,
     * with FINANCE_KWORD_LIST as the default.
     */
    private static final String PREF_FINANCE_KWORD_LIST_URL = "PREF_FINANCE_KWORD_LIST_URL";

    /**
     * All three patterns are used with find(), so they match anywhere in the text. A single digit
     * is enough for NUMERIC_PATTERN, and PHONE_NUMBER_PATTERN needs at least 11 digits starting
     * with 1, e.g. 13812345678: '1', '3', then nine digits.
     */
    private static Pattern NUMERIC_PATTERN = Pattern.compile("[0-9]+");
    private static Pattern EMAIL_PATTERN = Pattern.compile("[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+.[a-zA-Z0-9_-]");
    private static Pattern PHONE_NUMBER_PATTERN = Pattern.compile("[1][3-8]+\\d{9}");

    /**
     * Created in init and read by queryFinanceSensitiveWords, also from callback threads when a
     * failed fetch is retried; volatile so those threads see the assignment. Before init it is
     * null, and a fetch would throw NullPointerException.
     */
    private volatile OkHttpClient mHttpclient;

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        init();
    }

    /**
     * Every event with a nonzero state starts a fresh query, so the list is reloaded after each
     * reconnect, not only the first.
     */
    private void onConnectivityChange(NetWorkConnetChanged_EventArgs event) {
        int networkState = event.getNowState();
        // 0 表示无网络
        if (networkState != 0) {
            SLog.info(TAG, "network is " + networkState + ", remove listener and query");
            querySensitiveWords();
        }
    }

    /**
     * Used when the config cannot be used: fetches the list from the saved URL, or from
     * FINANCE_KWORD_LIST if none was ever saved.
     */
    private void onGetSensitiveWordFailed() {
        SLog.info(TAG, "onGetSensitiveWordFailed");
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String url = sp.getString(PREF_FINANCE_KWORD_LIST_URL, FINANCE_KWORD_LIST);
        queryFinanceSensitiveWords(url);
    }

    /**
     * A non-empty financeKWord value is saved as the new fallback URL before it is fetched; an
     * absent or empty one means the saved or default URL is fetched instead. Empty content or a
     * JSON error goes to onGetSensitiveWordFailed, so every path ends in exactly one list fetch.
     */
    private void parseSensitiveWord(String content) {
        SLog.info(TAG, "parseSensitiveWord");
        if (content == null || content.length() == 0) {
            onGetSensitiveWordFailed();
            return;
        }
        try {
            String urlFormat = new JSONObject(content).optString("financeKWord");
            if (FP.empty(urlFormat)) {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                urlFormat = sp.getString(PREF_FINANCE_KWORD_LIST_URL, FINANCE_KWORD_LIST);
            } else {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                sp.edit().putString(PREF_FINANCE_KWORD_LIST_URL, urlFormat).apply();
            }
            queryFinanceSensitiveWords(urlFormat);
        } catch (Throwable e) {
            SLog.warn(TAG, "parseSensitiveWord error!" + e);
            onGetSensitiveWordFailed();
        }
    }

    private void queryFinanceSensitiveWords(final String url) {
        SLog.info(TAG, "queryFinanceSensitiveWords url:" + url);

        // maxStale of 365 days lets the disk cache built in init answer with a response up to a
        // year past its expiry.
        Request request = new Request.Builder().
                url(url)
                .cacheControl(new CacheControl.Builder().maxStale(365, TimeUnit.DAYS).build())
                .build();

        mHttpclient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                SLog.warn(TAG, "queryFinanceSensitiveWords, onErrorResponse:" + e);
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String urlFormat = sp.getString(PREF_FINANCE_KWORD_LIST_URL, FINANCE_KWORD_LIST);
                // 若与已保存的地址不同，则改用已保存的地址重试
                if (!url.equals(urlFormat)) {
                    // The retry passes the saved URL, so if that fails too, url equals the saved
                    // value and nothing more is queued.
                    queryFinanceSensitiveWords(urlFormat);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // These early returns leave mFinanceSensitiveWords untouched, so the previously
                // loaded list stays in force.
                if(response == null){
                    SLog.info(TAG, "->onResponse is null");
                    return;
                }else if (!response.isSuccessful()){
                    SLog.warn(TAG, "->onResponse is not uccessful");
                    return;
                } else {
                    SLog.info(TAG, "->queryFinanceSensitiveWords onResponse ok!");
                }

                // The body is read fully on the callback thread, so the task below works only on
                // this in-memory copy.
                final byte[] bytes = response.body().bytes();

                // Parsing and the list rebuild run on a TaskScheduler task; the catch at its end
                // logs any failure rather than letting it escape the task.
                TaskScheduler.execute( new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Debug builds also write the raw response, decoded with the platform
                            // default charset, to financeKWordList.txt in the debug directory.
                            if (AppContext.INSTANCE.isDebug()) {
                                String path = StoragePaths.getDebugDir() + "/financeKWordList.txt";
                                FileUtils.writeStringToFile(new String(bytes), path);
                                SLog.debug(TAG, "queryHighSensitiveWords, save file:" + path);
                            }

                            DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
                            // 禁止解析外部实体
                            try {
                                // If the parser does not support one of these features, the
                                // exception is ignored and parsing goes on with the factory's
                                // defaults.
                                domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                                domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                            } catch (ParserConfigurationException ignored) {
                            }
                            DocumentBuilder builder = domFactory.newDocumentBuilder();
                            InputStream is = new ByteArrayInputStream(bytes);
                            Document document = builder.parse(is);
                            Element root = document.getDocumentElement();
                            NodeList keywords = root.getElementsByTagName("keyword");
                            if (keywords == null) {
                                return;
                            }
                            // The list is cleared and refilled in place. A check that starts while
                            // this loop runs iterates a snapshot holding only the entries added so
                            // far.
                            mFinanceSensitiveWords.clear();
                            for (int i = 0; i < keywords.getLength(); i++) {
                                NodeList children = keywords.item(i).getChildNodes();
                                FinanceSensitiveWord word = new SensitiveModel.FinanceSensitiveWord();
                                // The type attribute decides the kind of entry: 'combination' or
                                // 'match' sets that flag. Any other value leaves both flags false,
                                // and containHighSensitiveWord then skips the entry.
                                if (keywords.item(i).getAttributes().getNamedItem("type").getNodeValue().equals("combination")) {
                                    word.combinationType = true;
                                }
                                else if(keywords.item(i).getAttributes().getNamedItem("type").getNodeValue().equals("match")){
                                    word.matchType = true;
                                }
                                // Each <text> child adds its text content as a keyword, while
                                // <numeric>, <email> and <mobile_phone_number> set the pattern
                                // flags. Other children, including the whitespace nodes DOM names
                                // '#text', are ignored.
                                for (int j = 0; j < children.getLength(); j++) {
                                    Node node = children.item(j);
                                    if(node.getNodeName().equals("text")){
                                        word.keywords.add(node.getTextContent());
                                    } else if(node.getNodeName().equals("numeric")){
                                        word.containNumeric = true;
                                    } else if(node.getNodeName().equals("email")){
                                        word.containEmail = true;
                                    } else if(node.getNodeName().equals("mobile_phone_number")){
                                        word.containPhoneNumber = true;
                                    }
                                }
                                mFinanceSensitiveWords.add(word);
                            }
                            // Runs after the loop, so the dictionary is built from the complete
                            // new list.
                            loadMatchWords();
                            SLog.debug(TAG, "queryFinanceSensitiveWords, words.length:"+mFinanceSensitiveWords.size());
                        } catch (Throwable e) {
                            SLog.error(TAG, "queryFinanceSensitiveWords, onResponse error! ",e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Success decodes the body with the platform default charset and passes it to
     * parseSensitiveWord; failure takes the saved-URL fallback.
     */
    private void querySensitiveWords() {
        SLog.info(TAG, "querySensitiveWords");
        HttpManager.getInstance().download("http://static.example/config/m/android/sensitiveWords.json",
                new HttpResponse() {
                    @Override
                    public void onDownload(String urlAddress, boolean ok, ByteBuffer data, String fileName) {
                        SLog.info(TAG, "querySensitiveWords onResponse " + ok);
                        if (ok) {
                            String content = new String(data.array());
                            parseSensitiveWord(content);
                        } else {
                            onGetSensitiveWordFailed();
                        }
                    }
                });
    }

    /**
     * The list's match words (each alone makes a text sensitive) go to the native matcher that
     * the profile checks ask (PersonModel.checkKeywordFilter), one a line.
     */
    private void loadMatchWords() {
        // Match entries with keywords [a, b] and [c] produce "a\nb\nc\n"; combination entries and
        // the numeric, email and phone flags add nothing. The dictionary is created before the
        // words are added, and this runs again on every reload.
        StringBuilder words = new StringBuilder();
        for (FinanceSensitiveWord word : mFinanceSensitiveWords) {
            if (word.matchType) {
                for (String keyword : word.keywords) {
                    words.append(keyword).append('\n');
                }
            }
        }
        AhoCorasickUtils.javaCreateDict("UTF-8");
        AhoCorasickUtils.javaAddWord(words.toString(), true);
    }

    /**
     * The native library is initialized and the HTTP client built before the delayed query can
     * need them. The disk cache holds 10 * 1024 * 1024 = 10,485,760 bytes under okhttpcache. If
     * there is no network after the 3 s delay, nothing is queued here and onNetWorkChange starts
     * the query later.
     */
    public void init() {
        AhoCorasickUtils.initLoadSensitiveLab();
        mHttpclient = new OkHttpClient.Builder()
                .cache(new Cache(new File(StoragePaths.getCacheDir() + "/okhttpcache/"), 10 * 1024 * 1024))
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        TaskScheduler.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    querySensitiveWords();
                } else {
                    SLog.info(TAG, "no network available, listen net state change, query after network ok");
                }
            }
        }, QUERY_DELAY_MILLIS);

    }

    /**
     * One parsed <keyword> element. All flags start false and keywords starts empty; the parser
     * sets at most one of combinationType and matchType.
     */
    public class FinanceSensitiveWord {
        public boolean combinationType = false;
        public boolean matchType = false;
        public boolean containNumeric = false;
        public boolean containEmail = false;
        public boolean containPhoneNumber = false;
        public List<String> keywords = new ArrayList<String>();

        @Override
        public String toString() {
            return "FinanceSensitiveWord{" +
                    "isCombinationType=" + combinationType +
                    ", isMatchType=" + matchType +
                    ", containNumeric=" + containNumeric +
                    ", containEmail=" + containEmail +
                    ", containPhoneNumber=" + containPhoneNumber +
                    ", keywords=" + keywords +
                    '}';
        }
    }

    /**
     * CopyOnWriteArrayList, so the background rebuild can change it while containHighSensitiveWord
     * iterates without ConcurrentModificationException.
     */
    private List<FinanceSensitiveWord> mFinanceSensitiveWords = new CopyOnWriteArrayList<>();

    /**
     * Checks entries in list order and returns true on the first hit; empty content returns false
     * at once. The method is synchronized on the model, so checks run one at a time, but the
     * background rebuild does not take this lock.
     */
    public synchronized boolean containHighSensitiveWord(String content) {
        if (FP.empty(content)) {
            return false;
        }
        SLog.debug(TAG, "->containHighSensitiveWord " + mFinanceSensitiveWords);
        for (FinanceSensitiveWord word : mFinanceSensitiveWords) {
            // A combination entry hits only if every flagged pattern is found and every keyword
            // appears. Example: keywords [pay, card] with containNumeric hit on 'pay by card 123',
            // while 'pay by card' fails the numeric test and the loop moves to the next entry.
            if (word.combinationType == true) {
                if (word.containNumeric && !NUMERIC_PATTERN.matcher(content).find()) {
                    continue;
                }
                if (word.containEmail && !EMAIL_PATTERN.matcher(content).find()) {
                    continue;
                }
                if (word.containPhoneNumber && !PHONE_NUMBER_PATTERN.matcher(content).find()) {
                    continue;
                }
                if(word.keywords.size() > 0){
                    boolean containAllKeywords = true;
                    for(String keyword : word.keywords){
                        if(!content.contains(keyword)){
                            containAllKeywords = false;
                            break;
                        }
                    }
                    if(containAllKeywords){
                        return true;
                    }
                }else{
                    // With no keywords, the entry hits once all its flagged patterns have passed
                    // above; an entry with neither keywords nor flags never hits.
                    if (word.containNumeric || word.containEmail || word.containPhoneNumber) {
                        return true;
                    }
                }
            } else if(word.matchType){
                // A match entry hits on any single test: one flagged pattern found, or one keyword
                // present as a substring, e.g. keywords [pay, card] hit on 'card'.
                if(word.containNumeric && NUMERIC_PATTERN.matcher(content).find()){
                    return true;
                }
                if(word.containEmail && EMAIL_PATTERN.matcher(content).find()){
                    return true;
                }
                if(word.containPhoneNumber && PHONE_NUMBER_PATTERN.matcher(content).find()){
                    return true;
                }
                for(String keyword : word.keywords){
                    if(content.contains(keyword)){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onNetWorkChange(NetWorkConnetChanged_EventArgs event) {
        onConnectivityChange(event);
    }

}
