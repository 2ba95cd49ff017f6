/*
 * Subscriber contract that receives the room login history list result as one event-args object.
 */
package com.duowan.makefriends.main.persents;

import com.duowan.makefriends.framework.moduletransfer.ISubscribe;

public interface IGetRoomLoginHistoryListCallback extends ISubscribe {
    public void onGetRoomLoginHistoryList(HistoryPresenter.GetRoomLoginHistoryList_EventArgs eventargs);
}
