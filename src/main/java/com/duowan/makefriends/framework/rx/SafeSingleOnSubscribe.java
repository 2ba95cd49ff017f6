/*
 * Declares no members, so subclasses implement subscribe themselves.
 */
package com.duowan.makefriends.framework.rx;

import io.reactivex.SingleOnSubscribe;

public abstract class SafeSingleOnSubscribe<T> implements SingleOnSubscribe<T> {
}
