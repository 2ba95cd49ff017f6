/*
 * Shows video in a GLSurfaceView by pairing one GLVideoRender with a PlayNotify, both built in
 * init(), which every constructor calls. The first init selects OpenGL ES 2 and attaches a new
 * render. A later init, after release(), re-initialises that same render with a fresh notifier.
 * linkToStream and unLinkFromStream pass the ids to the render and the notifier, then report
 * events to ViewLiveStatManager keyed by stream id. release() tears down the render and the
 * notifier, marks the view released, and drops the stats of the last linked stream.
 */
package com.duowan.mobile.mediaproxy.glvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;

import com.duowan.mobile.Constant;
import com.duowan.mobile.mediaproxy.IVideoInfoCallback;
import com.duowan.mobile.mediaproxy.PlayNotify;
import com.duowan.mobile.mediaproxy.RenderFrameBuffer;
import com.duowan.mobile.mediaproxy.YSpVideoView;
import com.duowan.mobile.mediaproxy.glvideo.render.soft.GLVideoRender;
import com.duowan.mobile.statistics.ViewLiveStatManager;
import com.duowan.mobile.utils.YLog;

public class YGLVideoView extends GLSurfaceView implements YSpVideoView {

	private static final String TAG = "YGLVideoView";
	private GLVideoRender mVideoRender = null;
	// The render handed to setRenderer; kept after release so a later init can reuse it.
	private GLVideoRender mAttachedRender = null;
    PlayNotify playNotify = null;
    /**
     * Set true by release() and back to false at the end of init(), so it tracks whichever ran
     * last.
     */
    boolean mIsReleased = false;
    private IVideoInfoCallback mVideoInfoCallback = null;
    /**
     * Last id given to linkToStream; unLinkFromStream leaves it, so release() drops stats for it,
     * or for 0 if no stream was ever linked.
     */
    private long mStreamId;

	public YGLVideoView(Context context) {
		super(context);

        init(true);
	}

	public YGLVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);

        init(true);
	}

	/**
	 * GPUFormatConvert is passed through to the render's RenderFrameBuffer; the other constructors
	 * pass true.
	 */
	public YGLVideoView(Context context, boolean GPUFormatConvert) {
		super(context);

        init(GPUFormatConvert);
	}

	@Override
	public void onPause() {

	}
	
	@Override
	public void onParentSizeChanged(int width, int height) {
		
	}

    @Override
    public void stopRender() {

    }

	public void setOrientation(OrientationType orientationType, int rotateAngle, boolean isAdjustImmediately) {
		if (mVideoRender!= null)
			mVideoRender.setOrientation(orientationType, rotateAngle, isAdjustImmediately);
	}

    public void linkToStream(long userGroupId, long streamId) {
		this.mStreamId = streamId;
        if (mVideoRender != null)
            mVideoRender.linkToStream(userGroupId, streamId);
        if (playNotify != null) {
            // The current notifier session is ended with false before the new ids are stored;
            // unlinking ends it with true instead.
            playNotify.EndPlay(false);
            playNotify.setVideoIds(userGroupId, streamId);
        }

        // Gets or creates the per-stream stats manager and records the link event; unlinking
        // records its own event on the same manager.
        ViewLiveStatManager.getOrCreateViewLiveStatMgr(streamId).notifyEventTime(0, 4);
    }

    public void unLinkFromStream(long userGroupId, long streamId) {
        if (mVideoRender != null)
            mVideoRender.unLinkFromStream(userGroupId, streamId);
        if (playNotify != null)
            playNotify.EndPlay(true);

        ViewLiveStatManager.getOrCreateViewLiveStatMgr(streamId).notifyEventTime(4,4);
    }

    public boolean isReleased() { return mIsReleased; }

	@Override
	public void init() {
        init(true);

	}

	@Override
	public void release() {
        // The flag is set before teardown, so it reads true even if a later step throws.
        mIsReleased = true;
		if (mVideoRender != null)
		{
			mVideoRender.release();
			mVideoRender = null;
		}
        if (playNotify != null)
        {
            playNotify.Release();
            playNotify = null;
        }

        // Uses the id from the most recent linkToStream, not one passed in.
        ViewLiveStatManager.release(this.mStreamId);
        YLog.info(this, "[Render]YGLVideoView release");
	}

    public ViewType getViewType(){
        return ViewType.GLView;
    }

    @Override
    public boolean setScaleMode(Constant.ScaleMode scaleMode) {
        boolean ret = false;
        // mVideoRender is null before init and after release, so false then means nothing was
        // applied.
        if (mVideoRender== null)
        {
            Log.e(TAG, "not init yet, cannot set scale mode now.");
        }
        else
        {
            ret = mVideoRender.setScaleMode(scaleMode);
        }

        return ret;
    }

    @Override
    public Constant.ScaleMode getScaleMode() {
        return mVideoRender.getScaleMode();
    }

    @Override
    public Bitmap getVideoScreenshot() {
        return mVideoRender.getBitmap();
    }

    @Override
    public void setPlayListner(PlayNotify.PlayListner pl) {
        playNotify.setPlayListner(pl);
    }

    private void init(boolean GPUFormatConvert) {
        YLog.info(this, "[Render]YGLVideoView init");
        playNotify = new PlayNotify();
        playNotify.Init();

        // GLSurfaceView allows setRenderer only once per view, so a re-init after release must
        // reuse the render already attached.
        if (mAttachedRender == null)
        {
            // The client version has to be chosen before setRenderer starts the GL thread.
            setEGLContextClientVersion(2);
		    /* create render and set the render, call on surface created when view foreground */
		    mVideoRender = new GLVideoRender(playNotify, GPUFormatConvert);
            mAttachedRender = mVideoRender;
            setRenderer(mVideoRender);
        }
        else
        {
            mVideoRender = mAttachedRender;
            // Gives the reused render the new notifier and a new frame buffer, so the stream must
            // be linked again.
            mVideoRender.init(playNotify, GPUFormatConvert);
        }

        mIsReleased = false;
    }

	@Override
	public RenderFrameBuffer getRenderFrameBuffer() {
		// Returns null while released; otherwise the render's current buffer, which is replaced on
		// each re-init.
		return mVideoRender!=null?mVideoRender.getRenderFrameBuffer():null;
	}

	@Override
	public void setVrStream(boolean isVrStream) {

	}

	@Override
	public void setVideoInfoCallback(IVideoInfoCallback callback) {
		mVideoInfoCallback = callback;
	}
}
