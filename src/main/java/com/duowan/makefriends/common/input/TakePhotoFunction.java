/*
 * Camera entry among the image input functions. It shows the take-photo icon for theme 0 and the
 * room variant for any other theme, and its intent opens the take-photo screen. Its type code 0xC
 * sets it apart from the album entry's 0xB.
 */
package com.duowan.makefriends.common.input;

import android.content.Context;
import android.content.Intent;

import com.duowan.makefriends.photo.TakePhotoActivity;
import com.duowan.xunhuan.R;

public class TakePhotoFunction extends ImageFunction {

    public TakePhotoFunction(Context context, int theme, long subSid, ImageFunctionListener listener) {
        super(context, theme, subSid, listener);
    }

    @Override
    public int getIcon() {
        return theme == 0 ? R.drawable.icon_im_take_photo : R.drawable.room_im_take_photo;
    }

    @Override
    public int getTitleRes() {
        return R.string.take_photo;
    }

    @Override
    public int getType() {
        return 0xC;
    }

    @Override
    public Intent createIntent() {
        return new Intent(context, TakePhotoActivity.class);
    }
}
