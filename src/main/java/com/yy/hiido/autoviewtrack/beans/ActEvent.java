/*
 * Represents one tracked UI event and serializes it to a JSON object for the worker's batch
 * payload. Null text becomes "" at construction; toJson turns the other null strings into "",
 * URL-encodes every string field and writes checked as "1" or "0". On any failure toJson returns
 * null, and the worker drops such events.
 */
package com.yy.hiido.autoviewtrack.beans;

import com.yy.hiidostatis.defs.obj.IJsonSerialize;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ActEvent implements IJsonSerialize {
    private String screen;
    private String path;
    private String event;
    private String text;
    private boolean checked;

    public ActEvent(String screen, String path, String event, String text, boolean checked) {
        this.screen = screen;
        this.path = path;
        this.event = event;
        // Only text is normalized here; the other null strings become "" in toJson.
        this.text = text == null ? "" : text;
        this.checked = checked;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // Each string value is URL-encoded as UTF-8, so spaces and non-ASCII characters in
            // titles reach the JSON percent-encoded.
            json.put("screen", URLEncoder.encode(nullToEmpty(screen), "utf-8"));
            json.put("path", URLEncoder.encode(nullToEmpty(path), "utf-8"));
            json.put("event", URLEncoder.encode(nullToEmpty(event), "utf-8"));
            json.put("text", URLEncoder.encode(nullToEmpty(text), "utf-8"));
            json.put("checked", checked ? "1" : "0");
        } catch (JSONException e) {
            e.printStackTrace();
            // Null signals the worker to leave this event out of the batch.
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }

        return json;
    }

    private String nullToEmpty(String str) {
        return str == null ? "" : str;
    }
}
