/*
 * Entry point that builds a MusicManager with the app credentials and stamps it with the device id
 * and this SDK's version. It then offers login, logout, raw API requests, and reading and writing
 * of local audio tags. Login calls the account.oauth method, parses the returned data into
 * TokenInfo and stores the tokens through the manager. isLogin compares k.getUserId() with the
 * literal NONE. Tag and cover work goes to com.selvanix.audio.c after the file checks made here.
 * setApiHost rewrites static endpoint fields, so it affects every instance in the process.
 */
package com.selvanix.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.selvanix.audio.b.b;
import com.selvanix.core.a.k;
import com.selvanix.core.api.ApiResponse;
import com.selvanix.core.b.c;
import com.selvanix.core.b.g;
import com.selvanix.core.b.m;
import com.selvanix.core.exceptions.AuthExpiredException;
import com.selvanix.core.exceptions.ResponseErrorException;
import com.selvanix.music.a.b.a;
import com.selvanix.sdk.entities.LocalSongTag;
import com.selvanix.sdk.entities.LoginResult;
import com.selvanix.sdk.entities.TokenInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class XiamiSDK {
    private static final String TAG = "XiamiSDK";

    /**
     * The constructor reports these to the manager as the app version name and the app version
     * code.
     */
    public static final String VERSION_NAME = "LiteV0.1.1";
    public static final int VERSION_CODE = 101;

    private Context context;
    private MusicManager mm;

    public XiamiSDK(Context context, String appKey, String appSecret) {
        mm = new MusicManager(context, appKey, appSecret);
        mm.setDeviceId(c.getDeviceID(context));
        mm.setAppVersionName(VERSION_NAME);
        mm.setAppVersion(VERSION_CODE);
        this.context = context;
    }

    /**
     * A response is valid only when it exists, its state is 0, and its data is neither Java null
     * nor JSON null. Any non-zero state counts as a failure.
     */
    private boolean isResponseValid(ApiResponse apiResponse) {
        return apiResponse != null && apiResponse.getState() == 0
                && apiResponse.getData() != null
                && !apiResponse.getData().isJsonNull();
    }

    private void storeToken(Context context, String accessToken,
            String refreshToken, long expiresIn, String userId) {
        mm.storeToken(context, accessToken, refreshToken, expiresIn, userId);
    }

    /**
     * The result state is -1 when no response comes back at all. Otherwise it carries the server
     * state, and for an invalid response the server message is copied in. Tokens are stored and
     * put on the result only when parsing gives a non-empty access token. So a valid response
     * without a token returns state 0 with no TokenInfo.
     */
    public LoginResult ThirdPartyLogin(String token) {
        LoginResult result = new LoginResult();
        Map<String, Object> map = new HashMap();
        map.put("token", token);

        ApiResponse apiResponse = mm.queryMusic("account.oauth", map);
        if (apiResponse != null) {
            result.setState(apiResponse.getState());
            if (isResponseValid(apiResponse)) {
                if (apiResponse.getData() != null) {
                    TokenInfo tokenInfo = new a<TokenInfo>(
                            TokenInfo.class).parse(apiResponse
                            .getData());
                    if (tokenInfo != null && !TextUtils.isEmpty(tokenInfo.getAccessToken())) {
                        storeToken(context, tokenInfo.getAccessToken(),
                                tokenInfo.getRefreshToken(),
                                tokenInfo.getAccessExpires(),
                                String.valueOf(tokenInfo.getUserId()));
                        result.setTokenInfo(tokenInfo);
                    }
                }
            } else {
                result.setMessage(apiResponse.getMessage());
            }
        } else {
            result.setState(-1);
        }
        return result;
    }

    public void enableLog(boolean isEnable) {
        mm.enableLog(isEnable);
    }

    /**
     * Any stored user id other than the exact string NONE counts as logged in.
     */
    public boolean isLogin() {
        return !"NONE".equals(k.getUserId());
    }

    /**
     * Logout is done entirely by mm.delete, using the context kept from construction.
     */
    public void logout() {
        mm.delete(context);
    }

    /**
     * If the path does not exist, this logs and returns null without calling the reader.
     */
    public Bitmap readAPIC(String filePath, BitmapFactory.Options options) {
        if (!new File(filePath).exists()) {
            g.e(TAG, "readAPIC, file not exists");
            return null;
        }
        return com.selvanix.audio.c.readAPIC(filePath, options);
    }

    public Map<String, String> readFileTags(String filePath) {
        if (!new File(filePath).exists()) {
            g.e(TAG, "readFileTags, file not exists");
            return null;
        }
        return com.selvanix.audio.c.readFileTags(filePath);
    }

    /**
     * 设置Host
     * 
     * @param host
     *            string
     */
    public void setApiHost(String host) {
        // API_HOST is assigned first because the three endpoint strings are built from it. Each
        // endpoint is plain http plus the host, followed by /api, /sdk or /api/oauth2/token. The
        // host must therefore be given without a scheme.
        m.API_HOST = host;
        com.selvanix.core.a.a.API_ENDPOINT = "http://" + m.API_HOST
                + "/api";
        com.selvanix.core.a.a.ENDPOINT = "http://" + m.API_HOST
                + "/sdk";
        com.selvanix.core.a.a.TOKEN_URL = "http://" + m.API_HOST
                + "/api/oauth2/token";
    }

    /**
     * Maps the LocalSongTag fields to tag names taken from the b.a enum constants, and stores the
     * disc and track numbers as decimal strings. A non-null cover is encoded as PNG at quality 100
     * and then recycled, so the caller's Bitmap cannot be used afterwards. With no cover,
     * imageData stays null but the mime type passed on is still image/png.
     */
    public boolean writeFileTags(
            String inputFilePath, String outputFilePath,
            LocalSongTag idTag, Bitmap largeCover) {
        HashMap<String, String> tagMap = new HashMap<String, String>();
        tagMap.put(b.a.TITLE.name(), idTag.getSongName());
        tagMap.put(b.a.SINGER.name(), idTag.getSingers());
        tagMap.put(b.a.ALBUM.name(), idTag.getAlbumName());
        tagMap.put(b.a.ARTIST.name(), idTag.getArtistName());
        tagMap.put(b.a.DISC.name(), String.valueOf(idTag.getCdSerial()));
        tagMap.put(b.a.TRACK.name(), String.valueOf(idTag.getTrack()));
        byte[] imageData = null;
        if (largeCover != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            largeCover.compress(Bitmap.CompressFormat.PNG, 100, baos);
            imageData = baos.toByteArray();
            largeCover.recycle();
        }
        return writeFileTags(inputFilePath, outputFilePath, tagMap, imageData,
                "image/png");
    }

    public boolean writeFileTags(
            String inputFilePath, String outputFilePath,
            Map<String, String> tags, byte[] imageData, String imageMimeType) {
        // Writing in place is refused. When the two path strings are equal, this returns false
        // before either file is touched.
        if (inputFilePath.equals(outputFilePath)) {
            g.e(TAG, "output file must not be same with input file");
            return false;
        }
        return com.selvanix.audio.c.writeFileTags(inputFilePath,
                outputFilePath, tags, imageData, imageMimeType);
    }

    /**
     * Returns the raw JSON string from the manager. The declared exceptions pass straight through
     * to the caller.
     */
    public String xiamiSDKRequest(String method, HashMap<String, Object> params)
            throws NoSuchAlgorithmException, IOException,
            AuthExpiredException, ResponseErrorException {
        return mm.queryMusicJsonString(method, params);
    }
}
