/*
 * Presenter view of the room history, whose one call hands over the whole list of rooms to show.
 */
package com.duowan.makefriends.main.presentview;

import com.duowan.makefriends.common.mvp.PresenterView;
import com.duowan.makefriends.main.data.SmallRoom;

import java.util.List;

/**
 * The room visit history as its presenter shows it: the rooms, most recent first.
 */
public interface IRoomHistoryView extends PresenterView {
    void setData(List<SmallRoom> rooms);
}
