/*
 * Pairs a native person record with a boolean anonymous flag; both fields are public and mutable.
 */
package com.duowan.makefriends.person.data;

import nativemap.java.Types;

public class PersonInfo {
    public Types.SPersonInfo info;
    public boolean anonymous;

    public PersonInfo(Types.SPersonInfo info, boolean anonymous) {
        this.info = info;
        this.anonymous = anonymous;
    }
}
