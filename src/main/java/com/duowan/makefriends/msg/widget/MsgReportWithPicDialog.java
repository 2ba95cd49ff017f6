/*
 * Shows a dialog that previews a captured bitmap of the chat screen and, when the user confirms,
 * reports the chatting user with it. onCreateView sizes the panel and the preview from the
 * activity's visible window, then wires the cancel, preview and report clicks. Reporting writes
 * the bitmap to a JPEG in a temp directory, uploads that file, sends a report request carrying the
 * returned URL, and on success calls addBlack for the user. The caller must set capturedBitmap
 * before the view is created, and loadingBox exists only after the report click, which
 * reportSucceeded and reportFailed rely on.
 */
package com.duowan.makefriends.msg.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.makefriends.common.LoadingTipBox;
import com.duowan.makefriends.common.prersonaldata.IBS2FileUpload;
import com.duowan.makefriends.common.prersonaldata.data.ImageUploadStatus;
import com.duowan.makefriends.msg.bean.Message;
import com.duowan.makefriends.common.provider.relation.IRelationApi;
import com.duowan.makefriends.SafeDialogFragment;
import com.duowan.makefriends.photo.SinglePhotoViewActivity;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.xunhuanroom.protoqueue.XhReportProtoQueue;
import com.duowan.xunhuan.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.concurrent.TimeoutException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.util.DimensionUtil;
import com.duowan.makefriends.room.plugin.music.MusicFileUtil;
import com.duowan.makefriends.framework.rx.SafeConsumer;
import com.duowan.makefriends.util.NetworkUtils;
import com.duowan.makefriends.framework.util.ToastUtil;
import com.duowan.makefriends.framework.slog.SLog;

public class MsgReportWithPicDialog extends SafeDialogFragment {

    /**
     * Must be set before the view is created; the same bitmap is previewed, written to disk and
     * handed to the photo viewer.
     */
    public Bitmap capturedBitmap = null;
    /**
     * Created only inside the report click; reportSucceeded and reportFailed dereference it, so
     * they depend on that click having run.
     */
    public LoadingTipBox loadingBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar and applies the dialog theme before any view is built.
        setStyle(STYLE_NO_TITLE, R.style.person_random_nick_portrait_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.msg_dialog_report_with_pic, container, false);

        // Both values are read unconditionally, so the fragment must carry an arguments Bundle; a
        // missing key yields 0.
        final long uid = getArguments().getLong("MSG_CLIENT_UID");
        final int fakeType = getArguments().getInt("MSG_FAKE_TYPE");

        final Activity activity = getActivity();

