/*
 * A SurfaceView that shows video through a native view handle, created by CreateView in init only
 * when MediaVideoImp reports the library loaded. Surface callbacks pass the Surface, its size and
 * its created/destroyed state to that handle, and linkToVideo/unlinkFromVideo attach streams and
 * drive the PlayNotify notifier. A software drawing path also exists: createByteBuffer builds a
 * Bitmap and a matching direct ByteBuffer, then drawCanvas copies that buffer into the bitmap and
 * draws it on the locked canvas, so createByteBuffer must run before drawCanvas can draw anything.
 * release tears down the notifier, the bitmap and the native handle, and zeroes the handle.
 */
package com.duowan.mobile.mediaproxy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.duowan.mobile.Constant;
import com.duowan.mobile.utils.YLog;
import com.norletix.video.MediaVideoImp;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class YVideoView extends SurfaceView implements SurfaceHolder.Callback, YSpVideoView {
    /**
     * Native view handle returned by CreateView; it stays 0 when the library is not loaded and is
     * reset to 0 by release, and every native call receives it.
     */
    private long context = 0;
    /**
     * Created in init and set back to null by release, so it is null before a loaded-library init
     * and after release.
     */
    PlayNotify playNotify;
    /**
     * State codes passed to SetSurfaceState from the surface callbacks.
     */
    private static final int kSurfaceCreated = 0;
    private static final int kSurfaceDestroyed = 1;
    /**
     * Last color given to setClearColor; drawCanvas passes it to drawColor with PorterDuff CLEAR,
     * which clears the canvas to transparent whatever the color is.
     */
    private int bgColor = 0;

    /**
     * Values for setRotateAngle, forwarded unchanged to SetRotageAngle.
     */
    public static final int kRotateAngle0   = 0;
    public static final int kRotateAngle90  = 1;
    public static final int kRotateAngle180 = 2;
    public static final int kRotateAngle270 = 3;
    
    /**
     * Native scale codes that setScaleMode(Constant.ScaleMode) maps each enum value to.
     */
    public static final int kScaleModeFillParent    = 0;
    public static final int kScaleModeAspectFit     = 1;
    public static final int kScaleModeClipToBounds  = 2;

    /**
     * The bitmap and the direct buffer are replaced and dropped together by createByteBuffer and
     * release; drawCanvas refuses to draw if either is missing.
     */
    private Bitmap drawBmp = null;
    private ByteBuffer bmpByteBuffer = null;
    /**
     * Bitmap size set by the last createByteBuffer call, even when that call then fails to create
     * a bitmap.
     */
    protected int picWidth = 0;
    protected int picHeight = 0;
    /**
     * Number of source columns actually drawn, set by each drawCanvas call; it stays 0 until the
     * first draw, which keeps getVideoScreenshot returning null.
     */
    int mPicRealWidth = 0;
    Constant.ScaleMode mScaleMode = Constant.ScaleMode.AspectFit;
    /**
     * When true, drawCanvas turns the picture 90 degrees if the frame's orientation differs from
     * the canvas's.
     */
    boolean mAutoOrientation = false;
    boolean mIsReleased = false;
    
    private IVideoInfoCallback mVideoInfoCallback = null;
    
    public YVideoView(Context context) {
        super(context);
        init(context, true);
    }
    
    public YVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, true);
    }
    
    /**
     * draw_before_render is passed straight to CreateView; the other constructors pass true.
     */
    public YVideoView(Context context, boolean draw_before_render) {
        super(context);
        init(context, draw_before_render);
    }
    
    /**
     * The Context parameter shadows the long field and is never read; only this.context, the
     * native handle, is used.
     */
    private void init(Context context, boolean draw_before_render) {
        if (!MediaVideoImp.isLibraryLoaded()){
            YLog.error(this, "[call] LoadLibarary failed, YYVideoView.init context: %d", this.context);
            this.context = 0;
        } else {
            // Registering first lets later surfaceCreated/Changed/Destroyed events reach the
            // native handle.
            getHolder().addCallback(this);
            setFocusable(true);
            
            // During construction the view has not been laid out, so getWidth and getHeight are
            // normally 0; surfaceChanged later supplies the real size through ChangeFrame.
            this.context = CreateView(getWidth(), getHeight(), draw_before_render);
            
            try{
                playNotify = new PlayNotify();
                playNotify.Init();
                mIsReleased = false;
            } catch(Exception e){
                YLog.error(this, "[call] failed to init notifier");
            }
            YLog.info(this, "[call] YVideoView.init context: %d", this.context);
        }
    }

    @Override
    public ViewType getViewType() {
        return ViewType.SFView;
    }

    @Override
    public boolean setScaleMode(Constant.ScaleMode scaleMode) {
        boolean ret = false;
        mScaleMode = scaleMode;
        if ( scaleMode == Constant.ScaleMode.AspectFit ) {
              ret = setScaleMode(kScaleModeAspectFit);
        } else if( scaleMode == Constant.ScaleMode.ClipToBounds ){
            ret = setScaleMode(kScaleModeClipToBounds);
        } else if( scaleMode == Constant.ScaleMode.FillParent ) {
            ret = setScaleMode(kScaleModeFillParent);
        }
        return ret;
    }
    
    @Override
    public Constant.ScaleMode getScaleMode() {
        return mScaleMode;
    }
    
    @Override
    public void setOrientation(OrientationType type,int t,boolean autorotate) {
        ;
    }
    
    @Override
    public void setPlayListner(PlayNotify.PlayListner pl) {
        if (playNotify != null) {
            playNotify.setPlayListner(pl);
        }
    }
    
    @Override
    public void linkToStream(long groupId, long streamId) {
        linkToVideo(groupId, streamId);
    }
    
    @Override
    public void unLinkFromStream(long groupId, long streamId) {
        unlinkFromVideo(groupId, streamId);
    }
    
    /**
     * Passes a null Context, which init does not use, and asks for draw_before_render.
     */
    @Override
    public void init() {
        init(null, true);
    }
    
    /**
     * Order matters: the notifier is released and the holder callback removed before ReleaseView,
     * so no later surface event uses the handle after it is freed and zeroed.
     */
    @Override
    public void release() {
        if (!MediaVideoImp.isLibraryLoaded()) {
            YLog.error(this, "[call] LoadLibarary failed, YVideoView.release");
            this.context = 0;
        } else {
            YLog.info(this, "[call] YVideoView.release context: %d", this.context);
            try {
                mIsReleased = true;
                if(playNotify != null){
                    playNotify.Release();
                    playNotify = null;
                }
            } catch (Exception e) {
                if (e != null) {
                    YLog.error(this, e.getMessage());
                }
            }
            
            getHolder().removeCallback(this);

            if (drawBmp != null) {
                drawBmp.recycle();
                drawBmp = null;
                bmpByteBuffer = null;
            }
            
            ReleaseView(context);
            this.context = 0;
            
            if (drawBmp != null) {
                drawBmp.recycle();
                drawBmp = null;
                bmpByteBuffer = null;
            }
        }
    }

    @Override
    public void onPause() {
        ;
    }

    @Override
    public void onResume() {
        ;
    }

    @Override
    public void onParentSizeChanged(int width, int height) {
        ;
    }

    @Override
    public boolean isReleased() {
        return mIsReleased;
    }

    @Override
    public RenderFrameBuffer getRenderFrameBuffer() {
        return null;
    }
    
    /**
     * Raw native handle; 0 means no native view exists.
     */
    public long getViewContext(){
        return this.context;
    }
    
    /**
     * Returns false without a native call when the library is not loaded; otherwise returns
     * SetScaleMode's result.
     */
    public boolean setScaleMode(int mode) {
        boolean ret = false;
        if (!MediaVideoImp.isLibraryLoaded()) {
            YLog.error(this, "[call] LoadLibarary failed, YYVideoView.setScaleMode, mode %d", mode);
        } else {
            YLog.info(this, "[call] YYVideoView.setScaleMode, mode %d", mode);
            ret = SetScaleMode(context, mode);
        }
        return ret;
    }
    
    public boolean setRotateAngle(int rotateAngle) {
        boolean ret = false;
        if (!MediaVideoImp.isLibraryLoaded()) {
            YLog.error(this, "[call] LoadLibarary failed, YYVideoView.setRotateAngle, rotateAngle %d", rotateAngle);
        } else {
            YLog.info(this, "[call] YYVideoView.setRotateAngle, rotateAngle %d", rotateAngle);
            ret = SetRotageAngle(context, rotateAngle);
        }
        return ret;
    }
    
    /**
     * Alpha is dropped and each channel (0..255) is cast to a signed byte; for 0xFF336699 native
     * receives 0x33, 0x66 and 0x99, the last as byte -103.
     */
    public boolean setClearColor(int color) {
        boolean ret = false;
        if (!MediaVideoImp.isLibraryLoaded()) {
            YLog.error(this, "[call] LoadLibarary failed, YYVideoView.setClearColor, color %d", color);
        } else {
            YLog.error(this, "[call] YYVideoView setClearColor, color %d", color);
            this.bgColor = color;
            ret = SetClearColor(context, (byte)Color.red(color), (byte)Color.green(color),
                    (byte)Color.blue(color));
        }
        return ret;
    }
    
    /**
     * Synchronized on the view so concurrent links do not interleave the native link with the
     * notifier updates; the previous play is ended (EndPlay(false)) before the new ids are
     * recorded, and only a native result of 0 counts as success.
     */
    public boolean linkToVideo(long groupId, long streamId) {
        boolean ret = false;
        synchronized (this) {
            if (!MediaVideoImp.isLibraryLoaded()) {
                // Each 64-bit id is logged as its high and low 32 bits; groupId 0x0000000500000007
                // logs 5 and 7, and because >> is arithmetic a negative id logs a negative high
                // part.
                YLog.error(this, "[call] LoadLibarary failed, YYVideoView.linkToVideo groupId %d %d," +
                               " streamId %d %d, context %d",
                               groupId>>32, groupId&0xffffffffL, streamId>>32, streamId&0xffffffffL, context);
            } else {
                int res = LinkToVideoStream(context, groupId, streamId);
                YLog.info(this, "[call] YVideoView.linkFromVideo groupId %d %d," +
                                " streamId %d %d, res %d, context %d",
                                groupId>>32, groupId&0xffffffffL, streamId>>32, streamId&0xffffffffL,
                                res, context);
                playNotify.EndPlay(false);
                playNotify.setVideoIds(groupId, streamId);
                ret = (res == 0);
            }
        }
        return ret;
    }

    /**
     * Unlike linkToVideo this is not synchronized, and it ends play with EndPlay(true); a native
     * result of 0 means success.
     */
    public boolean unlinkFromVideo(long groupId, long streamId) {
        boolean ret = false;
        if (!MediaVideoImp.isLibraryLoaded()) {
            YLog.error(this, "[call] LoadLibarary failed, YYVideoView.unlinkFromVideo groupId %d %d," +
                            " streamId %d %d, context %d",
                            groupId>>32, groupId&0xffffffffL, streamId>>32, streamId&0xffffffffL, context);
        } else {
            int res = UnlinkFromVideoStream(context, groupId, streamId);
            if( playNotify != null ){
                playNotify.EndPlay(true);
            }
            YLog.info(this, "[call] YVideoView.unlinkFromVideo groupId %d %d," +
                            " streamId %d %d, res %d context %d",
                            groupId>>32, groupId&0xffffffffL, streamId>>32, streamId&0xffffffffL,
                            res, context);
            ret = (res == 0);
        }
        return ret;
    }
    
    public boolean isLinkToVideo(long groupId, long streamId) {
        boolean ret = false;
        if (!MediaVideoImp.isLibraryLoaded()) {
            YLog.error(this, "[call] LoadLibarary failed, YYVideoView.IsLinkToVideoStream");
        } else {
            ret = IsLinkToVideoStream(context, groupId, streamId);
        }
        return ret;
    }
    
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!MediaVideoImp.isLibraryLoaded()) {
            YLog.error(this, "[call] LoadLibarary failed, YYVideoView.SetSurfaceState," +
                            " context %d, state %d", context, kSurfaceCreated);
        } else {
            // The Surface is handed over before the state changes to created, so native code
            // already holds the surface when it sees the new state.
            ChangeSurface(context, holder.getSurface());
            YLog.info(this, "[call] YYVideoView.SetSurfaceState, context %d, state %d", context, kSurfaceCreated);
            SetSurfaceState(context, kSurfaceCreated);
        }
    }
    
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (!MediaVideoImp.isLibraryLoaded()) {
            YLog.error(this, "[call] LoadLibarary failed, YYVideoView.ChangeFrame");
        } else {
            YLog.info(this, "[call] YYVideoView.ChangeFrame, width: %d, height: %d, context: %d", width, height, context);
            // The render frame always starts at the origin and spans the whole surface as reported
            // by the holder.
            ChangeFrame(context, 0, 0, width, height);
        }
    }
    
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (!MediaVideoImp.isLibraryLoaded()) {
            YLog.error(this, "[call] LoadLibarary failed, YYVideoView.SetSurfaceState, context: %d state %d.", context, kSurfaceDestroyed);
        } else {
            YLog.info(this, "[call] YYVideoView.SetSurfaceState, context: %d state %d.", context, kSurfaceDestroyed);
            SetSurfaceState(context, kSurfaceDestroyed);
        }
    }
    
    /**
     * Any old bitmap is recycled and its buffer dropped first, so each call allocates fresh; only
     * 16 (RGB_565) and 32 (ARGB_8888) bits are accepted, any other value returns null with no
     * bitmap.
     */
    public ByteBuffer createByteBuffer(int width, int height, int bits) {
        ByteBuffer bf = null;
        
        if (drawBmp != null) {
            drawBmp.recycle();
            drawBmp = null;
            bmpByteBuffer = null;
        }
        
        this.picWidth = width;
        this.picHeight = height;
        
        if (bits == 32) {
            try {
                drawBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } catch( OutOfMemoryError e) {
                YLog.error(this, "[call] createBitmap out of memory! YYVideoView.createByteBuffer");
                return bf;
            }
        } else if (bits == 16) {
            try {
                drawBmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            } catch( OutOfMemoryError e) {
                YLog.error(this, "[call] createBitmap out of memory! YYVideoView.createByteBuffer");
                return bf;
            }
        } else {
            return bf;
        }

        if (bmpByteBuffer != null) {
            bf = bmpByteBuffer;
        } else {
            try {
                // Size is bytes per pixel times pixel count, matching the bitmap: 640x480 at 32
                // bits gives 4*640*480 = 1,228,800 bytes. An allocation failure is only logged,
                // leaving the result null.
                bmpByteBuffer = ByteBuffer.allocateDirect(bits / 8 * width * height);
            } catch (Throwable e) {
                YLog.error(this, e.getMessage());
            }
            bf = bmpByteBuffer;
        }
        
        return bf;
    }

    @Override
    public Bitmap getVideoScreenshot() {
        Bitmap screenShot = null;
        if( drawBmp != null && !drawBmp.isRecycled() && mPicRealWidth != 0 ) {
              screenShot = Bitmap.createBitmap(drawBmp, 0, 0, mPicRealWidth, picHeight);
        }
        return screenShot;
    }
    
    /**
     * l, t, r, b give the destination rectangle on the canvas; picRealWidth limits the source
     * columns taken from the bitmap.
     */
    public void drawCanvas(int l, int t, int r, int b, int picRealWidth) {
        if (bmpByteBuffer == null) {            
            YLog.error(this, "[call] Invalid draw canvas request, byte buffer is not found!");
            return;
        }
        
        if (drawBmp == null || drawBmp.isRecycled()) {
            YLog.error(this, "[call] Invalid draw canvas request, draw bitmap is not found!");
            return;
        }
        
        mPicRealWidth = picRealWidth;
        Rect srcRect = new Rect(0,0,picRealWidth,picHeight);
        RectF dstRect = new RectF(l, t, r, b);
        try {
            ((Buffer) bmpByteBuffer).rewind();
            drawBmp.copyPixelsFromBuffer(bmpByteBuffer);
            // The notifier is told about the frame once the pixels are in the bitmap, before the
            // canvas is locked.
            playNotify.DrawNotify();
            
            Canvas canvas = getHolder().lockCanvas();
            if (canvas != null) {
                canvas.drawColor(bgColor, PorterDuff.Mode.CLEAR);
                if(mAutoOrientation)
                {
                // recalculate the render rect according to the rotate degree
                boolean isPortrait = picRealWidth < picHeight;
                // For a 480x640 frame (portrait true) on a 1920-wide, 1080-high canvas this is
                // false, the two differ, and the picture is rotated; on a 1080x1920 canvas both
                // are true and nothing is rotated.
                boolean isHorizontalScreen = canvas.getWidth() < canvas.getHeight();
                if(isPortrait != isHorizontalScreen) {
                      caculateNewRenderDstRect(dstRect);
                      canvas.rotate(90, (dstRect.left + dstRect.right) / 2, (dstRect.top + dstRect.bottom) / 2);
                }
              }
                // The source rectangle is scaled to fill dstRect, which may have been recomputed
                // and rotated above.
                canvas.drawBitmap(drawBmp, srcRect, dstRect, null);
                // Each successful lockCanvas must be paired with unlockCanvasAndPost for the frame
                // to appear and the surface to be locked again.
                getHolder().unlockCanvasAndPost(canvas);
            } else {
                YLog.error(this, "[call] Lock canvas failed!");
            }
        } catch (Throwable e) {
            YLog.error(this, e.getMessage());
        }
    }
    
    /**
     * Fits the picture, with width and height swapped, into the view, then swaps them back so that
     * after the 90-degree rotation about the center the image fits. For a 0,0,1920,1080 rect in a
     * 1920x1080 view: videoWidth 1080, videoHeight 1920, widthRef 0.5625, heightRef 1.778, so
     * render size is 607.5x1080, swapped to 1080x607.5, giving 420,236.25,1500,843.75.
     */
    private void caculateNewRenderDstRect(RectF rec) {
          float videoWidth = rec.bottom - rec.top;
          float videoHeight = rec.right - rec.left;
          float canvasWidth = getWidth();
          float canvasHeight = getHeight();
          float widthRef = videoWidth/canvasWidth;
          float heightRef = videoHeight/canvasHeight;
          float renderWidth = 0.0f, renderHeight = 0.0f;
          if( widthRef >= heightRef ) {
                 renderWidth = canvasWidth;
                 renderHeight = videoHeight/widthRef;
          } else {
                renderWidth = videoWidth/heightRef;
                renderHeight = canvasHeight;
          }
          
          float tmp = renderWidth;
          renderWidth = renderHeight;
          renderHeight = tmp;
          
          float left = (canvasWidth - renderWidth)/2;
          float top = (canvasHeight - renderHeight)/2;
          rec.left = left;
          rec.right = rec.left + renderWidth;
          rec.top = top;
          rec.bottom = rec.top + renderHeight;
    }
    
    @Override
    public void stopRender() {
        // No-op; rendering stops only through unlink or release.
        ;
    }
    
    @Override
    public void setVideoInfoCallback(IVideoInfoCallback videoInfocallback) {
        mVideoInfoCallback = videoInfocallback;
    }

    @Override
    public void setVrStream(boolean vrStream) {
        ;
    }

//API
    public native static int LoadTest();
    /**
     * Every native call below except LoadTest takes the handle from CreateView, which release
     * frees through ReleaseView.
     */
    private native long CreateView(int width, int height, boolean draw_before_render);
    private native void ReleaseView(long context);
    private native boolean SetScaleMode(long context, int mode);
    private native boolean SetRotageAngle(long context, int rotateAngle);
    private native void SetSurfaceState(long context, int state);
    private native void ChangeSurface(long context, Object surface);
    private native void ChangeFrame(long context, int x, int y, int width, int height);
    private native boolean SetClearColor(long context, byte r, byte g, byte b);
    /**
     * Returns 0 on success, which is how linkToVideo and unlinkFromVideo read it.
     */
    private native int LinkToVideoStream(long context, long groupId, long streamId);
    private native int UnlinkFromVideoStream(long context, long groupId, long streamId);
    private native boolean IsLinkToVideoStream(long context, long groupId, long streamId);
}
