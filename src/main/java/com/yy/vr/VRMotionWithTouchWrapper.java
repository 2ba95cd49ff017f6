/*
 * Connects touch input to view control for the VR scene. VRTouchHelper turns touch events into
 * drag and pinch callbacks on this object. This object forwards them to a MotionWithTouchStrategy,
 * which also owns the rotation sensor. Both helpers exist only after initWrapper; before that,
 * every forwarding method does nothing and the scale reads as 1.0.
 */
package com.yy.vr;

import android.content.Context;
import android.view.MotionEvent;

import com.duowan.mobile.utils.YLog;

public class VRMotionWithTouchWrapper implements IAdvanceGestureListener{
	/**
	 * Starting scale; only initWrapper reads it.
	 */
	private float scale = 1.0f;

	public static interface VRScaleListener {
		public void onScaleChange(float vrScaleParam);
	}
	private VRScaleListener mVRScaleListener;
	private MotionWithTouchStrategy motionWithTouchStrategy;
	private VRTouchHelper vrTouchHelper;
	private Context context;
	
	public VRMotionWithTouchWrapper(Context context) {
		YLog.info(this, "[VR] new VRMotionWithTouchWrapper");
		this.context = context;
	}
	
	/**
	 * Must run before initWrapper, which passes the scale to both helpers.
	 */
	public void initVrScaleParam(float vrScale) {
		this.scale = vrScale;
	}
	
	public void initWrapper() {
		// Each call builds a new strategy, which registers itself with VRDirector.
		motionWithTouchStrategy = new MotionWithTouchStrategy(context);

		//设置缩放参数，并开启touch缩放功能
		motionWithTouchStrategy.setDirectorScaleParam(scale);

		vrTouchHelper = new VRTouchHelper(context);
		vrTouchHelper.setPinchConfig(scale);
		vrTouchHelper.setPinchEnabled(true);
		vrTouchHelper.setAdvanceGestureListener(this);
	}
	
	public void deInitWrapper() {
		if (vrTouchHelper != null) {
			// Only detaches the gesture callbacks; sensor registration is left to disableSensor.
			vrTouchHelper.setAdvanceGestureListener(null);
		}
	}
	
	/**
	 * 开启陀螺仪
	 */
	public void enableSensor() {
		if (motionWithTouchStrategy != null) {
			motionWithTouchStrategy.enableSensor();
		}
	}

	/**
	 * 关闭陀螺仪
	 */
	public void disableSensor() {
		if (motionWithTouchStrategy != null) {
			motionWithTouchStrategy.disableSensor();
		}
	}

	public boolean isSensorSupport() {
		return motionWithTouchStrategy == null ? false : motionWithTouchStrategy.isSensorSupport();
	}
	
	public boolean isSensorEnabled() {
		return motionWithTouchStrategy == null ? false : motionWithTouchStrategy.isSensorEnabled();
	}
	
	public void handleTouchEvent(MotionEvent motionEvent) {
		if (vrTouchHelper != null) {
			vrTouchHelper.handleTouchEvent(motionEvent);
		}
		
		// Reported after every touch event, whether or not the scale changed.
		if (mVRScaleListener != null) {
			mVRScaleListener.onScaleChange(getVrScaleParam());
		}
	}
	
	public void setVRScaleListener(VRScaleListener vrScaleListener) {
		mVRScaleListener = vrScaleListener;
	}
	
	public float getVrScaleParam() {
		if (motionWithTouchStrategy != null) {
			return motionWithTouchStrategy.getVrScaleParam();
		}
		
		return 1.0f;
	}

	@Override
	public void onDrag(float x, float y) {
		if (motionWithTouchStrategy != null) {
			motionWithTouchStrategy.handleDrag(x, y);
		}
	}

	@Override
	public void onPinch(float distance) {
		if (motionWithTouchStrategy != null) {
			motionWithTouchStrategy.handlePinch(distance);
		}
	}
}
