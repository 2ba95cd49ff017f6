/*
 * Room message that overrides only its list type, so the list view renders it as a
 * RoomChatListType item.
 */
package com.duowan.makefriends.room.msg;

import com.duowan.makefriends.common.provider.INoProGuard;
import com.duowan.makefriends.vl.VLListView;

public class GodRichSystemMessage extends RoomMessage implements INoProGuard{
    @Override
    public Class<? extends VLListView.ItemType> getListViewType() {
        return RoomChatListType.class;
    }
}
