/*
 * Declares no members, so subclasses implement BiConsumer's accept themselves.
 */
package com.duowan.makefriends.framework.rx;

import io.reactivex.functions.BiConsumer;

public abstract class SafeBiConsumer<T1, T2> implements BiConsumer<T1, T2> {
}
