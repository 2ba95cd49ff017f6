/*
 * Checked exception that carries only a message, with no cause attached.
 */
package com.yy.android.udbopensdk.utils;

public class UdbException extends Exception {
	private static final long serialVersionUID = 1L;
	
	public UdbException(String msg) {
		super(msg);
	}
}
