/*
 * One picture category with its id, name, icon, pictures and nextPageStart value.
 */
package com.duowan.makefriends.topic.data;

import java.util.List;

public class TopicPicData {
	public int nextPageStart;
	public List<PicData> picList;
	public String typeIcon;
	public int typeId;
	public String typeName;
}
