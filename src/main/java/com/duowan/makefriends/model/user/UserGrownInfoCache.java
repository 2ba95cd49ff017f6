/*
 * In-memory least-recently-used cache of user grown info keyed by the Long uid. It holds up to 50
 * entries.
 */
package com.duowan.makefriends.model.user;

import android.util.LruCache;

import com.duowan.makefriends.common.protocol.nano.FtsCommon;

public class UserGrownInfoCache extends LruCache<Long, FtsCommon.UserGrownInfo> {

    public UserGrownInfoCache() {
        super(50);
    }

}
