/*
 * Turns rotation-vector sensor readings into a 4x4 view matrix and routes drag and pinch gestures
 * to the shared VRDirector. Sensor callbacks build the matrix and copy it under mMatrixLock.
 * getSensorMatrix copies it out under the same lock, so readers on another thread get a whole
 * matrix, never a half-written one. Gesture changes are posted to VRGLHandler so they are applied
 * on that handler's thread. The constructor registers the instance with VRDirector.
 */
package com.yy.vr;

import android.content.Context;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.view.WindowManager;

import com.duowan.mobile.utils.YLog;
import com.yy.vr.util.VRUtil;

public class MotionWithTouchStrategy implements SensorEventListener {

	private static final String TAG = "MotionWithTouchStrategy";
	/**
	 * Scales a drag, measured in density-independent pixels, down to a view-angle change.
	 */
	private static final float sDamping = 0.2f;
	/**
	 * Screen density is read once, when the class loads.
	 */
	private static final float sDensity = Resources.getSystem().getDisplayMetrics().density;
	private int mDeviceRotation;
	private Context context;
	private boolean mRegistered = false;
	/**
	 * Null means the sensor has not been queried yet; after the first query the answer is cached.
	 */
	private Boolean mIsSupport = null;
	/**
	 * Written only by onSensorChanged; holds the latest conversion.
	 */
	private float[] mSensorMatrix = new float[16];

	/**
	 * Hand-off copy shared between the sensor thread and readers, guarded by mMatrixLock.
	 */
	private float[] mTmpMatrix = new float[16];
	/**
	 * Array returned to readers; each getSensorMatrix call overwrites it.
	 */
	private float[] mResultMatrix = new float[16];

	private final Object mMatrixLock = new Object();

	public MotionWithTouchStrategy(Context context) {
		// Keeps the application context, so this sensor listener does not hold the caller's
		// Activity.
		this.context = context.getApplicationContext();
		VRDirector.getInstance().setMotionWithTouchStrategy(this);

		// All three start as identity, so the view is unrotated until the first reliable reading.
		Matrix.setIdentityM(mSensorMatrix, 0);
		Matrix.setIdentityM(mTmpMatrix, 0);
		Matrix.setIdentityM(mResultMatrix, 0);
	}

	/**
	 * 开启陀螺仪，这里直接开启陀螺仪
	 */
	public void enableSensor() {
		YLog.info(this, "[VR] enableSensor");
		registerSensor();
		// Runs even when the sensor is missing and registration did not happen.
		resetDirectorMatrix();
	}

	/**
	 * 关闭陀螺仪
	 */
	public void disableSensor() {
		YLog.info(this, "[VR] disableSensor");
		unregisterSensor();
	}

	protected void registerSensor() {
		// Guards against registering twice; a missing sensor leaves mRegistered false, so a later
		// call tries again.
		if (!mRegistered) {
			SensorManager mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
			// we only support VR mode in TYPE_ROTATION_VECTOR sensor!
			if (sensor == null) {
				YLog.error(TAG, "[VR]TYPE_ROTATION_VECTOR sensor not support!");
			} else {
				// FASTEST delivers events as often as the hardware allows.
				mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
				mRegistered = true;
			}
		}
	}

	protected void unregisterSensor() {
		if (mRegistered) {
			SensorManager mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			mSensorManager.unregisterListener(this);
			mRegistered = false;
		}
	}

	/**
	 * 判断手机硬件是否支持陀螺仪
	 * @return
	 */
	public boolean isSensorSupport() {
		if (mIsSupport == null) {
			SensorManager mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
			mIsSupport = sensor != null;
			YLog.info(TAG, "[VR] TYPE_ROTATION_VECTOR sensor support: " + mIsSupport);
		}

		return mIsSupport;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		WindowManager windowMgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Read on every event so the matrix follows the current screen rotation.
		this.mDeviceRotation = windowMgr.getDefaultDisplay().getRotation();
		// 精度不可靠时忽略本次数据
		if (event.accuracy != SensorManager.SENSOR_STATUS_UNRELIABLE) {
			switch (event.sensor.getType()) {
			case Sensor.TYPE_ROTATION_VECTOR:
				VRUtil.sensorRotationVector2Matrix(event, mDeviceRotation, mSensorMatrix);
				// Only the copy is locked; the conversion writes mSensorMatrix, which only this
				// callback touches.
				synchronized (mMatrixLock) {
					System.arraycopy(mSensorMatrix, 0, mTmpMatrix, 0, 16);
				}
				break;
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// Do nothing
	}

	/**
	 * 获取手机陀螺仪的旋转矩阵
	 * @return
	 */
	public float[] getSensorMatrix() {
		synchronized (mMatrixLock) {
			System.arraycopy(mTmpMatrix, 0, mResultMatrix, 0, 16);
		}

		return mResultMatrix;
	}

	/**
	 * 处理上下左右的拖动时 ，修改渲染管线的浏览角度
	 *
	 * @param distanceX
	 * @param distanceY
	 */
	public void handleDrag(final float distanceX, final float distanceY) {
		VRGLHandler.getInstance().post(new Runnable() {
			@Override
			public void run() {
				// Example: a 100 px drag on a density-2.0 screen subtracts 100 / 2.0 * 0.2 = 10
				// from deltaX.
				VRDirector.getInstance().setDeltaX(VRDirector.getInstance().getDeltaX() - distanceX / sDensity * sDamping);
				VRDirector.getInstance().setDeltaY(VRDirector.getInstance().getDeltaY() - distanceY / sDensity * sDamping);
			}
		});

	}

	/**
	 * 两指捏合时，修改透视的近平面，从而达到缩放的目的
	 *
	 * @param scale
	 */
	public void handlePinch(final float scale) {
		VRGLHandler.getInstance().post(new Runnable() {
			@Override
			public void run() {
				// Runs on the GL handler thread, like the drag updates.
				VRDirector.getInstance().updateProjectionNearScale(scale);
			}
		});
	}

	public boolean isSensorEnabled() {
		return mRegistered;
	}

	/**
	 * 重置浏览角度
	 */
	public void resetDirectorMatrix() {
		VRDirector.getInstance().resetMatrix();
	}

	/**
	 * 外部使用的时候，传递scale值，到VRDirector
	 * @param scale
	 */
	public void setDirectorScaleParam(float scale) {
		VRDirector.getInstance().setScaleParam(scale);
	}

	/**
	 * 外部使用的时候，得到scale值，来自VRDirector
	 */
	public float getVrScaleParam() {
		return VRDirector.getInstance().getScaleParam();
	}
}
