// Stand-in for the maker's media framework beauty filter (a GPU renderer, not available): holds
// the beauty parameters it is given.
package com.yy.mediaframework.gpuimage.custom;

public class OrangeFilterWrapper {
    private int mBeautyParam;

    public void setBeautyParam(int param) {
        mBeautyParam = param;
    }
}
