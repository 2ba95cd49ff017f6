/*
 * Stand-in for the maker's Darts injection SDK (com.yy.android.sniper, not served; its generated
 * factories are missing): a factory hands over its API class to implementation map.
 */
package com.yy.android.sniper.api.darts;

import java.util.Map;

public interface DartsFactory {

    Map<Class, Darts> getDartsMap();
}
