// Stand-in for the maker's media framework video publisher (camera capture and encoding, not
// available): it owns the shared beauty filter.
package com.yy.mediaframework;

import com.yy.mediaframework.gpuimage.custom.OrangeFilterWrapper;

public class VideoPublish {

    private static final VideoPublish sInstance = new VideoPublish();

    private final OrangeFilterWrapper mFilter = new OrangeFilterWrapper();

    public static VideoPublish getInstance() {
        return sInstance;
    }

    public OrangeFilterWrapper getOrangeFilterWrapperObject() {
        return mFilter;
    }
}
