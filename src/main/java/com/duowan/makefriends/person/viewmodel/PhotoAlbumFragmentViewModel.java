/*
 * Keeps one profile's photo list as live data: setUid fills it at once from what PersonModel
 * holds, and onPersonInfo refills it whenever that uid's profile comes in. Both read the photos
 * from PersonModel and convert them with PhotoAlbumHandler.toPhotoInfos, never from the profile
 * passed in.
 */
package com.duowan.makefriends.person.viewmodel;

import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.common.protocol.nano.YyfriendsWwuserinfo;
import com.duowan.makefriends.framework.viewmodel.BaseViewModel;
import com.duowan.makefriends.framework.viewmodel.SafeLiveData;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.person.PhotoAlbumHandler;
import com.duowan.makefriends.person.callback.PersonCallBack;
import com.duowan.makefriends.vl.VLApplication;

import java.util.ArrayList;

import nativemap.java.Types;

/**
 * The photos of the profile a screen shows (setUid), newest first, as the core answers them.
 */
public class PhotoAlbumFragmentViewModel extends BaseViewModel implements PersonCallBack.OnPersonInfoListener {

    private final SafeLiveData<ArrayList<YyfriendsWwuserinfo.PhotoInfo>> photoList = new SafeLiveData<>();
    private long uid;

    public void setUid(long uid) {
        this.uid = uid;
        PersonModel model = VLApplication.instance().getModel(PersonModel.class);
        // This happens only when PersonModel already has the profile; otherwise the list stays as
        // it was until onPersonInfo brings this uid.
        if (model.getSPersonInfo(uid) != null) {
            photoList.setValue(PhotoAlbumHandler.toPhotoInfos(model.getPhotos(uid)));
        }
    }

    public long getUid() {
        return uid;
    }

    public SafeLiveData<ArrayList<YyfriendsWwuserinfo.PhotoInfo>> photoListLiveData() {
        return photoList;
    }

    @Override
    public void onPersonInfo(Types.TResponseCode code, UserInfo information) {
        // Matches against the uid of the latest setUid, which is 0 before any call.
        if (information != null && information.uid == uid) {
            PersonModel model = VLApplication.instance().getModel(PersonModel.class);
            photoList.setValue(PhotoAlbumHandler.toPhotoInfos(model.getPhotos(uid)));
        }
    }
}
