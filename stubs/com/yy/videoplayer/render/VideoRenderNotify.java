// Stand-in for the maker's video player SDK's render notification (not available).
package com.yy.videoplayer.render;

public class VideoRenderNotify {
    public long mUserGroupId;
    public long mStreamId;
    public long mPts;
    public long mRenderStamp;
}
