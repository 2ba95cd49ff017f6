/*
 * Data object, kept from code shrinking, that holds a default picture and the list of picture
 * categories.
 */
package com.duowan.makefriends.topic.data;

import android.support.annotation.Keep;

import com.duowan.makefriends.main.data.Data;

import java.util.List;

@Keep
public class PicListData extends Data {
	public PicData defaultPic;
	public List<TopicPicData> pics;
}
