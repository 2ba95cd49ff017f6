/*
 * Compiles and links an OpenGL ES 2.0 program and draws a VR object from either one external OES
 * texture or three Y, U and V plane textures. build must run with a current GL context before
 * drawFrame: it chooses the fragment shader from the hardware-decoder flag and caches attribute
 * and uniform locations. drawFrame applies the size stored by updateViewport, sets culling, binds
 * textures, lets VRDirector supply the camera matrices, and has the VRAbsObject3D upload its
 * buffers, draw and disable them. The constructor and release bracket the program's lifetime
 * through markAsInitialize and markAsDestroy on the shared VRGLHandler.
 */
package com.yy.vr;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.duowan.mobile.utils.YLog;
import com.example.yysdk.R;
import com.yy.vr.util.GLUtil;

/**
 * VR GL Program
 * 
 * {@link #build(Context)}
 */
public class VRProgram
{
	/**
	 * Passed to u_UseSTM on every draw, so the shader is always told to apply the surface texture
	 * transform.
	 */
	private static final int[] sUseTransform = new int[] { 1 };

	private int					mProgramHandle;

	private int					mFragmentShaderHandle;

	private int					mVertexShaderHandle;

	private int					mMVPMatrixHandle;
	private int					mMVMatrixHandle;
	private int					mSTMatrixHandle;
	private int					mUseTextureTransformHandle;
	private int					mTextureUniformHandle;
	private int					mPositionHandle;
	
	/**
	 * A value of -1 means no such uniform; GL also returns -1 when the linked shader lacks the
	 * name, which makes drawFrame choose the single external texture path.
	 */
	private int mSampleYLoc = -1 ; 
	private int mSampleULoc = -1 ; 
	private int mSampleVLoc = -1 ; 
	private int					mTextureCoordinateHandle;

	/**
	 * Zero until updateViewport runs; drawFrame forwards these to VRDirector on each frame.
	 */
	private int					surfaceWidth;
	private int					surfaceHeight;
	private boolean			    mIsHardDecoder = true ;

	public VRProgram(boolean ishardDecoder)
	{
		mIsHardDecoder = ishardDecoder ;
		VRGLHandler.getInstance().markAsInitialize();
	}

	/**
	 * build default fragment & vertex & {@link VRProgram}
	 * 
	 * @param ctx
	 */
	public void build(Context ctx)
	{
		if(mIsHardDecoder){
			// Both branches share the vertex shader; only the fragment shader differs.
			String VertexShader = GLUtil.readTextFileFromRaw(ctx, R.raw.per_pixel_vertex_shader);
			String FragmentShader = GLUtil.readTextFileFromRaw(ctx, R.raw.per_pixel_fragment_shader);
			mVertexShaderHandle = GLUtil.compileShader(GLES20.GL_VERTEX_SHADER, VertexShader);
			mFragmentShaderHandle = GLUtil.compileShader(GLES20.GL_FRAGMENT_SHADER, FragmentShader);
		} else {
			// software decoding delivers separate Y, U and V planes
			String VertexShader = GLUtil.readTextFileFromRaw(ctx, R.raw.per_pixel_vertex_shader);
			String FragmentShader = GLUtil.readTextFileFromRaw(ctx, R.raw.per_pixel_fragment_shader_yuv);
			mVertexShaderHandle = GLUtil.compileShader(GLES20.GL_VERTEX_SHADER, VertexShader);
			mFragmentShaderHandle = GLUtil.compileShader(GLES20.GL_FRAGMENT_SHADER, FragmentShader);			
		}
		// Binds a_Position and a_TexCoordinate by name at link time, so the attribute lookups
		// below should match these bindings.
		mProgramHandle = GLUtil.createAndLinkProgram(mVertexShaderHandle, mFragmentShaderHandle, new String[] { "a_Position", "a_TexCoordinate" });

		mMVPMatrixHandle = GLES20.glGetUniformLocation(mProgramHandle, "u_MVPMatrix");
		mMVMatrixHandle = GLES20.glGetUniformLocation(mProgramHandle, "u_MVMatrix");
		mTextureUniformHandle = GLES20.glGetUniformLocation(mProgramHandle, "u_Texture");
		mPositionHandle = GLES20.glGetAttribLocation(mProgramHandle, "a_Position");
		mTextureCoordinateHandle = GLES20.glGetAttribLocation(mProgramHandle, "a_TexCoordinate");
		mSTMatrixHandle = GLES20.glGetUniformLocation(mProgramHandle, "u_STMatrix");
		mUseTextureTransformHandle = GLES20.glGetUniformLocation(mProgramHandle, "u_UseSTM");
		// These three locations decide the texture path in drawFrame: the YUV fragment shader is
		// expected to declare tex_y, the external texture shader not.
		mSampleYLoc = GLES20.glGetUniformLocation(mProgramHandle, "tex_y");
	    mSampleULoc = GLES20.glGetUniformLocation(mProgramHandle, "tex_u");
	    mSampleVLoc = GLES20.glGetUniformLocation(mProgramHandle, "tex_v");
	}

