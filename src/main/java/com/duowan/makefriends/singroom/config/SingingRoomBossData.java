/*
 * Holds three string lists, quickReplyText, runkingText and matchTips, and each starts empty. The
 * setters replace a list outright, and toString renders the object as JSON via JsonHelper.
 */
package com.duowan.makefriends.singroom.config;

import com.duowan.makefriends.annotation.Attribute;
import com.duowan.makefriends.annotation.DontProguard;
import com.duowan.makefriends.annotation.Extend;
import com.duowan.makefriends.framework.util.json.JsonHelper;

import java.util.ArrayList;
import java.util.List;

@DontProguard(attribute = Attribute.ALL, extend = Extend.INNERCLASS)
public class SingingRoomBossData {

    private List<String> quickReplyText = new ArrayList<>();

    private List<String> runkingText = new ArrayList<>();

    private List<String> matchTips = new ArrayList<>();

    public List<String> getQuickReplyText() {
        // Returns the stored list itself, so callers that modify it change this object.
        return quickReplyText;
    }

    /**
     * Passing null stores null, so the getter then returns null instead of an empty list.
     */
    public void setQuickReplyText(List<String> quickReplyText) {
        this.quickReplyText = quickReplyText;
    }

    public List<String> getRunkingText() {
        return runkingText;
    }

    public void setRunkingText(List<String> runkingText) {
        this.runkingText = runkingText;
    }

    public List<String> getMatchTips() {
        return matchTips;
    }

    public void setMatchTips(List<String> matchTips) {
        this.matchTips = matchTips;
    }

    @Override
    public String toString() {
        return JsonHelper.toJson(this);
    }
}