        // With no bitmap or no attached activity there is nothing to preview, so the superclass
        // view is returned and none of the listeners below are set.
        if (capturedBitmap == null || activity == null) {
            SLog.error("MsgChatActivity", "capture chat content error, decorView to bitmap is null");
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int top = rect.top;
        int width = activity.getWindow().getDecorView().getMeasuredWidth();
        // height excludes the area above the visible frame: a decor height of 2000 with rect.top
        // of 80 gives 1920.
        int height = activity.getWindow().getDecorView().getMeasuredHeight() - top;

        View dialogVG = root.findViewById(R.id.ll_container);

        // the dialog keeps a 520:700 width-to-height ratio
        FrameLayout.LayoutParams vgLayoutParams = (FrameLayout.LayoutParams) dialogVG.getLayoutParams();
        // Panel height is half the usable height plus a fixed 68dp margin; with height 1920 and
        // dp2px(68) returning 204, it is 1164, and the width becomes 1164 * 520 / 700 = 864 after
        // integer division.
        vgLayoutParams.height = DimensionUtil.dp2px(68.0f) + height / 2;
        vgLayoutParams.width = vgLayoutParams.height * 520 / 700;
        dialogVG.setLayoutParams(vgLayoutParams);

        ImageView imageView = (ImageView) root.findViewById(R.id.iv_chat_msg_pic);
        LinearLayout.LayoutParams imgLayoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // The preview is half the screen in each axis, so a 1080 by 1920 area gives a 540 by 960
        // image view with the screen's aspect ratio.
        imgLayoutParams.width = width / 2;
        imgLayoutParams.height = height / 2;
        imageView.setLayoutParams(imgLayoutParams);

        imageView.setImageBitmap(capturedBitmap);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SinglePhotoViewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The bitmap is handed over through a static field on the viewer class rather than
                // through Intent extras.
                SinglePhotoViewActivity.sharedBitmap = capturedBitmap;
                startActivity(intent);
            }
        });

        root.findViewById(com.duowan.makefriends.R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        root.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checked before dismissing, so when offline the dialog stays open and the user
                // can retry.
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    ToastUtil.showNetworkError(activity);
                    return;
                }
                // The dialog closes first and the loading box then covers the upload; its timeout
                // listener ends the report with the failure toast.
                dismiss();
                loadingBox = new LoadingTipBox(activity);
                loadingBox.setText(getString(R.string.uploading));
                loadingBox.setOnTimeoutListener(new LoadingTipBox.OnTimeoutListener() {
                    @Override
                    public void onTimeout() {
                        reportFailed(activity);
                    }
                });
                loadingBox.show();

                File tempFile = null;
                try {
                    String tempDir = MusicFileUtil.TEMP_DIR;
                    // The timestamp prefix plus createTempFile's own generated part keeps names
                    // distinct, and the directory is created if absent.
                    String filePrefix = "chat_img_" + System.currentTimeMillis();
                    String filePostfix = ".jpg";
                    File file = new File(tempDir);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    tempFile = File.createTempFile(filePrefix, filePostfix, file);

                    FileOutputStream out = new FileOutputStream(tempFile);
                    // Quality 100 keeps the JPEG as close to the capture as possible; any write or
                    // compress error lands in the catch and ends the report as a failure.
                    capturedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();

                } catch (Exception e) {
                    SLog.error("MsgChatActivity", "capture chat content error, %s", e.getMessage());
                    reportFailed(activity);
                    return;
                }

                if (tempFile == null) {
                    return;
                }

                // The upload result arrives asynchronously; an empty URL in the returned status
                // counts as a failed report.
                Transfer.getImpl(IBS2FileUpload.class).uploadFileToBs2(tempFile.getAbsolutePath())
                        .subscribe(new SafeConsumer<ImageUploadStatus>() {
                            @Override
                            public void safeAccept(ImageUploadStatus imageUploadStatus) throws Exception {
                                String bs2Url = imageUploadStatus.data;
                                SLog.info("MsgReportWithPicDialog", "->uploadFileToBs2 accept %s", bs2Url);
                                if (FP.isEmpty(bs2Url)) {
                                    reportFailed(activity);
                                    return;
                                }
                                // The uploaded URL is the only evidence item sent; the callback
                                // receives a success flag and an error text.
                                XhReportProtoQueue.getInstance().sendReportReq(uid, -1L, -1L, 3, 999, false, null, Collections.singletonList(bs2Url), null, 0L, false, null, new Function2<Boolean, String, Unit>() {
                                    @Override
                                    public Unit invoke(Boolean aBoolean, String errorString) {
                                        // A null flag counts as failure; on success the toast is
                                        // shown, temp files are cleared and the user is added via
                                        // addBlack.
                                        if (aBoolean != null && aBoolean) {
                                            reportSucceeded(activity);
                                            int reportedFakeType = fakeType;
                                            int systemTipType = Message.EMsgType.系统提示;
                                            Transfer.getImpl(IRelationApi.class).addBlack(uid, false);
                                        } else {
                                            // A rejected report shows the error text from the
                                            // callback instead of the generic failure message.
                                            loadingBox.hideDialog();
                                            ToastUtil.show(errorString);
                                        }
                                        return null;
                                    }
                                });
                            }
                        }, new SafeConsumer<Throwable>() {
                            @Override
                            public void safeAccept(Throwable throwable) throws Exception {
                                // Timeouts get the generic report-failure toast, while other
                                // upload errors show the upload-failure message.
                                if (throwable instanceof TimeoutException) {
                                    reportFailed(activity);
                                    SLog.info("MsgReportWithPicDialog", "putfeed error upload pic timeout");
                                } else {
                                    loadingBox.hideDialog();
                                    SLog.info("MsgReportWithPicDialog", "putfeed error upload pic fail time or net is not used");
                                    ToastUtil.show(activity, R.string.topic_upload_pic_fail);
                                }

                                SLog.info("MsgReportWithPicDialog", "->accept " + throwable);
                            }
                        });
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the photo viewer, and deletes every
        // plain file in the temp directory, whatever created it.
        clearTempImages();
        // A fragment resumed without an activity has nothing to show, so it closes itself.
        if (getActivity() == null) {
            dismiss();
        }
    }

    /**
     * Hides the loading box, shows the success toast, then deletes the uploaded JPEG along with
     * the other files in the temp directory.
     */
    public final void reportSucceeded(Context mContext) {
        loadingBox.hideDialog();
        ToastUtil.show(mContext, R.string.report_success_and_will_handle_later);
        clearTempImages();
    }

    public final void clearTempImages() {
        String tempDir = MusicFileUtil.TEMP_DIR;
        File file = new File(tempDir);
        if (file.exists()) {
            // Only top-level regular files are deleted; subdirectories and their contents are left
            // in place.
            for (String fileName : file.list()) {
                File temp = new File(tempDir, fileName);
                if (temp.exists() && temp.isFile()) {
                    temp.delete();
                }
            }
        }
    }

    /**
     * Shared failure path for write errors, empty upload URLs, timeouts and the loading box's own
     * timeout.
     */
    public final void reportFailed(Context context) {
        loadingBox.hideDialog();
        ToastUtil.show(context, R.string.engagement_report_failure);
    }
}
