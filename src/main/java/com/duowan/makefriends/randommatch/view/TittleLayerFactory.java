/*
 * Maps a title type to a new title view with no attributes: 4 gives the random match title, 5 the
 * user settings title, and any other value returns null, which callers must check.
 */
package com.duowan.makefriends.randommatch.view;

import android.content.Context;

public class TittleLayerFactory {

    public static TittleView create(Context context, int type){
        return 4 == type
                ? new RandomMatchTittleView(context, null, 0)
                : 5 == type
                ? new RandomMatchUserSettingTittleView(context, null, 0)
                : null;
    }
}
