/*
 * Declares what a video view must support: setup and teardown, binding to a stream by user-group
 * id and stream id, layout and display settings such as scale mode and orientation, and access to
 * screenshots, a render frame buffer and callbacks. The two enums name the orientation policies
 * and the kinds of view that an implementation reports through getViewType.
 */
package com.duowan.mobile.mediaproxy;

import android.graphics.Bitmap;

import com.duowan.mobile.Constant;

public interface YSpVideoView {

    public static enum OrientationType {
        Normal,
        Auto,
        Force
    }

    public static enum ViewType {
        GLView,
        SFView,
        TXView,
        SFHardView,
        TXHardView,
        CustomGLView
    }

    public void init();

    public void onParentSizeChanged(int w, int h);

    public void setPlayListner(PlayNotify.PlayListner pl);

    public void linkToStream(long uid, long sid);

    public void unLinkFromStream(long uid, long sid);

    public void stopRender();

    public void onPause();

    public void onResume();

    public void release();

    public boolean isReleased();

    public boolean setScaleMode(Constant.ScaleMode mode);

    public Constant.ScaleMode getScaleMode();

    public ViewType getViewType();

    public Bitmap getVideoScreenshot();

    public void setOrientation(YSpVideoView.OrientationType orientationType, int rotateAngle, boolean force);

    /**
     * The SurfaceView and TextureView implementations in this package both return null here.
     */
    public RenderFrameBuffer getRenderFrameBuffer();

    public void setVrStream(boolean vrStream);

    public void setVideoInfoCallback(IVideoInfoCallback iMediaProxyCallback);

    public void setVisibility(int visibility);
}
