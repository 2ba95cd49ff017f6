/*
 * Registered through HubInject as the IShareApi implementation, it holds one SafeLiveData through
 * which a screenshot share's result is posted and observed.
 */
package com.duowan.makefriends.share;

import com.duowan.makefriends.common.provider.app.IShareApi;
import com.duowan.makefriends.framework.viewmodel.SafeLiveData;
import com.zallanex.hub_annotation.HubInject;

@HubInject(api = IShareApi.class)
public class ShareApiImpl implements IShareApi {
    /**
     * The same instance is returned on every call, so every observer sees each posted result.
     */
    private final SafeLiveData<Boolean> screenShotShareResult = new SafeLiveData<>();

    @Override
    public SafeLiveData<Boolean> getScreenShotShareResult() {
        return screenShotShareResult;
    }
}
