/*
 * Album entry among the image input functions. It shows the album icon for theme 0 and the room
 * variant for any other theme, and its intent opens the photo picker screen. Its type code 0xB
 * sets it apart from the take-photo entry's 0xC.
 */
package com.duowan.makefriends.common.input;

import android.content.Context;
import android.content.Intent;

import com.duowan.makefriends.photo.SelectPhotoActivity;
import com.duowan.xunhuan.R;

public class AlbumFunction extends ImageFunction {

    public AlbumFunction(Context context, int theme, long subSid, ImageFunctionListener listener) {
        super(context, theme, subSid, listener);
    }

    @Override
    public int getIcon() {
        return theme == 0 ? R.drawable.icon_im_album : R.drawable.room_im_album;
    }

    @Override
    public int getTitleRes() {
        return R.string.str_photo;
    }

    @Override
    public int getType() {
        return 0xB;
    }

    @Override
    public Intent createIntent() {
        return new Intent(context, SelectPhotoActivity.class);
    }
}
