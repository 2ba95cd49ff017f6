package com.yy.vr;

/**
 * Callbacks for drag and two-finger pinch gestures.
 */
public interface IAdvanceGestureListener {
	/**
	 * 处理上下左右的拖动，从而处理相机的视角的角度改变
	 * @param x
	 * @param y
	 */
	void onDrag(float x, float y);

	/**
	 * 处理两指的捏合，从而处理屏幕的缩放
	 * @param distance
	 */
	void onPinch(float distance);
}
