/*
 * Hosts a video rendering view inside a FrameLayout and picks which renderer to build from
 * hardware decode settings, GL ES 2.0 support, the API level and window surface support. A prepare
 * method tears down any current renderer, chooses a view type, then builds the renderer, adds it
 * and sizes it to this layout. Link, unlink and scale calls then act on that renderer; until one
 * exists they only log a warning. The last linked stream id and scale mode are kept, so
 * rePrepareView can switch renderer type when codec or decoder availability changes and restore
 * both on the new one.
 */
package com.yy.yylivesdk4cloud;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.yy.videoplayer.decoder.GLVersionUtils;
import com.yy.videoplayer.decoder.H264DecRender;
import com.yy.videoplayer.decoder.H265DecRender;
import com.yy.videoplayer.decoder.VideoConstant.ScaleMode;
import com.yy.videoplayer.decoder.VideoConstant.ViewType;
import com.yy.videoplayer.videoview.YCustomGLVideoViewHighEGLExt;
import com.yy.videoplayer.videoview.YCustomGLVideoViewLowEGLExt;
import com.yy.videoplayer.videoview.YGLVideoViewExt;
import com.yy.videoplayer.videoview.YSpVideoView;
import com.yy.videoplayer.videoview.YSurfaceVideoViewExt;
import com.yy.videoplayer.videoview.YVideoViewExt;
import com.yy.yylivesdk4cloud.helper.YYLiveLog;
import com.yy.yylivesdk4cloud.video.YYVideoConfig;

public class YYLivePlayerView extends FrameLayout {
    /**
     * Current renderer. It is null before any prepare call, after unPrepareView, and when creation
     * fails, because every prepare path runs unPrepareView before it builds.
     */
    private YSpVideoView mVideoView = null;
    private ScaleMode mScaleMode = ScaleMode.AspectFit;
    /**
     * Last stream linked through linkToStream. 0 means no stream and is the value both unlink
     * methods restore; rePrepareView relinks only when this is nonzero.
     */
    private long mStreamId = 0;
    /**
     * Type of the most recently created renderer. unPrepareView leaves it set, so rePrepareView
     * reads it only together with a non-null mVideoView.
     */
    private ViewType mViewType;

