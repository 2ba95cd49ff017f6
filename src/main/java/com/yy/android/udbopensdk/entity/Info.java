/*
 * Plain holder for one per-user parameter record; its fields match the id, callback_, index_ and
 * yyuid columns that InfoDbHelper defines.
 */
package com.yy.android.udbopensdk.entity;

public class Info {
	private String id;
	private String callback;
	private long index;
	private String yyuid;
	
	
	public Info(String id, String callback, long index, String uid) {
		super();
		this.id = id;
		this.callback = callback;
		this.index = index;
		this.yyuid = uid;
	}

	public String getYyuid() {
		return yyuid;
	}


	public void setYyuid(String yyuid) {
		this.yyuid = yyuid;
	}


	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCallback() {
		return callback;
	}

	public void setCallback(String callback) {
		this.callback = callback;
	}

	public long getIndex() {
		return index;
	}

	/**
	 * Takes an int and widens it into the long field, so larger values can only arrive through the
	 * constructor.
	 */
	public void setIndex(int index) {
		this.index = index;
	}

}
