/*
 * Carries the hint strings that the voice editor passes unchanged to its view's setHintText.
 */
package com.duowan.makefriends.randommatch.eventargs;

public class MatchRecordNoticeRes_EventArgs {

    public String[] hintTexts;

    public MatchRecordNoticeRes_EventArgs(String [] hintTexts) {
        this.hintTexts = hintTexts;
    }
}
