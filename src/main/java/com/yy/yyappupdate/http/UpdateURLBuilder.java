/*
 * Assembles a query string for update requests from short named parameters, each URL-encoded as
 * UTF-8 and joined by '&'. Values rejected by UpdateInfoUtil.isEmpty are skipped entirely.
 * prependBase inserts at the front, so it can be called before or after the parameters; the
 * builder adds no '?' itself. buildUrl returns the current text without resetting the buffer. For
 * example, appendProductId("a b").appendType("1") yields "pid=a+b&t=1".
 */
package com.yy.yyappupdate.http;

import com.yy.yyappupdate.log.ULog;
import com.yy.yyappupdate.utility.UpdateInfoUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UpdateURLBuilder {

    private StringBuilder urlBuilder;

    /**
     * Records whether any parameter has been written yet, which decides whether the next one needs
     * a leading '&'.
     */
    private boolean hasParams;

    public UpdateURLBuilder() {
        urlBuilder = new StringBuilder();
        hasParams = false;
    }

    public UpdateURLBuilder prependBase(String base) {
        // Inserting at index 0 means a second call places its base in front of the first.
        urlBuilder.insert(0, base);
        return this;
    }

    public UpdateURLBuilder appendProductId(String id) {
        return appendParam("pid", id);
    }

    private UpdateURLBuilder appendParam(String name, String value) {
        // A skipped value leaves no "name=" pair and no separator.
        if (!UpdateInfoUtil.isEmpty(value)) {
            String encodecValue;
            try {
                encodecValue = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                ULog.error("add param error", e);
                return this;
            }
            // The separator is written only after encoding succeeds, so a dropped parameter leaves
            // no stray '&'.
            appendSeparator();
            urlBuilder.append(name).append("=").append(encodecValue);
        }
        return this;
    }

    public UpdateURLBuilder appendType(String type) {
        return appendParam("t", type);
    }

    public UpdateURLBuilder appendSourceVersion(String version) {
        return appendParam("sv", version);
    }

    public UpdateURLBuilder appendFormat(String format) {
        return appendParam("f", format);
    }

    public UpdateURLBuilder appendNetwork(String network) {
        return appendParam("n", network);
    }

    public UpdateURLBuilder appendUid(String uid) {
        return appendParam("uid", uid);
    }

    public UpdateURLBuilder appendYid(String yid) {
        return appendParam("yid", yid);
    }

    public UpdateURLBuilder appendChannel(String cid) {
        return appendParam("cn", cid);
    }

    public UpdateURLBuilder appendUinfoMc(String mc) {
        return appendParam("uinfo_mc", mc);
    }

    public UpdateURLBuilder appendUinfoSp(String sp) {
        return appendParam("uinfo_sp", sp);
    }

    public UpdateURLBuilder appendUinfoNs(String ns) {
        return appendParam("uinfo_ns", ns);
    }

    public UpdateURLBuilder appendUinfoMb(String mb) {
        return appendParam("uinfo_mb", mb);
    }

    public UpdateURLBuilder appendUinfoMm(String mm) {
        return appendParam("uinfo_mm", mm);
    }

    public UpdateURLBuilder appendRom(String rom) {
        return appendParam("r", rom);
    }

    public UpdateURLBuilder appendSignature(String s) {
        return appendParam("s", s);
    }

    public UpdateURLBuilder appendTemplateVersion(String tv) {
        return appendParam("tv", tv);
    }

    public UpdateURLBuilder appendGuid(String guid) {
        return appendParam("guid", guid);
    }

    public UpdateURLBuilder appendSecurityCode(String scode) {
        return appendParam("scode", scode);
    }

    public UpdateURLBuilder appendEnableChannel() {
        // The fixed value "true" is never empty, so this parameter is always added.
        return appendParam("enableChannel", "true");
    }

    public String buildUrl() {
        return urlBuilder.toString();
    }

    private void appendSeparator() {
        // The first parameter gets no separator; every later one is preceded by '&'.
        if (hasParams) {
            urlBuilder.append('&');
        }
        hasParams = true;
    }

}
