/*
 * Lets the user pick one photo, decodes it with its EXIF rotation applied, shows it in a clipping
 * layout, and returns the clipped image to the caller. onCreate opens the photo picker at once.
 * onActivityResult takes the first returned path and calls loadPhoto, whose task fills both the
 * ClipLayout and the bitmap field. The confirm button reads that field: if it is null, it shows a
 * toast and finishes; otherwise it returns RESULT_OK with the output of PicUtil.compressAndSave
 * under the "bitmap" extra. Cancelling the picker, or getting back no paths, finishes the
 * activity.
 */
package com.duowan.makefriends.vote;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.MFTitle;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.photo.SelectPhotoActivity;
import com.duowan.makefriends.topic.util.PicUtil;
import com.duowan.makefriends.topic.widget.pic.ClipLayout;
import com.duowan.makefriends.util.YYImageUtils;
import com.duowan.xunhuan.R;
import com.zallanex.taskscheduler.Task;
import com.zallanex.taskscheduler.TaskScheduler;

import java.io.File;
import java.util.List;

public class VoteCreatePicActivity extends MakeFriendsActivity {

    private MFTitle title;
    /**
     * Both picker launches use this code, so onActivityResult accepts a pick from either one.
     */
    private final int pickRequestCode = 1;
    private ClipLayout clipLayout;
    /**
     * Reset to 0 by each loadPhoto call and then set from EXIF in decodeRotatedBitmap; only
     * positive EXIF values overwrite it.
     */
    private int rotationDegrees;
    /**
     * Stays null until a decode succeeds and the image is shown; the confirm button uses it to
     * tell whether any photo is loaded.
     */
    private Bitmap bitmap;

    private void startPhotoPicker() {
        Intent intent = new Intent(this, SelectPhotoActivity.class);
        intent.putExtra("type", 1);
        startActivityForResult(intent, pickRequestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_create_pic);
        clipLayout = (ClipLayout) findViewById(R.id.cl_topic_pic);
        initTitle();
        // Runs on every onCreate, so recreating the activity opens the picker again.
        startPhotoPicker();
    }

    private void initTitle() {
        title = (MFTitle) findViewById(R.id.mf_title);
        // The back arrow reopens the picker rather than closing the screen; a new pick replaces
        // the image being shown.
        title.setLeftIcon(R.drawable.common_back_white_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VoteCreatePicActivity.this, SelectPhotoActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, pickRequestCode);
            }
        });
        title.setRightText(R.string.common_confirm, R.color.white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null when the picked file was missing, was not an image, or failed to decode.
                if (bitmap == null) {
                    Toast.makeText(VoteCreatePicActivity.this, "获取照片失败", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Intent intent = new Intent(VoteCreatePicActivity.this, VoteCreateActivity.class);
                    // Saves the region clipped in clipLayout, not the full decoded bitmap.
                    intent.putExtra("bitmap", PicUtil.compressAndSave(clipLayout.getBitmap()));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        title.setTitleWithColor(R.string.str_picture, R.color.white);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other outcome, including a cancelled picker, closes the activity.
        if (resultCode == RESULT_OK && requestCode == pickRequestCode) {
            String photoPath = "";
            List<String> path = data.getStringArrayListExtra("selectPhoto");
            if (path != null && path.size() != 0) {
                photoPath = path.get(0);
            } else {
                // finish does not return here; photoPath stays empty, so the check below skips
                // loading.
                finish();
            }
            if (!TextUtils.isEmpty(photoPath)) {
                File file = new File(photoPath);
                // If the file is missing, nothing is loaded and the screen stays open; confirm
                // would then toast and finish.
                if (file.exists()) {
                    loadPhoto(photoPath);
                }
            }
        } else {
            finish();
        }
    }

    public void loadPhoto(final String path) {
        rotationDegrees = 0;
        TaskScheduler.a(new Task() {

            @Override
            public Object doInBackground() throws InterruptedException {
                return decodeRotatedBitmap();
            }

            @Override
            public void onSuccess(Object result) {
                // decodeRotatedBitmap returns only a Bitmap or null, so the cast holds, and
                // showBitmap ignores null.
                showBitmap((Bitmap) result);
            }


            /**
             * Reads the EXIF orientation of the file.
             *
             * @return the rotation in degrees, 0 if unknown or unreadable
             */
            private int readRotation(String path) {
                int exif_rotation = 0;

                try {
                    File f = new File(path);
                    ExifInterface exif = new ExifInterface(f.getAbsolutePath());
                    // When the tag is absent, the default ORIENTATION_NORMAL applies; it and the
                    // mirrored orientations fall through the switch and leave 0.
                    switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL)) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            exif_rotation = 90;
                            break;

                        case ExifInterface.ORIENTATION_ROTATE_180:
                            exif_rotation = 180;
                            break;

                        case ExifInterface.ORIENTATION_ROTATE_270:
                            exif_rotation = 270;
                            break;

                    }
                } catch (Exception exc) {
                    // Any failure to open the file or read EXIF is logged and treated as no
                    // rotation.
                    SLog.e("VoteCreatePicActivity", "getCameraPhotoOrientation error:" + exc.toString());
                }

                return exif_rotation;
            }

            public void showBitmap(Bitmap bitmap) {
                if (bitmap != null) {
                    clipLayout.setSourceImage(bitmap, getWindow());
                    // The field is set only after the layout has the image, so confirm sees a
                    // bitmap only when one is on screen.
                    VoteCreatePicActivity.this.bitmap = bitmap;
                }
            }

            public Bitmap decodeRotatedBitmap() {
                // A non-image path yields null, so showBitmap leaves the previous image and field
                // unchanged.
                if (YYImageUtils.isImageFile(path)) {
                    int exif_rotation = readRotation(path);
                    // Example: ORIENTATION_ROTATE_90 gives 90, so the matrix rotates by 90 and a
                    // 4000×3000 decode becomes 3000×4000.
                    if (exif_rotation > 0)
                        rotationDegrees = exif_rotation;

                    Matrix matrix = null;
                    if (rotationDegrees > 0) {
                        matrix = new Matrix();
                        matrix.postRotate(rotationDegrees);
                    }

                    Bitmap bm = null;
                    try {
                        bm = Images.with(VoteCreatePicActivity.this)
                                .asBitmap().load(path)
                                .getBitmap();
                    } catch (Exception e) {
                        SLog.e("VoteCreatePicActivity", "->doInBackground " + e);
                    }
                    // Rotates only when the decode succeeded and the rotation is positive;
                    // filtering is enabled for the resampled copy.
                    if (bm != null && matrix != null)
                        bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);

                    return bm;
                } else {
                    return null;
                }

            }
        });
    }
}
