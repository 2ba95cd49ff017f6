/*
 * Keeps the signed-in user's album as observable photo records, built from the profile's list of
 * photo URLs in reverse so the newest comes first. getPhotoList publishes what PersonModel holds
 * at once and asks the core for the profile again. The answer comes back through onPersonInfo,
 * which the singleton receives because getInstance registers it with NotificationCenter.
 * Uploading, adding and deleting all change a list of URLs and send it back as a photo-field
 * profile update.
 */
package com.duowan.makefriends.person;

import android.content.Context;
import android.widget.Toast;

import com.duowan.makefriends.common.CommonModel;
import com.duowan.makefriends.common.protocol.nano.YyfriendsWwuserinfo;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.framework.viewmodel.SafeLiveData;
import com.duowan.makefriends.person.callback.PersonCallBack;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.Types;

/**
 * The signed-in user's photo album: the photos of the profile the core answered (newest first in
 * getPhotoList), adding and deleting photos by sending the profile's photo list back.
 */
public class PhotoAlbumHandler implements PersonCallBack.OnPersonInfoListener {

    private static PhotoAlbumHandler instance;

    private final SafeLiveData<List<YyfriendsWwuserinfo.PhotoInfo>> photoList = new SafeLiveData<>();

    /**
     * Synchronized so that only one instance is ever created, and it is registered as an observer
     * only on that first creation.
     */
    public static synchronized PhotoAlbumHandler getInstance() {
        if (instance == null) {
            instance = new PhotoAlbumHandler();
            NotificationCenter.INSTANCE.addObserver(instance);
        }
        return instance;
    }

    private PersonModel personModel() {
        return VLApplication.instance().getModel(PersonModel.class);
    }

    /** The album's photos, newest first; asks the core for the profile again. */
    public SafeLiveData<List<YyfriendsWwuserinfo.PhotoInfo>> getPhotoList() {
        PersonModel model = personModel();
        // The held photos are set before the request, so observers see the stored album at once
        // and the refreshed one later through onPersonInfo.
        photoList.setValue(toPhotoInfos(model.getPhotos(model.myUid())));
        model.getPersonInfo(model.myUid());
        return photoList;
    }

    @Override
    public void onPersonInfo(Types.TResponseCode code, UserInfo information) {
        PersonModel model = personModel();
        // Skips a null profile and answers about any other user, so only the signed-in user's
        // album is ever replaced.
        if (information != null && information.uid == model.myUid()) {
            photoList.setValue(toPhotoInfos(model.getPhotos(information.uid)));
        }
    }

    /** Uploads a picture file, then adds it to the album; a failed upload is told with a toast. */
    public void uploadPhoto(final Context context, String path) {
        VLApplication.instance().getModel(CommonModel.class).uploadPicture(path, new CommonModel.UploadPictureListener() {
            @Override
            public void onSuccess(String url) {
                // Only a successful upload reaches the album; a failure and a timeout both end in
                // the same toast.
                addPhoto(url);
            }

            @Override
            public void onFail() {
                Toast.makeText(context, R.string.person_photo_upload_fail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onTimeOut() {
                Toast.makeText(context, R.string.person_photo_upload_fail, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Adds an uploaded picture to the album; the answer goes to OnUpdatePersonInfoListener. */
    public void addPhoto(String url) {
        List<String> photos = personModel().getPhotos(personModel().myUid());
        // The new URL goes at the end of the list, so toPhotoInfos shows it first.
        photos.add(url);
        sendPhotos(photos);
    }

    /** Takes the given pictures out of the album; the answer goes to OnUpdatePersonInfoListener. */
    public void deletePhotos(List<String> urls) {
        List<String> photos = personModel().getPhotos(personModel().myUid());
        // removeAll drops every copy of each given URL, so duplicated entries all leave.
        photos.removeAll(urls);
        sendPhotos(photos);
    }

    private void sendPhotos(List<String> photos) {
        PersonModel model = personModel();
        Types.SPersonInfo held = model.getSPersonInfo(model.myUid());
        // With no held profile nothing is sent and the change is dropped.
        if (held == null) {
            return;
        }
        Types.SPersonInfo update = model.copyPersonInfo(held);
        update.datingInfo.photos = photos;
        // Only the photos of the copied profile are replaced, and the field value marks the photo
        // field as the one being updated.
        model.sendUpdatePersonInfoReq(update, Types.TPersonField.EPersonFieldPhoto.getValue());
    }

    /** Photo URLs, newest (last) first, as the album's records. */
    public static ArrayList<YyfriendsWwuserinfo.PhotoInfo> toPhotoInfos(List<String> urls) {
        ArrayList<YyfriendsWwuserinfo.PhotoInfo> list = new ArrayList<>();
        // Walks from the last URL back to the first, so [a, b, c] gives records c, b, a, and an
        // empty list gives an empty result.
        for (int i = urls.size() - 1; i >= 0; i--) {
            list.add(new YyfriendsWwuserinfo.PhotoInfo().setUrl(urls.get(i)));
        }
        return list;
    }
}
