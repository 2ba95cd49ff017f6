/*
 * Checks for an app update after a delay and drives the dialogs and APK download that follow.
 * check() schedules a block on scheduler queue 2 that asks the subclass's requestUpdateInfo to
 * fill a VLUpdateCheckRes, then acts by updateType: 0 is reported only on a manual check, 1 offers
 * an update that can be refused for 24 hours, and 2 forces one. startUpdateDownload fetches the
 * APK through the application's HTTP client, shows progress, opens the package installer and, for
 * a forced update, finishes all activities. checkResult is the shared state: non-null while a
 * check or download is under way, cleared when a result is rejected or a download ends.
 */
package com.duowan.makefriends.vl;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.Html;

import java.io.File;

public abstract class VLUpdateChecker {

    public class VLUpdateCheckRes {
        public int updateType = 0; //0表示不强制升级，1表示允许拒绝的升级，2表示强制升级
        public int flags = 0;
        public String title = null;
        public String summary = null;
        public String message = null;
        public String noticeMessage = null; //强制升级时对话框的文案
        public String cancelText = null;
        public String confirmText = null;
        public String sideTitle = null;
        public String sideText = null;
        public String downloadUrl = null;
        public String apkPath = null;
        public String checksum = null;
        /**
         * Nonzero while a download is running: set from the HTTP client's download id and reset to
         * 0 when that download completes.
         */
        private int downloadId = 0;
    }

    /**
     * Scheduled check block; a new check() call cancels it first.
     */
    private VLBlock pendingCheck = null;
    private VLUpdateCheckRes checkResult = null;

    /**
     * Returns 0 when the user never refused, so the 24-hour window has long passed.
     */
    private long getRefuseTimestamp() {
        SharedPreferences pref = VLApplication.instance().getSharedPreferences("update", Context.MODE_PRIVATE);
        return pref.getLong("refuse_ts", 0);
    }

    /**
     * Records the current time as the last refusal; commit() writes synchronously.
     */
    private void saveRefuseTimestamp() {
        SharedPreferences.Editor editor = VLApplication.instance().getSharedPreferences("update", Context.MODE_PRIVATE).edit();
        editor.putLong("refuse_ts", System.currentTimeMillis());
        editor.commit();
    }

    protected abstract void requestUpdateInfo(VLUpdateCheckRes res, VLResHandler handler);

    /**
     * A delay of 0 counts as a manual check: it shows a progress dialog, reports when no update is
     * needed, and ignores the refusal window.
     */
    public void check(final int delay) {
        // Only the latest call stays scheduled; an earlier pending check is cancelled first.
        if (pendingCheck != null) {
            VLScheduler.instance.cancel(pendingCheck, true);
            pendingCheck = null;
        }
        pendingCheck = VLScheduler.instance.schedule(delay, 2, new VLBlock() {
            protected void execute(boolean cancelled) {
                // do/while(false) lets each break jump past the rest of the block.
                do {
                    if (cancelled) break;
                    final VLActivity activity = VLApplication.instance().getCurrentActivity();
                    if (activity == null) break;

                    // A check or download is already under way, so no new request is made; if a
                    // download is running its progress dialog is shown again.
                    if (checkResult != null) {
                        if (checkResult.downloadId > 0) {
                            startUpdateDownload();
                        }
                        break;
                    }

                    checkResult = new VLUpdateCheckRes();
                    final boolean manualCheck = delay == 0;
                    if (manualCheck) {
                        activity.showProgressDialog(null, null, false);
                    }
                    requestUpdateInfo(checkResult, new VLResHandler(2) {
                        protected void onComplete(boolean success) {
                            if (manualCheck) {
                                activity.hideDialog();
                            }
                            final VLActivity topActivity = VLApplication.instance().getCurrentActivity();
                            // Failure, no foreground activity or an updateType outside 0..2
                            // discards the result so the next check starts over.
                            if (!success || topActivity == null || checkResult.updateType < 0 || checkResult.updateType > 2) {
                                checkResult = null;
                                return;
                            }
                            if (checkResult.updateType == 0) {
                                if (manualCheck) {
                                    topActivity.showOkDialog(checkResult.title, Html.fromHtml(checkResult.summary), false, null);
                                }
                                checkResult = null;
                            } else if (checkResult.updateType == 1) {
                                if (!manualCheck) {
                                    long refuseTime = getRefuseTimestamp();
                                    // 86400000 ms is 24 hours: if the user refused 23 hours ago an
                                    // automatic check stays silent, and after 25 hours the dialog
                                    // shows again.
                                    if (System.currentTimeMillis() - refuseTime < 86400000) {
                                        checkResult = null;
                                        return;
                                    }
                                }
                                // Null button texts are passed as empty strings.
                                String cancelText = checkResult.cancelText == null ? "" : checkResult.cancelText;
                                String confirmText = checkResult.confirmText == null ? "" : checkResult.confirmText;
                                // Cancel (success false) saves the refusal time and drops the
                                // result; confirm starts the download and keeps checkResult for
                                // it.
                                topActivity.showOkCancelDialog(checkResult.title, Html.fromHtml(checkResult.message), cancelText, confirmText, false, new VLResHandler(2) {
                                    protected void onComplete(boolean success) {
                                        if (!success) {
                                            saveRefuseTimestamp();
                                            checkResult = null;
                                        } else {
                                            startUpdateDownload();
                                        }
                                    }
                                });
                            } else if (checkResult.updateType == 2) {
                                // Forced update: the dialog's callback starts the download
                                // whatever its result.
                                topActivity.showOkDialog(checkResult.title, Html.fromHtml(checkResult.noticeMessage), false, new VLResHandler(2) {
                                    @Override
                                    protected void onComplete(boolean success) {
                                        startUpdateDownload();
                                    }
                                });
                            } else {
                                checkResult = null;
                                return;
                            }
                        }
                    });
                    // Cleared once the request is sent, so a later check() does not cancel a block
                    // that has already run.
                    pendingCheck = null;
                } while (false);
            }
        });
    }

