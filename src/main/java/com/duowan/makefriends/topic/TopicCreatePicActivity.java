/*
 * Lets the user pick or shoot a background picture for a topic whose text and tag come from
 * TopicModel, then uploads the cropped image and commits the topic. onCreate wires the title,
 * source buttons, location row and picture panel, then starts a picture query whose result either
 * shows a guide image or loads a default picture into ClipLayout. Pictures from the camera, the
 * album or a panel item all go through loadPicture, which decodes local files with EXIF rotation
 * or loads remote ones with one retry. Publishing samples the crop for light pixels to choose
 * backgroundType, compresses and uploads the bitmap, and sends the returned URL with tag, location
 * and picture id to commitTopic2. A single LoadingTipBox is shared by every step; onPause drops it
 * and each step that shows it recreates it when null.
 */
package com.duowan.makefriends.topic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.CommonModel;
import com.duowan.makefriends.common.LoadingTipBox;
import com.duowan.makefriends.common.LocationCallback;
import com.duowan.makefriends.common.LocationLogic;
import com.duowan.makefriends.common.MFTitle;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.framework.image.IImageListener;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.main.MainModel;
import com.duowan.makefriends.person.PersonInfoActivity;
import com.duowan.makefriends.photo.SelectPhotoActivity;
import com.duowan.makefriends.topic.data.PicData;
import com.duowan.makefriends.topic.data.PicListData;
import com.duowan.makefriends.topic.data.TopicPicData;
import com.duowan.makefriends.topic.data.TopicUserInfo;
import com.duowan.makefriends.topic.util.PicUtil;
import com.duowan.makefriends.topic.widget.StrokeTextView;
import com.duowan.makefriends.topic.widget.TopicCreatePicSplashDialog;
import com.duowan.makefriends.topic.widget.pic.ClipLayout;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.util.NetworkUtils;
import com.duowan.makefriends.framework.util.ToastUtil;
import com.duowan.makefriends.util.YYImageUtils;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.xunhuan.R;
import com.zallanex.taskscheduler.Task;
import com.zallanex.taskscheduler.TaskScheduler;
import com.yy.androidlib.util.notification.NotificationCenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class TopicCreatePicActivity extends MakeFriendsActivity implements LocationCallback.OnLocationUpdate, Callbacks.OnCommitTopic, Callbacks.OnQueryTopicPics, TopicPicFragment.OnTopicPicItemClickListener {

    /**
     * Guide image shown over the crop area while the splash flag is set; loadPicture hides it and
     * restores the ClipLayout background before showing any picture.
     */
    private ImageView defaultPicView;

    /**
     * Crop view holding the current source image; publish and uploadCoverAndPublish read the
     * cropped result from it, and onDestroy releases its bitmap.
     */
    private ClipLayout clipLayout;
    /**
     * Panel fragment listing picture categories; onKeyDown checks its container visibility to
     * decide whether back closes the panel.
     */
    private TopicPicFragment picFragment;
    private TopicCreatePicSplashDialog splashDialog;
    private TopicUserInfo topicUserInfo;

    /**
     * Going by the code, true means the panel is closed: togglePicPanel opens it when this is true
     * and closes it otherwise, and callers set it to false first to force a close.
     */
    private boolean normalPicMode = true; // true 表示手机图片模式 false 表示图片选择模式
    private boolean hasExtraTopic; // 标志位，如果是从标签话题进来的，需要查询带有标签话题的图片列表

    private TextView changePicView;
    private TextView locationView;
    private View locationLayout;
    private ImageView removeLocationView;
    /**
     * Categories from the last successful query; when null or empty, togglePicPanel runs a new
     * query instead of opening the panel.
     */
    private List<TopicPicData> picDataList;
    /**
     * Panel or default picture currently shown; its picId goes into the commit, and a camera or
     * album result clears it so 0 is sent.
     */
    private PicData selectedPic;
    private TextView topicLabel;

    /**
     * Shared loading box, created lazily wherever it is shown and set to null in onPause and
     * onDestroy.
     */
    private LoadingTipBox loadingTipBox;

    private StrokeTextView contentText;
    /**
     * Remaining retries for remote loads; it starts at 1 and is only ever decremented, so once the
     * single retry is spent in this activity, later remote failures go straight to the failure
     * toast.
     */
    private int retryCount = 1;

    /**
     * 0 when the crop was judged light, 1 otherwise; set in publish just before
     * uploadCoverAndPublish and sent with the commit.
     */
    private int backgroundType;
    /**
     * Rotation in degrees from the EXIF tag of the last local file; reset to 0 for each decode so
     * a previous photo's angle is not reused.
     */
    private int rotation = 0;

    /**
     * Registers with NotificationCenter here and unregisters in onDestroy. The panel starts
     * hidden, which matches normalPicMode starting as true.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationCenter.INSTANCE.addObserver(this);
        setContentView(R.layout.topic_create_pic_activity);

        hasExtraTopic = getIntent().getBooleanExtra("extraTopic", false);

        MFTitle title = (MFTitle) findViewById(R.id.mf_title);
        title.setLeftIcon(R.drawable.common_back_white_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        title.setRightText(R.string.topic_publish, R.color.white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsLogic.getInstance().reportEvent("v3_Publish_Dongtai");
                publish();
            }
        });

        locationView = (TextView) findViewById(R.id.tv_create_topic_location);
        locationLayout = findViewById(R.id.ll_location);
        removeLocationView = (ImageView) findViewById(R.id.iv_remove_location);
        defaultPicView = (ImageView) findViewById(R.id.iv_default);

        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationLogic.getInstance().startLocation();
            }
        });

        // Hiding the remove button first makes refreshLocation fall back to the placeholder text,
        // and commitTopic then sends the fixed place values instead of the model's province and
        // city.
        removeLocationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeLocationView.setVisibility(View.GONE);
                refreshLocation();
            }
        });
        // May be null; the title, adjustLayout and uploadCoverAndPublish each check before using
        // it.
        topicUserInfo =getTopicModel().getTopicUserInfo();
        if(topicUserInfo !=null){
            title.setTitleTextWithColor(topicUserInfo.userName, R.color.white);
        }
        topicLabel = (TextView) findViewById(R.id.tv_label);
        contentText = (StrokeTextView) findViewById(R.id.tv_topic_content);

        picFragment = (TopicPicFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_topic_pic);
        picFragment.setOnTopicPicItemClickListener(this);
        picFragment.setContainerVisible(false);

        findViewById(R.id.rb_topic_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSourceClick(R.id.rb_topic_take_photo);
            }
        });
        findViewById(R.id.rb_topic_select_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSourceClick(R.id.rb_topic_select_album);
            }
        });
        changePicView = (TextView) findViewById(R.id.rb_topic_change_pic);
        changePicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsLogic.getInstance().reportEvent("v3_Changebackgroud_Dongtai");
                handleSourceClick(R.id.rb_topic_change_pic);
            }
        });

        clipLayout = (ClipLayout) findViewById(R.id.cl_topic_pic);


        queryTopicPics();

        // The listener removes itself on its first call so adjustLayout runs once, after the decor
        // view has a measured height to work from.
        contentText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                contentText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                adjustLayout();
            }
        });
        refreshLocation();


    }

    /**
     * Checks both crop bitmaps before starting; the light/dark test runs on the RGB copy, and its
     * callback sets backgroundType and continues to uploadCoverAndPublish, which reads getBitmap
     * again. Returns silently when clipLayout is null and with a toast when either bitmap is
     * missing.
     */
    private void publish() {
        
        SLog.info("TopicCreatePic", "putfeed click");
        if (clipLayout == null) {
            return;
        }

        Bitmap bitMap = clipLayout.getBitmap();
        if (bitMap == null) {
            ToastUtil.showResource(this, R.string.room_choose_picture);
            return;
        }

        Bitmap rgbBitmap = clipLayout.getRGBBitmap();
        if (rgbBitmap == null) {

            ToastUtil.show(this, "获取RGB图片失败");
            return;
        }

        detectWhiteBackground(rgbBitmap, new OnGetRGBListener() {
            @Override
            public void onWhite(boolean isWhiteBackground) {
                SLog.info("TopicCreatePicActivity", "->onWhite " + isWhiteBackground);
                if (isWhiteBackground) {
                    backgroundType = 0;
                } else {
                    backgroundType = 1;
                }
                uploadCoverAndPublish();
            }
        });

    }

    /**
     * Samples every 10th column and every 5th row, counts samples above a threshold as light, and
     * posts the verdict to the main handler where the listener runs. Example: a 1080x1920 bitmap
     * gives 108 x 384 = 41472 samples, and it is light only when light samples outnumber dark
     * ones, so a tie counts as dark. A bitmap narrower than 10 px or shorter than 5 px yields no
     * samples and is reported as not light. A null bitmap returns without calling the listener, so
     * publish goes no further.
     */
    @SuppressWarnings("ALL")
    private void detectWhiteBackground(Bitmap bitmap, final OnGetRGBListener listener) {

        if (bitmap == null) {
            return;
        }
        TaskScheduler.a().post(new Runnable() {
            @Override
            public void run() {
                final int x = 10;
                final int y = 5;
                int w = bitmap.getWidth(); // 获得bitmap 的 长度。
                int h = bitmap.getHeight(); // 获得bitmap 的高度
                int width = w / x;
                int height = h / y;
                int[][] pix = new int[width][height];
                for (int i = 0; i < width; i++) {
                    for (int j = 0; j < height; j++) {
                        pix[i][j] = bitmap.getPixel(i * x, j * y); // 获得当前点的像素值
                    }
                }
                boolean isWhiteBackground = false;
                // In int arithmetic Math.abs(0xFFFFFFFF) is 1 and Math.abs(0xFF000000) is
                // 16777216, so this is abs(1 - 16777216) = 16777215, and scope becomes 16777215 /
                // 3 = 5592405.
                int varianceAll = Math.abs(Math.abs(0xFFFFFFFF) - Math.abs(0xFF000000));
                int scope = Math.abs(varianceAll / 3);
                int lightPointNum = 0;
                int darkPointNum = 0;
                for (int i = 0; i < pix.length; i++) {
                    for (int j = 0; j < pix[i].length; j++) {
                        // A sample counts as light when its packed RGB value, with the alpha byte
                        // dropped, exceeds scope. The result depends only on that value, not on
                        // separate channels.
                        int max = pix[i][j] & 0x00FFFFFF;
                        if (max > scope) {
                            lightPointNum++;
                        } else {
                            darkPointNum++;
                        }
                    }
                }

                if (lightPointNum > darkPointNum) {
                    isWhiteBackground = true;
                } else {
                    isWhiteBackground = false;
                }

                final boolean finalIsWhiteBackground = isWhiteBackground;
                // The listener changes activity state and starts the upload, so it is invoked
                // through the main handler rather than on the runnable that did the sampling.
                VLApplication.instance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onWhite(finalIsWhiteBackground);
                        }
                    }
                });
            }
        });

    }


    /**
     * 刷新地址文字
     */
    private void refreshLocation() {
        // The city is shown only while the remove button is not GONE, so once the user removes it
        // the city stays hidden until onLocationUpdateSuccess makes the button visible again; an
        // empty city always resets to the placeholder and hides the button.
        String city = LocationLogic.getInstance().getCity();
        if (!TextUtils.isEmpty(city) && removeLocationView.getVisibility() != View.GONE) {
            removeLocationView.setVisibility(View.VISIBLE);
            locationView.setText(city);
        } else {
            locationView.setText(R.string.topic_location_area);
            removeLocationView.setVisibility(View.GONE);
        }
    }


    /**
     * check 启动弹窗
     */
    private void showSplashDialog() {
        // Runs only when the model's splash flag is set. Choosing a category in the dialog calls
        // togglePicPanel, which opens the panel at that category only if normalPicMode is still
        // true and otherwise closes it.
        if (getTopicModel().getShowTopicSplash()) {
            splashDialog = TopicCreatePicSplashDialog.newInstance(picDataList);
            splashDialog.setItemClickListener(new TopicCreatePicSplashDialog.OnCateItemClickListener() {
                @Override
                public void onItemClick(TopicPicData cate) {
                    togglePicPanel(cate);
                }
            });
            splashDialog.show(getSupportFragmentManager(), "");
        }
    }


    /**
     * 获取所有图片标签和图片集
     */
    private void queryTopicPics() {

        // The loading box stays up until onQueryTopicPicsSucc or onQueryTopicPicFail hides it; its
        // timeout listener only shows a toast.
        if (loadingTipBox == null) {
            loadingTipBox = new LoadingTipBox(this);
        }

        loadingTipBox.setText(R.string.topic_choose_pic_loading);
        loadingTipBox.setTimeoutListener(new LoadingTipBox.OnTimeoutListener() {
            @Override
            public void onTimeout() {
                ToastUtil.show(TopicCreatePicActivity.this, "获取照片超时");
            }
        });

        loadingTipBox.showDialog(0);

        // Stays -1 unless the activity was opened with extraTopic and the user info has at least
        // one tag, in which case the first tag's topicId is used.
        long cateId = -1;
        if (hasExtraTopic && topicUserInfo != null && !FP.empty(topicUserInfo.tag)) {
            cateId = topicUserInfo.tag.get(0).topicId;
        }

        getTopicModel().queryTopicPics2(0, cateId);

    }

    /**
     * Positions the tag label above and the location row below a square as wide as the screen
     * minus the side margins, centred in the height below the title. Example: height 1700 and
     * width 1000 put the label at 350 + 4*topMargin and the location row at 1350 + 2*topMargin.
     * Also fills the content text and shows the first tag as #name#, hiding the label when there
     * are no tags.
     */
    private void adjustLayout() {

        int topMargin = getResources().getDimensionPixelSize(R.dimen.rhythm_5);
        int margin = getResources().getDimensionPixelSize(R.dimen.rhythm_10);
        int width = getResources().getDisplayMetrics().widthPixels - 2 * margin;
        int height = getWindow().getDecorView().getMeasuredHeight() - getResources().getDimensionPixelSize(R.dimen.common_title_height);

        RelativeLayout.LayoutParams tagLayoutParams = (RelativeLayout.LayoutParams) topicLabel.getLayoutParams();
        tagLayoutParams.setMargins(0, (height - width) / 2 + 4 * topMargin, 0, 0);

        RelativeLayout.LayoutParams locationLayoutLayoutParams = (RelativeLayout.LayoutParams) locationLayout.getLayoutParams();
        locationLayoutLayoutParams.setMargins(3 * topMargin, (height + width) / 2 + 2 * topMargin, 0, 0);

        if (topicUserInfo != null) {
            contentText.setText(topicUserInfo.content);
            if (!FP.empty(topicUserInfo.tag)) {
                topicLabel.setVisibility(View.VISIBLE);
                topicLabel.setText(String.format("#%s#", topicUserInfo.tag.get(0).topicName));
            } else {
                topicLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Setting normalPicMode to false before togglePicPanel forces the panel closed when launching
     * the camera (request 0) or the album (request 1); the change button only flips the panel.
     */
    private void handleSourceClick(int id) {
        if (id == R.id.rb_topic_take_photo) {
            // 拍照
            startActivityForResult(PicUtil.buildCaptureIntent(), 0);
            normalPicMode = false;
            togglePicPanel((TopicPicData) null);
        } else if (id == R.id.rb_topic_select_album) {
            //选择图片
            Intent photoIntent = new Intent(TopicCreatePicActivity.this, SelectPhotoActivity.class);
            photoIntent.putExtra("type", 1);
            startActivityForResult(photoIntent, 1);
            normalPicMode = false;
            togglePicPanel((TopicPicData) null);
        } else if (id == R.id.rb_topic_change_pic) {
            //切换模式
            togglePicPanel((TopicPicData) null);
        }
    }

    /**
     * When normalPicMode is true this opens the panel: it highlights the change button, shows the
     * loading box, and either runs a fresh query when no categories are cached or fills the
     * fragment at the given category and hides the box. Otherwise it restores the button and hides
     * the panel. The flag flips in both branches, so successive calls alternate; a null cate means
     * no category is preselected.
     */
    private void togglePicPanel(TopicPicData cate) {
        if (normalPicMode) {
            Drawable topDrawable = getResources().getDrawable(R.drawable.topic_change_pic_checked);
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            changePicView.setCompoundDrawables(null, topDrawable, null, null);
            changePicView.setTextColor(getResources().getColor(R.color.topic_create_guest_name));
            if (loadingTipBox == null) {
                loadingTipBox = new LoadingTipBox(this);
            }
            loadingTipBox.setText(R.string.topic_choose_pic_loading);
            loadingTipBox.setTimeoutListener(new LoadingTipBox.OnTimeoutListener() {
                @Override
                public void onTimeout() {
                    ToastUtil.show(TopicCreatePicActivity.this, "获取照片超时");
                }
            });

            loadingTipBox.showDialog(0);

            normalPicMode = false;
            // With no cached list the flag is already false here, so the later
            // onQueryTopicPicsSucc only hides the loading box instead of loading a default
            // picture.
            if (FP.empty(picDataList)) {
                queryTopicPics();
            } else {

                picFragment.setContainerVisible(true);
                picFragment.setTopicPicList(picDataList, cate);
                loadingTipBox.hideDialog();
            }
        } else {
            Drawable topDrawable = getResources().getDrawable(R.drawable.topic_change_pic_normal);
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            changePicView.setCompoundDrawables(null, topDrawable, null, null);
            changePicView.setTextColor(getResources().getColor(R.color.sub_text_color));
            normalPicMode = true;
            picFragment.setContainerVisible(false);
        }
    }

    /**
     * Request 0 is the camera, whose photo is read from PicUtil's temp path; request 1 is the
     * album, whose first path in selectPhoto is used. Any other outcome, including a cancel,
     * leaves picUrl null, and loadPicture then only clears the guide image. selectedPic is cleared
     * in every case, so the commit sends 0 as the picture id.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String picUrl = null;
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                // 拍照的临时照片
                picUrl = PicUtil.getTempPicPath();
                StatisticsLogic.getInstance().reportEvent("v3_Camera_Dongtai");
            } else if (requestCode == 1) {
                List<String> imageList = data.getStringArrayListExtra("selectPhoto");
                if (imageList != null && imageList.size() > 0) {
                    picUrl = imageList.get(0);
                }
                StatisticsLogic.getInstance().reportEvent("v3_Photo_Dongtai");
            }
        }
        selectedPic = null;
        loadPicture(picUrl, true);
    }

    /**
     * Existing files go to decodeLocalPicture; any other non-empty path is loaded through Images,
     * showing the loading box only when showLoading is true and the box is not already up. An
     * empty path does nothing beyond hiding the guide image.
     */
    private void loadPicture(final String picPath, final boolean showLoading) {

        if (defaultPicView.getVisibility() == View.VISIBLE) {
            defaultPicView.setVisibility(View.GONE);
            clipLayout.setBackgroundResource(R.color.common_bg_default);
        }

        if (!TextUtils.isEmpty(picPath)) {

            File ff = new File(picPath);
            if (ff.exists()) {
                decodeLocalPicture(picPath);
            } else {

                if (loadingTipBox == null) {
                    loadingTipBox = new LoadingTipBox(this);
                }
                if (!loadingTipBox.isShowing() && showLoading) {
                    loadingTipBox.setText(R.string.topic_choose_pic_loading);
                    loadingTipBox.showDialog(0);
                }
                Images.with(this)
                        .load(picPath)
                        .listener(new IImageListener() {
                            @Override
                            public void onLoadFailed(String url, View container) {
                                // Post-decrement: with retryCount at 1, the first failure retries
                                // after 2000 ms and leaves 0; the next failure shows the toast and
                                // hides the box.
                                if (retryCount-- > 0) {
                                    getHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadPicture(picPath, showLoading);
                                        }
                                    }, 2000);
                                } else {
                                    ToastUtil.show(TopicCreatePicActivity.this,"加载图片失败");
                                    if(loadingTipBox !=null){
                                        loadingTipBox.hideDialog();
                                    }
                                }
                            }

                            @Override
                            public void onResourceReady(@Nullable Bitmap resource, View container) {
                                clipLayout.setSourceImage(resource, getWindow());
                                if(loadingTipBox !=null){
                                    loadingTipBox.hideDialog();
                                }
                            }
                        }, null)
                        .submit();
            }
        }
    }

    /**
     * 加载本地图片
     */
    @SuppressWarnings("ALL")
    public void decodeLocalPicture(final String path) {
        // Decodes the file in the Task's doInBackground and passes the result to setImage in
        // onSuccess. decodeBitmap returns null when the path fails YYImageUtils.isImageFile or
        // decoding throws, with the error logged.
        rotation = 0;
        TaskScheduler.a(new Task<Bitmap>() {
            @Override
            public Bitmap doInBackground() throws InterruptedException {
                return decodeBitmap();
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                setImage(bitmap);
            }

            private int getCameraPhotoOrientation(String imagePath) {
                int rotate = 0;
                try {
                    File imageFile = new File(imagePath);

                    ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
                    // Only the 90, 180 and 270 orientations map to a rotation; any other tag
                    // value, or a read error, leaves 0.
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            rotate = 270;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            rotate = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            rotate = 90;
                            break;
                    }

                } catch (Exception e) {
                    SLog.error("TopicCreatePicActivity", "getCameraPhotoOrientation error:" + e.toString());
                }

                return rotate;
            }

            public Bitmap decodeBitmap() {
                Bitmap bp = null;


                if (!YYImageUtils.isImageFile(path)) {
                    return null;
                }

                int orientation = getCameraPhotoOrientation(path);
                if (orientation > 0) {
                    rotation = orientation;
                }

                // rotation was reset to 0 before the task started, so the matrix exists only for a
                // photo whose EXIF tag asks for a turn.
                Matrix matrix = null;
                if (rotation > 0) {
                    matrix = new Matrix();
                    matrix.postRotate(rotation);
                }

                try {
                    bp = Images.with(TopicCreatePicActivity.this).asBitmap().load(new File(path)).getBitmap();
                    if (bp != null && matrix != null) {
                        // createBitmap with the matrix and filtering applies the EXIF rotation;
                        // for example, a 4000x3000 photo tagged 90 becomes 3000x4000.
                        bp = Bitmap.createBitmap(bp, 0, 0, bp.getWidth(), bp.getHeight(), matrix, true);
                    }
                } catch (Exception e) {
                    bp = null;
                    SLog.error("TopicCreatePicActivity", "decode picture fail:" + e.getMessage());
                }

                return bp;
            }

            public void setImage(Bitmap bitmap) {
                try {
                    // Exceptions from the crop view are logged rather than rethrown.
                    clipLayout.setSourceImage(bitmap, getWindow());
                } catch (Exception e) {
                    SLog.error("TopicCreatePicActivity", "set image fail" + e.getMessage());
                }
            }

        });
    }

    /**
     * Checks network and user info, then compresses the current crop to a file and uploads it. The
     * chain observes on the Android main thread, so both consumers update the loading box and
     * toasts directly. An empty URL or any error hides the box with a failure message, and a
     * TimeoutException gets its own message. A non-empty URL continues to commitTopic with the box
     * still showing.
     */
    private void uploadCoverAndPublish() {

        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showNetworkError(this);
            return;
        }

        // commitTopic reads topicUserInfo without a null check, so it must be non-null before
        // reaching the upload.
        if (topicUserInfo == null) {
            return;
        }

        Bitmap resultBitmap = clipLayout.getBitmap();
        if (resultBitmap == null) {
            ToastUtil.showResource(this, R.string.room_choose_picture);
            return;
        }

        String picPath = PicUtil.compressAndSave(resultBitmap);
        if (TextUtils.isEmpty(picPath)) {
            ToastUtil.show(this, "图片生成失败");
            return;
        }

        if (loadingTipBox == null) {
            loadingTipBox = new LoadingTipBox(this);
        }
        loadingTipBox.setText(R.string.topic_publishing);
        loadingTipBox.showDialog(0);


        getModel(CommonModel.class).uploadPicture(picPath).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String url) throws Exception {
                if (FP.empty(url)) {
                    if (loadingTipBox != null) {
                        loadingTipBox.hideDialog();
                    }
                    SLog.error("TopicCreatePic", "putfeed error upload pic fail time or net is not used");
                    ToastUtil.showResource(TopicCreatePicActivity.this, R.string.topic_upload_pic_fail);
                } else {
                    SLog.info("TopicCreatePicActivity", "->onSuccess %s", url);
                    commitTopic(url);
                }
            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (throwable instanceof TimeoutException) {
                    if (loadingTipBox != null) {
                        loadingTipBox.hideDialog();
                    }
                    SLog.error("TopicCreatePic", "putfeed error upload pic timeout");
                    ToastUtil.showResource(TopicCreatePicActivity.this, R.string.topic_upload_pic_time_out);
                } else {
                    if (loadingTipBox != null) {
                        loadingTipBox.hideDialog();
                    }
                    SLog.error("TopicCreatePic", "putfeed error upload pic fail time or net is not used");
                    ToastUtil.showResource(TopicCreatePicActivity.this, R.string.topic_upload_pic_fail);
                }
                SLog.error("TopicCreatePicActivity", "->accept " + throwable);
            }
        });
    }

    /**
     * Builds the commit from the first tag (an empty name and -1 when there are none), the
     * selected picture id (0 when none) and the location choice. onCommitTopicSucc or
     * onCommitTopicFail then hides the loading box.
     */
    private void commitTopic(String cover) {
        if (TextUtils.isEmpty(cover)) {
            SLog.error("TopicCreatePicActivity", "putfeed error url is empty");
            if (loadingTipBox != null) {
                loadingTipBox.hideDialog();
            }
            return;
        }

        String topicName = "";
        long topicId = -1;

        if (!FP.empty(topicUserInfo.tag)) {
            topicName = topicUserInfo.tag.get(0).topicName;
            topicId = topicUserInfo.tag.get(0).topicId;
        }
        int userPicId = 0;
        if (selectedPic != null) {
            userPicId = selectedPic.picId;
        }
        int place1 = 0;
        int place2 = 0;
        // Province and city numbers are sent only while the remove button is visible; otherwise
        // the fixed values 30 and 0 are sent.
        if (removeLocationView.getVisibility() == View.VISIBLE) {
            place1 = getTopicModel().getProvinceNum();
            place2 = getTopicModel().getCityNum();
        } else {
            place1 = 30;
            place2 = 0;
        }

        getTopicModel().commitTopic2(place1, place2, topicUserInfo.content, topicName, topicId, cover, topicUserInfo.anonymous, userPicId, backgroundType);
    }


    private TopicModel getTopicModel() {
        return VLApplication.instance().getModelManager().getModel(TopicModel.class);
    }

    /**
     * Back with the panel open closes it instead of leaving: forcing normalPicMode to false makes
     * togglePicPanel take the close branch.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && picFragment.isContainerVisible()) {
            normalPicMode = false;
            togglePicPanel((TopicPicData) null);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * After the box is dropped, the next step that needs it builds a new one, and every callback
     * null-checks it before hiding.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (loadingTipBox != null && loadingTipBox.isShowing()) {
            loadingTipBox.hideDialog();
        }
        loadingTipBox = null;
    }

    /**
     * Unregisters from NotificationCenter and releases the crop bitmap before dropping the loading
     * box.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotificationCenter.INSTANCE.removeObserver(this);
        if (clipLayout != null) {
            clipLayout.releaseBitmap();
        }
        if (loadingTipBox != null && loadingTipBox.isShowing()) {
            loadingTipBox.hideDialog();
        }
        loadingTipBox = null;
    }

    /**
     * Remembers the item for its picId and loads it without the loading box; null items or empty
     * paths are ignored.
     */
    @Override
    public void onTopicPicItemClick(PicData item) {
        if (item != null && !TextUtils.isEmpty(item.pic)) {
            selectedPic = item;
            loadPicture(item.pic, false);
        }
    }

    /**
     * Caches the categories and may show the splash dialog. If the panel has been opened
     * (normalPicMode false), it only hides the loading box. Otherwise, with the splash flag set it
     * shows the guide image and stops; without it, it loads the default picture, else the first
     * picture of the first category, else clears selectedPic. A null event changes nothing.
     */
    @Override
    public void onQueryTopicPicsSucc(PicListData event) {
        if (event != null) {
            picDataList = event.pics;
            showSplashDialog();
            if (!normalPicMode) {
                if (loadingTipBox != null) {
                    loadingTipBox.hideDialog();
                }
            } else {

                // 需要显示启动弹窗时，显示引导图
                if (getTopicModel().getShowTopicSplash()) {
                    if (loadingTipBox != null) {
                        loadingTipBox.hideDialog();
                    }
                    defaultPicView.setVisibility(View.VISIBLE);
                    clipLayout.setBackgroundResource(R.color.main_bg_gray_dark);
                    return;
                }

                // 隐藏引导图
                defaultPicView.setVisibility(View.GONE);
                clipLayout.setBackgroundResource(R.color.common_bg_default);


                if (event.defaultPic != null && !TextUtils.isEmpty(event.defaultPic.pic)) {
                    selectedPic = event.defaultPic;
                    loadPicture(selectedPic.pic, true);
                } else if (!FP.empty(picDataList)
                        && picDataList.get(0) != null
                        && !FP.empty(picDataList.get(0).picList)) {

                    selectedPic = picDataList.get(0).picList.get(0);
                    if (selectedPic != null && !TextUtils.isEmpty(selectedPic.pic)) {
                        loadPicture(selectedPic.pic, true);
                    }
                } else {
                    selectedPic = null;
                    if (loadingTipBox != null) {
                        loadingTipBox.hideDialog();
                    }
                }
            }
        }

    }

    /**
     * Hides the loading box and reports the failure with a toast; picDataList keeps whatever it
     * held before.
     */
    @Override
    public void onQueryTopicPicFail() {
        if (loadingTipBox != null) {
            loadingTipBox.hideDialog();
        }
        ToastUtil.show(TopicCreatePicActivity.this,"获取图片失败");
    }

    /**
     * Clears the model's draft user info, sets result code 0x1001 and finishes, then unwinds the
     * stack: to the root when MainModel asks for the topic page, otherwise to the first of
     * TopicMyActivity, TopicActivity or PersonInfoActivity found.
     */
    @Override
    public void onCommitTopicSucc() {

        if (loadingTipBox != null) {
            loadingTipBox.hideDialog();
        }
        StatisticsLogic.getInstance().reportEvent("v3_PublicSucces_Dongtai");
        ToastUtil.showResource(this, R.string.topic_publish_success);
        getTopicModel().setTopicUserInfo(null);
        setResult(0x1001, null);
        finish();

        MainModel mainModel = getModel(MainModel.class);
        if (mainModel != null) {
            SLog.debug("TopicCreatePicActivity", "model.shouldJumpToTopicPage:" + mainModel.shouldJumpToTopicPage);
            if (mainModel.shouldJumpToTopicPage) {
                VLApplication.instance().popToRootActivity();
            } else {
               popToFirstActivity(TopicMyActivity.class, TopicActivity.class, PersonInfoActivity.class);
            }
        }
    }

    /**
     * Tries each class in the given order and stops at the first pop that reports true; if none
     * match, nothing is popped.
     */
    private void popToFirstActivity(Class<? extends Activity>... classes) {
        for (Class<? extends Activity> clz : classes) {
            if (VLApplication.instance().popToActivityWithCheckName(clz)) {
                break;
            }
        }
    }

    /**
     * Hides the loading box and shows the message passed in as it is.
     */
    @Override
    public void onCommitTopicFail(String msg) {

        if (loadingTipBox != null) {
            loadingTipBox.hideDialog();
        }
        ToastUtil.show(TopicCreatePicActivity.this,msg);
    }

    /**
     * Making the remove button visible first lets refreshLocation show the new city even after the
     * user removed it earlier.
     */
    @Override
    public void onLocationUpdateSuccess() {
        if (!TextUtils.isEmpty(LocationLogic.getInstance().getCity())) {
            removeLocationView.setVisibility(View.VISIBLE);
        }
        refreshLocation();
    }

    /**
     * Only shows a toast; the location text and the remove button keep their current state.
     */
    @Override
    public void onLocationUpdateFail() {
        ToastUtil.showResource(this, R.string.topic_location_update_fail);
    }

    /**
     * Receives the verdict of detectWhiteBackground: true when light samples outnumber dark ones.
     */
    interface OnGetRGBListener {
        void onWhite(boolean isWhiteBackground);
    }
}
