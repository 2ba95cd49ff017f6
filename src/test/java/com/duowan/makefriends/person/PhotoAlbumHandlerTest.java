/*
 * Checks that PhotoAlbumHandler takes its photo list from the own profile, and that an upload
 * appends the new address before the profile update is sent. The test holds 7 as the own uid and
 * answers person 7 with one photo. It then holds an UPLOAD_ATTACHMENT answer carrying the uploaded
 * address, and polls until an UPDATE_PERSON_INFO call appears.
 */
package com.duowan.makefriends.person;

import static org.junit.Assert.assertEquals;

import com.duowan.makefriends.common.protocol.nano.YyfriendsWwuserinfo;
import com.duowan.makefriends.vl.VLApplication;
import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import nativemap.java.ShadowCore;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumHandlerTest {

    private static final int MY_UID = 117;
    private static final int UPLOAD_ATTACHMENT = 147;

    @Test
    public void anUploadedPictureIsAddedToTheAlbumAndSentWithThePhotoField() throws Exception {
        PackHelper me = new PackHelper();
        me.writeInt(7);
        ShadowCore.hold(MY_UID, me.toByteArray());
        PersonModel model = VLApplication.instance().getModel(PersonModel.class);
        model.getPersonInfo(7);
        Types.SPersonInfo info = PersonModelTest.person(7, "Lily", "hello");
        // One photo in the answer gives the single element the album list is checked for.
        info.datingInfo.photos = Arrays.asList("http://127.0.0.1/a.jpg");
        PersonModelTest.answerPersonInfo(info);

        List<YyfriendsWwuserinfo.PhotoInfo> photos = PhotoAlbumHandler.getInstance().getPhotoList().getValue();
        assertEquals(1, photos.size());

        PackHelper uploaded = new PackHelper();
        uploaded.writeString("http://127.0.0.1/b.jpg");
        // The held packed string is what the upload call gets back as the new photo's address.
        ShadowCore.hold(UPLOAD_ATTACHMENT, uploaded.toByteArray());
        PhotoAlbumHandler.getInstance().uploadPhoto(Robolectric.buildActivity(android.app.Activity.class).get(), "/tmp/b.jpg");
        // Up to 200 rounds of a 10 ms sleep and a main looper idle, about 2 s, ending once an
        // update call is recorded.
        for (int i = 0; i < 200 && ShadowCore.lastCall(PersonModelTest.UPDATE_PERSON_INFO) == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        UnPackHelper request = PersonModelTest.recorded(PersonModelTest.UPDATE_PERSON_INFO);
        request.readInt();
        request.readBoolean();
        request.readInt();
        Types.SPersonInfo sent = request.readPackable(Types.SPersonInfo.class);
        // The photo from the profile stays first, and the uploaded one follows it.
        assertEquals(Arrays.asList("http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg"), sent.datingInfo.photos);
    }
}
