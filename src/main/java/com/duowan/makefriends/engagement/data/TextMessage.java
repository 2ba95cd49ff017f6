/*
 * Carries one chat line, made of its channel text type, the sender nickname and the text, for
 * TextAdapter to turn into a styled row.
 */
package com.duowan.makefriends.engagement.data;

import android.support.annotation.Keep;

import nativemap.java.Types;

@Keep
public class TextMessage {

    public Types.TChannelTextType type;
    public String nickname;
    public CharSequence text;

    public TextMessage(Types.TChannelTextType type, String nickname, String text) {
        this.type = type;
        this.nickname = nickname;
        this.text = text;
    }
}
