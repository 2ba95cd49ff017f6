package com.duowan.makefriends.person;

import com.duowan.xunhuan.annotation.VLModelWrapper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import com.duowan.makefriends.model.BaseModel;

import com.duowan.makefriends.framework.slog.SLog;

@VLModelWrapper
public class PersonDoubanModel extends BaseModel {
    public static final String DOUBAN_DOMAIN = "https://api.douban.com/v2/";
    public static final Header header = new BasicHeader("Host", "api.douban.com");

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
    }

    /**
     * Encodes input as UTF-8 form data, so a space becomes "+" and "&" becomes "%26". If the
     * encoding fails, it logs the error and returns an empty string.
     */
    private static String urlEncode(String input) {
        try {
            return URLEncoder.encode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            SLog.e("PersonDoubanModel", "->urlEncode:" + e);
            return "";
        }
    }
}