    private void startUpdateDownload() {
        // Needs a pending result and a foreground activity; otherwise nothing happens.
        if (checkResult == null) {
            return;
        }
        final VLActivity activity = VLApplication.instance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        // Starts a download only when none is running; in both cases the progress dialog below is
        // shown.
        if (checkResult.downloadId == 0) {
            VLHttpClient httpClient = VLApplication.instance().getHttpClient();
            checkResult.downloadId = httpClient.download(checkResult.downloadUrl, checkResult.apkPath, 32768, new VLHttpClient.VLHttpFileDownloadListener() {
                @Override
                public void onResProgress(int progress, int total) {
                    String progressText;
                    // Sizes are in KiB by integer division, plus a percentage when the total is
                    // known: progress 51200 of 102400 gives 50, 100 and 50%.
                    if (total > 0) {
                        progressText = ((progress / 1024) + "" + (total / 1024) + "" + (progress * 100 / total) + "%)");
                    } else {
                        progressText = "" + (progress / 1024);
                    }
                    activity.updateDialog(checkResult.title, progressText);
                }
            }, new VLResHandler(0) {
                @Override
                protected void onComplete(boolean success) {
                    activity.hideDialog();
                    if (!success) {
                        // Failures with result code -1 show no toast; other failures show the
                        // handler's debug string.
                        if (getResultCode() != -1) {
                            activity.showToast("" + toDebugString());
                        }
                    } else {
                        Intent intent = new Intent();
                        // NEW_TASK plus the package-archive MIME type opens the system installer
                        // on the downloaded file.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri apkUri = Uri.fromFile(new File(checkResult.apkPath));
                        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        activity.startActivityForResult(intent, 1);
                        // For a forced update all activities are finished once the installer has
                        // been launched.
                        if (checkResult.updateType == 2) {
                            VLApplication.instance().finishAllActivies(null);
                        }
                    }
                    // Ending the download, successfully or not, clears the result so the next
                    // check starts fresh.
                    checkResult.downloadId = 0;
                    checkResult = null;
                }
            });
        }
        String sideTitle = null;
        String sideText = null;
        // Side button texts are filled in only for a non-forced update, with null texts turned
        // into empty strings.
        if (checkResult.updateType != 2) {
            sideTitle = checkResult.sideTitle == null ? "" : checkResult.sideTitle;
            sideText = checkResult.sideText == null ? "" : checkResult.sideText;
        }
        // Dismissing this dialog with a failure result while a download is running cancels that
        // download.
        activity.showOkCancelDialog(checkResult.title, "", sideTitle, sideText, false, new VLResHandler() {
            @Override
            protected void onComplete(boolean success) {
                activity.hideDialog();
                if (!success && checkResult.downloadId > 0) {
                    VLApplication.instance().getHttpClient().cancel(checkResult.downloadId, null);
                }
            }
        });
    }
}
