/*
 * Stand-in for the maker's Darts injection SDK (com.yy.android.sniper, not served): an
 * implementation that wants to hear once when it is first handed out.
 */
package com.yy.android.sniper.api.darts;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DartsTransfer {

    public final AtomicBoolean state = new AtomicBoolean(false);

    public abstract void onDartsCreated();
}
