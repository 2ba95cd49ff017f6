/*
 * Checks whether the microphone can actually record by opening a short-lived AudioRecord, then
 * reports a boolean through the caller's callback. On Android M and above it first reads the
 * RECORD_AUDIO grant from the IPermission hub and probes the recorder only when that is granted.
 * Below M it probes directly. Each probe runs as a TaskScheduler Task whose result reaches the
 * callback in onSuccess, and all probes share the recorder settings in the public static fields.
 */
package com.duowan.xunhuan.setting;

import android.Manifest;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.support.annotation.NonNull;

import com.duowan.makefriends.common.provider.settings.IAudioPermission;
import com.duowan.makefriends.common.provider.settings.IPermission;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.slog.SLog;
import com.zallanex.hub_annotation.HubInject;
import com.zallanex.taskscheduler.Task;
import com.zallanex.taskscheduler.TaskScheduler;

@HubInject(api = IAudioPermission.class)
public class AudioPermissionImpl implements IAudioPermission{

    /**
     * Shared probe settings are 44100 Hz 16-bit PCM from the microphone, and minBufferSize is
     * overwritten on every probe.
     */
    public static int audioSource = MediaRecorder.AudioSource.MIC;
    public static int sampleRate = 44100;
    public static int channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    public static int minBufferSize = 0;

    @Override
    public void checkAudioPermission(@NonNull Context context, @NonNull AudioPermissionCallback callback) {
        SLog.info("AudioPermissionCheckUtils", "checkAudioPermission");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The grant is read once here, before the task starts, and captured as a final value
            // for doInBackground.
            final boolean rxAudioPermission = Transfer.getHub(IPermission.class).isGranted(context, Manifest.permission.RECORD_AUDIO);
            SLog.info("AudioPermissionCheckUtils", " checkAudioPermission rxAudioPermission:%s", rxAudioPermission);
            if (callback != null) {
                TaskScheduler.execute(new Task<Boolean>() {

                    @Override
                    public Boolean doInBackground() throws InterruptedException {
                        // The && short-circuits, so without the grant no recorder is opened and
                        // the result is false.
                        return rxAudioPermission && audioRecordCanWork(true);
                    }

                    @Override
                    public void onSuccess(Boolean canWork) {
                        // A null result is dropped here, while the pre-M path below passes it
                        // through unchanged.
                        if (callback != null && canWork != null) {
                            callback.onResult(canWork);
                        }
                    }
                });
                // When callback is null on M and above, this return is skipped and control falls
                // through to the unconditional probe below.
                return;
            }
        }
        TaskScheduler.execute(new Task<Boolean>() {

            @Override
            public Boolean doInBackground() throws InterruptedException {
                return audioRecordCanWork( true);
            }

            @Override
            public void onSuccess(Boolean canWork) {
                if (callback != null) {
                    callback.onResult(canWork);
                }
            }
        });

    }

    @Override
    public void onCreate() {

    }

    /**
     * The inGame flag is only logged. Every return path, exceptions included, passes through
     * finally, which releases the recorder.
     */
    private boolean audioRecordCanWork(boolean inGame) {

        AudioRecord audioRecord = null;


        try {
            minBufferSize = 0;
            // getMinBufferSize can return a negative error code; the AudioRecord constructor then
            // throws, and the catch turns that into false.
            minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
            audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, minBufferSize);
            audioRecord.startRecording();

            // Any state other than recording or stopped, such as a recorder that never
            // initialised, counts as unusable.
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING
                    && audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                SLog.error("AudioPermissionCheckUtils", "audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING : " + audioRecord.getRecordingState());
                return false;
            }

            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                SLog.info("AudioPermissionCheckUtils", "audioRecordCanWork is RECORDSTATE_STOPPED inGame:%s", inGame);
                // a stopped recorder still counts as usable
                return true;
            }

            byte[] buffer = new byte[1024];
            int readSize = audioRecord.read(buffer, 0, 1024);
            // A read that returns 1024 bytes passes, while 0 or any negative code,
            // ERROR_INVALID_OPERATION included, fails.
            if (readSize == AudioRecord.ERROR_INVALID_OPERATION || readSize <= 0) {
                SLog.error("AudioPermissionCheckUtils", "readSize illegal : " + readSize);
                return false;
            }

            SLog.info("AudioPermissionCheckUtils", "audioRecordCanWork is work");

            return true;

        } catch (Exception e) {

            SLog.verbose("AudioPermissionCheckUtils", "audioRecordCanWork", e);
            return false;

        } finally {

            releaseAudio(audioRecord);

        }
    }

    /**
     * Swallows exceptions from release so that cleanup in finally cannot replace the probe's
     * return value.
     */
    private void releaseAudio(AudioRecord audioRecord) {
        SLog.info("AudioPermissionCheckUtils", "releaseAudio");
        if (audioRecord != null) {

            try {
                audioRecord.release();
            } catch (Exception e) {
                SLog.verbose("AudioPermissionCheckUtils", "releaseAudio", e);
            }

        }
    }
}
