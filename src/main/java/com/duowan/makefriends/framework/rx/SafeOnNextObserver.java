/*
 * Declares no members, so subclasses implement every Observer method themselves.
 */
package com.duowan.makefriends.framework.rx;

import io.reactivex.Observer;

public abstract class SafeOnNextObserver<T> implements Observer<T>{
}
