/*
 * Reply to a captcha image request, carrying a result code, the picture id and the raw image
 * bytes.
 */
package com.yy.android.udbopensdk.entity;

import com.yy.android.udbopensdk.callback.IUdbResult;

/**
 * 获取图片验证码应答
 */
public class GetPicCodeAck implements IUdbResult {
	public  String strSeq;

	/**
	 * 返回结果码
	 */
	public int  uRes; 

	/**
	 * 图片id
	 */
	public String strInternalId; 

	/**
	 * 验证码图片二进制数据
	 */
	public byte[] imgByte;

	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("strSeq = %s ,");
		sb.append(" uRes = %s , strInternalId = %s, img_byte = %s");
		// Logs the image size instead of its bytes, and 0 when no image was received.
		return String.format(sb.toString(),strSeq, uRes,strInternalId ,imgByte == null ? 0:imgByte.length);
	}

}
