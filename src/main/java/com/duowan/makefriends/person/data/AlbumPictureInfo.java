/*
 * Serializable holder for one album photo, copied field by field from a protocol PhotoInfo by
 * from(): its url, like count, id and isLiked flag.
 */
package com.duowan.makefriends.person.data;

import com.duowan.makefriends.common.protocol.nano.YyfriendsWwuserinfo;

import java.io.Serializable;

public class AlbumPictureInfo implements Serializable {
	private static final long serialVersionUID = 0;
	public String url;
	public int like;
	public String id;
	public boolean isLiked;
	
	public static AlbumPictureInfo from(YyfriendsWwuserinfo.PhotoInfo photoInfo) {
		AlbumPictureInfo info = new AlbumPictureInfo();
		info.url = photoInfo.getUrl();
		info.like = photoInfo.getLike();
		info.id = photoInfo.getId();
		info.isLiked = photoInfo.getIsLiked();
		return info;
	}
}
