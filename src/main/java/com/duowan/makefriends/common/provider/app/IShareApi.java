/*
 * Exposes one observable Boolean value that screens watch to learn that a screenshot share
 * succeeded.
 */
package com.duowan.makefriends.common.provider.app;

import com.duowan.makefriends.common.provider.ICoreApi;
import com.duowan.makefriends.framework.viewmodel.SafeLiveData;

/**
 * Share results for screens that watch them: ShareModel posts true to getScreenShotShareResult
 * after each successful share.
 */
public interface IShareApi extends ICoreApi {
    SafeLiveData<Boolean> getScreenShotShareResult();
}
