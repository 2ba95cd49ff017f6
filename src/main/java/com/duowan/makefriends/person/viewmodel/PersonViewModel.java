/*
 * Gathers one user's profile page into live data for the screen to observe. load sets the uid,
 * which onPersonInfo uses to drop other users' profiles and loadGiftData uses to ask for gifts, so
 * load must come first. The room answer comes through a one-shot callback. The gift answer only
 * raises giftChanged.
 */
package com.duowan.makefriends.person.viewmodel;

import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.framework.viewmodel.BaseViewModel;
import com.duowan.makefriends.framework.viewmodel.SafeLiveData;
import com.duowan.makefriends.model.gift.GiftNotification;
import com.duowan.makefriends.model.gift.bean.UserGiftDetail;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.person.car.data.CarItemData;
import com.duowan.makefriends.personaldata.PersonalModel;
import com.duowan.makefriends.person.callback.PersonCallBack;
import com.duowan.makefriends.vl.VLApplication;

import java.util.Collections;
import java.util.List;

import nativemap.java.SmallRoomModel;
import nativemap.java.Types;
import nativemap.java.callback.SmallRoomModelCallback;

/**
 * What the profile screen shows of one user (load(uid)): the profile, the user's room, the gifts
 * the user received, the feed count for the feeds tab, and the request to pick a photo for the
 * album, which the screen carries out.
 */
public class PersonViewModel extends BaseViewModel implements PersonCallBack.OnPersonInfoListener,
        GiftNotification.OnPersonalGifts {

    private final SafeLiveData<UserInfo> userInfo = new SafeLiveData<>();
    private final SafeLiveData<List<CarItemData>> carList = new SafeLiveData<>();
    private final SafeLiveData<Types.SRoomInfo> roomInfo = new SafeLiveData<>();
    private final SafeLiveData<Boolean> giftChanged = new SafeLiveData<>();
    private final SafeLiveData<String> countText = new SafeLiveData<>();
    private final SafeLiveData<String> selectPhoto = new SafeLiveData<>();
    /**
     * Set by load; it is 0 until then, so loadGiftData called before load asks for uid 0.
     */
    private long uid;

    private PersonModel personModel() {
        return VLApplication.instance().getModel(PersonModel.class);
    }

    /** Starts loading uid's profile, room and the offered labels; what is held already shows at once. */
    public void load(final long uid) {
        this.uid = uid;
        // A profile that PersonModel already holds shows at once; a fresh one arriving through
        // onPersonInfo may replace it.
        UserInfo held = personModel().getPersonInfoByUid(uid);
        if (held != null) {
            userInfo.setValue(held);
        }
        personModel().getPersonInfo(uid);
        // the labels on offer: the profile binds the user's labels when they come
        PersonalModel.getInstance().requestData();
        SmallRoomModel.sendGetRoomInfoForUidRequest(Collections.singletonList(uid),
                new SmallRoomModelCallback.SendGetRoomInfoForUidRequestCallback() {
                    @Override
                    public void sendGetRoomInfoForUidRequest(Types.TRoomResultType result, List<Types.SRoomInfo> rooms) {
                        // The callback removes itself first, so it runs once whether the answer is
                        // good or not.
                        SmallRoomModel.removeCallback(this);
                        // On failure the room live data keeps whatever it held, which may be a
                        // room from an earlier load.
                        if (result != Types.TRoomResultType.kRoomResultTypeOk || rooms == null) {
                            return;
                        }
                        for (Types.SRoomInfo room : rooms) {
                            // Takes the first room owned by uid. Here uid is load's final
                            // parameter, not the field, so a later load does not change what this
                            // answer matches. With no match, the value stays unchanged.
                            if (room != null && room.ownerInfo != null && room.ownerInfo.ownerUid == uid) {
                                roomInfo.setValue(room);
                                return;
                            }
                        }
                    }
                });
    }

    public long getUid() {
        return uid;
    }

    @Override
    public void onPersonInfo(Types.TResponseCode code, UserInfo information) {
        // Only the uid of the latest load is taken; profiles of any other user are ignored.
        if (information != null && information.uid == uid) {
            userInfo.setValue(information);
        }
    }

    public SafeLiveData<UserInfo> userInfoLiveData() {
        return userInfo;
    }

    /** The user's cars; the core offers none, so it stays unset. */
    public SafeLiveData<List<CarItemData>> carListLiveData() {
        return carList;
    }

    public SafeLiveData<Types.SRoomInfo> roomInfoLiveData() {
        return roomInfo;
    }

    /** Asks the gift service for the gifts the user received; giftChangedLiveData tells the answer. */
    public void loadGiftData() {
        // Uses the uid of the latest load.
        personModel().queryUserAllGifts(uid);
    }

    @Override
    public void onPersonalGiftsFetched(List<? extends UserGiftDetail> userAllGiftDetails) {
        // PersonModel keeps the list; observers read it from there when this value comes.
        giftChanged.postValue(true);
    }

    public SafeLiveData<Boolean> giftChangedLiveData() {
        return giftChanged;
    }

    /** The feeds tab's title ("动态N"), set by the feeds list. */
    public SafeLiveData<String> getCountText() {
        return countText;
    }

    /** Asks the screen to let the user pick a photo for the album; title is the picker's title. */
    public void selectPhoto(String title, boolean crop) {
        selectPhoto.setValue(title);
    }

    public SafeLiveData<String> selectPhotoLiveData() {
        return selectPhoto;
    }
}
