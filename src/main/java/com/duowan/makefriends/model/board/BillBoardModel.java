/*
 * Sends one billboard query to the native SmallRoomBillboardModel on each call and returns a new
 * LiveData that the answer fills once.
 */
package com.duowan.makefriends.model.board;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import java.util.List;

import nativemap.java.SmallRoomBillboardModel;
import nativemap.java.Types;
import nativemap.java.callback.SmallRoomBillboardModelCallback;

/**
 * The boards of the native core's billboard. A query's page reaches the observers of the data it
 * returns: the board's users, or null when the core answers a failure.
 */
public class BillBoardModel {

    private static final BillBoardModel instance = new BillBoardModel();

    public static BillBoardModel getInstance() {
        return instance;
    }

    public LiveData<List<Types.SBoardUserInfo>> queryBoard(int boardType, int timeType, int offset, long count) {
        final MutableLiveData<List<Types.SBoardUserInfo>> board = new MutableLiveData<>();
        // count is narrowed to int for the native call, and the two int types are converted
        // through the enums' valueOf.
        SmallRoomBillboardModel.sendQueryBoardReq(Types.TBoardType.valueOf(boardType), Types.TTimeType.valueOf(timeType), offset, (int) count,
                new SmallRoomBillboardModelCallback.SendQueryBoardReqCallback() {
                    @Override
                    public void sendQueryBoardReq(Types.TRoomResultType rst, Types.TBoardType boardType, Types.TTimeType timeType, List<Types.SBoardUserInfo> info) {
                        // The callback removes itself on its first answer, so each query's
                        // callback is used only once.
                        SmallRoomBillboardModel.removeCallback(this);
                        // Observers get null for any result other than kRoomResultTypeOk, and
                        // otherwise the list that the core sent.
                        board.setValue(rst == Types.TRoomResultType.kRoomResultTypeOk ? info : null);
                    }
                });
        return board;
    }
}
