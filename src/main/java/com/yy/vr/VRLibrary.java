/*
 * Sets up and drives a VR scene. It builds a VRProgram, creates a sphere object and starts loading
 * it, then forwards each frame and viewport change to the program along with that sphere.
 * initLibrary must run before drawFrame or updateViewport, which use the program without a null
 * check.
 */
package com.yy.vr;

import android.content.Context;

public class VRLibrary {
	private VRProgram mVrProgram;
	private VRAbsObject3D object3D;
	private Context context;
	
	public VRLibrary(Context context) {
		this.context = context;
	}
	
	/**
	 * 初始化VR场景
	 * @param hardDecoder
	 */
	public void initLibrary(boolean hardDecoder) {
		mVrProgram = new VRProgram(hardDecoder);
		mVrProgram.build(context);

		object3D = new VRSphere3D();
		// Loading runs on a new thread, so this returns before the sphere data is ready.
		VRObject3DHelper.loadObj(context, object3D);
	}

	/**
	 * 停止VR场景
	 */
	public void destroyLibrary() {
		// Does nothing if initLibrary was never called.
		if (mVrProgram != null) {
			mVrProgram.release();
		}
	}

	/**
	 * 画每一帧的图片
	 * @param decoderTextureId
	 * @param transformMatrix
	 * @param ytextureId
	 * @param utextureId
	 * @param vtextureId
	 */
	public void drawFrame(int decoderTextureId, float[] transformMatrix, int ytextureId, int utextureId, int vtextureId) {
		mVrProgram.drawFrame(decoderTextureId, transformMatrix, ytextureId, utextureId, vtextureId, object3D);
	}


	/**
	 * 当屏幕大小改变时可以通知到，设定当前视角
	 * @param width
	 * @param height
	 */
	public void updateViewport(int width, int height) {
		mVrProgram.updateViewport(width, height);
	}

}