    public YYLivePlayerView(Context context) {
        super(context);
        // Placeholder child. Any prepare call runs unPrepareView, whose removeAllViews drops it
        // before the renderer is added.
        SurfaceView mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView);
    }

    public YYLivePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView);
    }

    public YYLivePlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        SurfaceView mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView);
    }

    /**
     * Maps codes 0, 1 and 2 to FillParent, AspectFit and ClipToBounds. Any other value, say 7,
     * logs a warning and falls back to AspectFit, so the result is never null.
     */
    private ScaleMode scaleModeConvert(int vendorScaleMode) {
        ScaleMode mode;
        switch (vendorScaleMode) {
            case 0:
                mode = ScaleMode.FillParent;
                break;
            case 1:
                mode = ScaleMode.AspectFit;
                break;
            case 2:
                mode = ScaleMode.ClipToBounds;
                break;
            default:
                mode = ScaleMode.AspectFit;
                YYLiveLog.warn("yvideo-Java", "invalid scale mode %d", vendorScaleMode);
                break;
        }
        return mode;
    }

    /**
     * Builds the renderer for the given type, stores it and its type, and adds it as a child. For
     * any type not listed it returns false without assigning mVideoView or mViewType.
     */
    private boolean createVideoView(ViewType viewType) {
        switch(viewType) {
            case GL_VIDEO_VIEW:
                mVideoView = new YGLVideoViewExt(getContext());
                break;
            case CUSTOM_GL_VIDEO_VIEW_LOW:
                mVideoView = new YCustomGLVideoViewLowEGLExt(getContext());
                break;
            case CUSTOM_GL_VIDEO_VIEW_HIGH:
                mVideoView = new YCustomGLVideoViewHighEGLExt(getContext());
                break;
            case NO_GL_VIDEO_VIEW:
                mVideoView = new YVideoViewExt(getContext());
                break;
            case SURFACE_VIDEO_VIEW:
                mVideoView = new YSurfaceVideoViewExt(getContext());
                break;
            default:
                YYLiveLog.info("yvideo-Java", "createVideoView unsupported:" + viewType.name());
                return false;
        }

        YYLiveLog.info("yvideo-Java", "createVideoView:" + viewType.name());
        mViewType = viewType;
        addView((View) mVideoView);
        // Pushes the current layout size at once, because onSizeChanged only forwards later
        // changes. Before the first layout, getWidth and getHeight are 0.
        mVideoView.onParentSizeChanged(getWidth(), getHeight());
        return true;
    }

    /**
     * Hardware H.264 or H.265 decode takes priority and selects the surface view. Otherwise, GL ES
     * 2.0 with API 16 or higher and window surface support gives the custom GL view (the high
     * variant from API 18), GL ES 2.0 without those gives the plain GL view, and no GL ES 2.0
     * gives the non-GL view. For example, software decode on API 17 with window surface support
     * yields CUSTOM_GL_VIDEO_VIEW_LOW.
     */
    public boolean prepareView() {
        unPrepareView();
        ViewType viewType;
        
        if (YYVideoConfig.isHw264DecodeEnabled() || YYVideoConfig.isHw265DecodeEnabled()) {
            viewType = ViewType.SURFACE_VIDEO_VIEW;
        } else if (GLVersionUtils.isGLES20Supported()) {
            if (Build.VERSION.SDK_INT >= 16 && YYVideoConfig.isWindowSurfaceSupport()) {
                if (Build.VERSION.SDK_INT >= 18) {
                    viewType = ViewType.CUSTOM_GL_VIDEO_VIEW_HIGH;
                } else {
                    viewType = ViewType.CUSTOM_GL_VIDEO_VIEW_LOW;
                }
            } else {
                viewType = ViewType.GL_VIDEO_VIEW;
            }
        } else {
            viewType = ViewType.NO_GL_VIDEO_VIEW;
        }

        YYLiveLog.info("yvideo-Java", "prepareView:" + viewType.name());
        return createVideoView(viewType);
    }

    /**
     * decoderType 1 forces the surface view, and 0 runs the same GL selection as prepareView().
     * Any other value logs an error and returns false, but only after unPrepareView has already
     * removed the old renderer.
     */
    public boolean prepareView(int decoderType) {
        unPrepareView();
        ViewType viewType;
        if (decoderType == 1) {
            viewType = ViewType.SURFACE_VIDEO_VIEW;
        } else if (decoderType == 0 && GLVersionUtils.isGLES20Supported()) {
            if (Build.VERSION.SDK_INT >= 16 && YYVideoConfig.isWindowSurfaceSupport()) {
                if (Build.VERSION.SDK_INT >= 18) {
                    viewType = ViewType.CUSTOM_GL_VIDEO_VIEW_HIGH;
                } else {
                    viewType = ViewType.CUSTOM_GL_VIDEO_VIEW_LOW;
                }
            } else {
                viewType = ViewType.GL_VIDEO_VIEW;
            }
        } else {
            if (decoderType != 0) {
                YYLiveLog.error("yvideo-Java", "prepareView: invalid decoder type");
                return false;
            }
            viewType = ViewType.NO_GL_VIDEO_VIEW;
        }
        YYLiveLog.info("yvideo-Java", "prepareView:%s, decoder type:%d", viewType.name(), decoderType);
        return createVideoView(viewType);
    }

    /**
     * Picks the surface view only for an I-frame whose codec has an available hardware decoder;
     * otherwise it uses the same GL fallback as prepareView. If the renderer already has that
     * type, it returns true and leaves the renderer untouched, keeping its link and scale mode.
     */
    public boolean rePrepareView(int videoCodecType, boolean isIframe) {
        ViewType viewType = ViewType.NO_GL_VIDEO_VIEW;

        // codec type 2 is H264, 5 is H265
        if (isIframe && ((videoCodecType == 2 && H264DecRender.IsAvailable()) || (videoCodecType == 5 && H265DecRender.IsAvailable()))) {
            viewType = ViewType.SURFACE_VIDEO_VIEW;
        } else {
            if (GLVersionUtils.isGLES20Supported()) {
                if (Build.VERSION.SDK_INT >= 16 && YYVideoConfig.isWindowSurfaceSupport()) {
                    if (Build.VERSION.SDK_INT >= 18) {
                        viewType = ViewType.CUSTOM_GL_VIDEO_VIEW_HIGH;
                    } else {
                        viewType = ViewType.CUSTOM_GL_VIDEO_VIEW_LOW;
                    }
                } else {
                    viewType = ViewType.GL_VIDEO_VIEW;
                }
            } else {
                viewType = ViewType.NO_GL_VIDEO_VIEW;
            }
        }

        if (mVideoView != null && mViewType == viewType) {
            return true;
        }

        YYLiveLog.info("yvideo-Java", "rePrepareView: %s -> %s", mViewType == null ? "null" : mViewType.name(), viewType.name());
        // Switching type rebuilds the renderer, relinks the saved stream and reapplies the saved
        // scale mode, whose result becomes the return value. For example, a GL view that receives
        // an H.264 I-frame with the decoder available becomes a surface view on the same stream.
        unPrepareView();
        if (!createVideoView(viewType)) {
            return false;
        }

        if (mStreamId != 0) {
            linkToStream(mStreamId);
        }

        return mVideoView.setScaleMode(mScaleMode);
    }

    public void unPrepareView() {
        // Removes all children, the placeholder SurfaceView included, before releasing the
        // renderer. mStreamId and mScaleMode are not reset, so rePrepareView can restore them.
        this.removeAllViews();

        if (mVideoView != null) {
            mVideoView.release();
            mVideoView = null;
        }
        YYLiveLog.info("yvideo-Java", "unPrepareView.");
    } // 释放mVideoView分配的资源


    public void linkToStream(long streamId) {
        if (mVideoView == null) {
            YYLiveLog.warn("yvideo-Java", "linkToStream: this view doesn't prepare or prepare failed!");
            return;
        }

        // Stored before linking, so a later rePrepareView can relink the new renderer. When no
        // renderer exists, nothing is stored.
        mStreamId = streamId;
        mVideoView.linkToStream(0,streamId);
    } // 视频流与视图绑定

    public void unLinkFromStream(long streamId) {
        if (mVideoView == null) {
            YYLiveLog.warn("yvideo-Java", "unLinkFromStream: this view doesn't prepare or prepare failed!");
            return;
        }
        // Clearing to 0 stops rePrepareView from relinking. The id passed in is forwarded but not
        // compared with the stored one.
        mStreamId = 0;
        mVideoView.unLinkFromStream(0,streamId);
    }

    public void unLinkFromStream() {
        if (mVideoView == null) {
            YYLiveLog.warn("yvideo-Java", "unLinkFromStream: this view doesn't prepare or prepare failed!");
            return;
        }
        mStreamId = 0;
        mVideoView.unLinkFromStream();
    } // 视频流与视图解绑

    public boolean setScaleMode(int scaleMode) {
        if (mVideoView == null) {
            YYLiveLog.warn("yvideo-Java", "setScaleMode: this view doesn't prepare or prepare failed!");
            return false;
        }

        // Saved only once a renderer exists, so a call made before prepare changes nothing and
        // rePrepareView reapplies the earlier value.
        mScaleMode = scaleModeConvert(scaleMode);
        return mVideoView.setScaleMode(mScaleMode);
    } // 设置视频流的缩放策略

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Forwards each later layout size change to the renderer. A renderer created afterwards
        // still gets the size in createVideoView.
        if (mVideoView != null) {
            mVideoView.onParentSizeChanged(w, h);
        }
    }
}
