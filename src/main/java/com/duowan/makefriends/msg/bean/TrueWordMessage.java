/*
 * Holds a true-word question and its answer state, both read from and written back to the
 * message's JSON text. parse fills the fields from the text's data object. answer sets the answer
 * fields and also writes them into data, so the text, and any row stored from it, carries the
 * answer.
 */
package com.duowan.makefriends.msg.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A true-word question sent in a chat: the question, its choices, and once the peer has answered,
 * the answer and whether it was the one the sender hoped for.
 */
public class TrueWordMessage extends ImMessage implements ChatMessages.Expandable {

    public String question;
    /**
     * choices starts empty and answerId starts at -1, so a message without data or choices reads
     * as unanswered with no choices.
     */
    public String[] choices = new String[0];
    public int answerId = -1;
    public boolean answered;
    public boolean correct;
    /** When the question was shown last (seconds), to keep the question's time limit. */
    public long showTime;

    @Override
    public void parse(JSONObject json) {
        JSONObject data = json.optJSONObject(KEY_DATA);
        if (data == null) {
            return;
        }
        question = data.optString("question");
        org.json.JSONArray arr = data.optJSONArray("choices");
        if (arr != null) {
            choices = new String[arr.length()];
            for (int i = 0; i < arr.length(); i++) {
                choices[i] = arr.optString(i);
            }
        }
        // -1 is also the fallback when answerId is missing, matching the field's initial value.
        answerId = data.optInt("answerId", -1);
        answered = data.optBoolean("answered");
        correct = data.optBoolean("correct");
        showTime = data.optLong("showTime");
    }

    /** Records the peer's answer in the message's own text, so the stored row keeps it. */
    public void answer(int answerId, boolean correct) {
        this.answerId = answerId;
        this.answered = true;
        this.correct = correct;
        try {
            // Rebuilds from the current text so that keys other than the three answer keys are
            // kept. A missing data object is created and attached before the answer keys are
            // written.
            JSONObject json = new JSONObject(getMsgText() == null ? "{}" : getMsgText());
            JSONObject data = json.optJSONObject(KEY_DATA);
            if (data == null) {
                data = new JSONObject();
                json.put(KEY_DATA, data);
            }
            data.put("answerId", answerId);
            data.put("answered", true);
            data.put("correct", correct);
            setMsgText(json.toString());
        } catch (JSONException e) {
            // the text stays as it was; the fields above still hold the answer
        }
    }
}
