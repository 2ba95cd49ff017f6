package com.duowan.makefriends.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.MediaStore;

import com.duowan.makefriends.common.log.MLog;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;

import java.io.IOException;

public class YYImageDecoder extends BaseImageDecoder {
    public static String URI_THUMB = "thumb://";
    private Context context;

    public YYImageDecoder(Context context, boolean loggingEnabled) {
        super(loggingEnabled);
        this.context = context;
    }

    @Override
    public Bitmap decode(ImageDecodingInfo decodingInfo) throws IOException {

        String uri = decodingInfo.getImageUri();
        Bitmap bitmap = null;
        if (uri.startsWith(URI_THUMB)) {
            long id;
            try {
                // An id that does not parse as a long is logged and gives null instead of an
                // exception.
                id = Long.parseLong(uri.substring(URI_THUMB.length()));
            } catch (NumberFormatException ex) {
                MLog.error("Thumb id is illegal. ", ex);
                return null;
            }
            try {
                BitmapFactory.Options options = null;
                // Options are passed only on API 19, with inPurgeable turned off; other versions
                // pass null and get the default decoding.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                    options = new BitmapFactory.Options();
                    options.inPurgeable = false;
                }
                bitmap = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(),
                        id, MediaStore.Images.Thumbnails.MINI_KIND, options);
            } catch (Exception e) {
                // A failure while fetching the thumbnail is logged and leaves bitmap null, which
                // is then returned.
                MLog.error("load thumb error", e);
            }
        } else {
            bitmap = super.decode(decodingInfo);
        }
        return bitmap;
    }

}