	protected String getVertexShader(Context ctx)
	{
		return GLUtil.readTextFileFromRaw(ctx, R.raw.per_pixel_vertex_shader);
	}

	protected String getFragmentShader(Context ctx)
	{
		return GLUtil.readTextFileFromRaw(ctx, R.raw.per_pixel_fragment_shader);
	}

	public void use()
	{
		GLES20.glUseProgram(mProgramHandle);
	}

	public int getMVPMatrixHandle()
	{
		return mMVPMatrixHandle;
	}

	public int getMVMatrixHandle()
	{
		return mMVMatrixHandle;
	}

	public int getTextureUniformHandle()
	{
		return mTextureUniformHandle;
	}

	public int getPositionHandle()
	{
		return mPositionHandle;
	}

	public int getTextureCoordinateHandle()
	{
		return mTextureCoordinateHandle;
	}

	public int getSTMatrixHandle()
	{
		return mSTMatrixHandle;
	}

	public int getUseTextureTransformHandle()
	{
		return mUseTextureTransformHandle;
	}

	public void release()
	{
		// Resetting the handles to -1 makes a second call skip deletion, but markAsDestroy still
		// runs on every call.
		if (mProgramHandle != -1)
		{
			GLES20.glDeleteShader(mVertexShaderHandle);
			GLES20.glDeleteShader(mFragmentShaderHandle);
			GLES20.glDeleteProgram(mProgramHandle);

			mVertexShaderHandle = mFragmentShaderHandle = mProgramHandle = -1;
		}

		VRGLHandler.getInstance().markAsDestroy();
	}

	
	/**
	 * Draws the object either from the Y/U/V plane textures (when the shader has them)
	 * or from a single external texture.
	 * 
	 * @param textureNameArray GLES11Ext.GL_TEXTURE_EXTERNAL_OES
	 * @param mSurfaceTextureTransformMatrix
	 * @param object3D
	 * 
	 * {@link VRAbsObject3D#draw()}
	 * {@link VRAbsObject3D#disableDataFromProgram(VRProgram)}
	 */
	public void drawFrame(int textureNameArray, float[] mSurfaceTextureTransformMatrix, int ytextureID, int utextureID,int vtextureID,VRAbsObject3D object3D)
	{
		// Queued handler messages are processed first, so their effects land before this frame's
		// state is set.
		VRGLHandler.getInstance().dealMessage();
		VRDirector.getInstance().updateViewport(surfaceWidth, surfaceHeight);
		

		// Clockwise triangles count as front faces and are culled, so only counter-clockwise ones
		// as seen by the camera are drawn.
		GLES20.glFrontFace(GLES20.GL_CW);
		GLES20.glCullFace(GLES20.GL_FRONT);
		GLES20.glEnable(GLES20.GL_CULL_FACE);

		// The uniform calls below act on the current program, so this must come first.
		GLES20.glUseProgram(mProgramHandle);
		GLUtil.glCheck("mProgram use");

		GLES20.glUniform1iv(mUseTextureTransformHandle, 1, sUseTransform, 0);
		GLES20.glUniformMatrix4fv(mSTMatrixHandle, 1, false, mSurfaceTextureTransformMatrix, 0);

		// Buffers are passed to the program's attribute handles before drawing; object3D.draw
		// relies on them being bound.
		object3D.uploadVerticesBufferIfNeed(this, 0);
		object3D.uploadTexCoordinateBufferIfNeed(this, 0);
		
		//update texture
		if(mSampleYLoc >= 0){
			// Bind textures
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			// Plane textures go to units 0, 1 and 2, and each sampler uniform is given its unit
			// index rather than the texture id.
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,ytextureID);
			GLES20.glUniform1i(mSampleYLoc, 0);
			
			GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,utextureID);
			GLES20.glUniform1i(mSampleULoc, 1);
			
			GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,vtextureID);
			GLES20.glUniform1i(mSampleVLoc, 2);
		}else{
			// Set the active texture unit to texture unit 0.
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

			// Bind the texture to this unit.
			GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureNameArray);

			// Tell the texture uniform sampler to use this texture in the shader by binding to texture unit 0.
			GLES20.glUniform1i(mTextureUniformHandle, 0);
		}
		

		 // VRDirector writes the projection and view matrices into this program's uniform handles
		 // before the draw call.
		 VRDirector.getInstance().beforeShot();
	
		 // Pass the projection and view transformation to the shader			
		 VRDirector.getInstance().shot(this);

		object3D.draw();

		object3D.disableDataFromProgram(this);
		
		if(mSampleYLoc >= 0){
			// Clears only the 2D binding on the currently active unit.
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);	
		}else{
			GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
		}

		// Restores the default program and culling state so other GL code is not affected by this
		// draw.
		GLES20.glUseProgram(0);

		GLES20.glDisable(GLES20.GL_CULL_FACE);
	}

	/**
	 * Only stores and logs the size; it reaches the GL viewport at the next drawFrame.
	 */
	public void updateViewport(int width, int height)
	{
		YLog.info(this, "[VR] updateViewport, width: " + width + " ,height: " + height);

		surfaceWidth = width;
		surfaceHeight = height;
	}
}
