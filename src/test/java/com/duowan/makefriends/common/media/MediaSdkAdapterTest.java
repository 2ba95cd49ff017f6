/*
 * Checks MediaSdkAdapter's voice recording and playback on the main looper's clock. A 3-second
 * recording reports its duration and writes a non-empty file, and playing it back fires the
 * speech-end callback at exactly 3000 ms. Playback stopped early never fires it. A path whose
 * directories do not exist reports a record error at once. The record listener and speech-end
 * callback write into one list, so their relative order can be checked.
 */
package com.duowan.makefriends.common.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duowan.makefriends.common.provider.sdkmiddleware.data.IAudioRecordListener;
import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.makefriends.framework.moduletransfer.Transfer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaSdkAdapterTest {

    private final List<String> heard = new ArrayList<>();

    /**
     * Registered with Transfer in setUp, which is how the playback-end event reaches it. Each
     * firing adds "end".
     */
    private final IMediaCallbacks.OnPlayerSpeechEnd speechEnd = eventArgs -> heard.add("end");

    private final IAudioRecordListener recordListener = new IAudioRecordListener() {
        @Override
        public void onAudioRecordError() {
            heard.add("error");
        }

        @Override
        public void onStopRecord(long startRecordTime, long duration) {
            // Records the reported duration, so a recording over 3000 ms of looper time must
            // report exactly 3000.
            heard.add("recorded " + duration);
        }
    };

    private File clip;

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.aac");
        Transfer.register(speechEnd);
    }

    @After
    public void tearDown() {
        // Unregistering and stopping playback keep one test's callback and player from carrying
        // into the next test.
        Transfer.unregister(speechEnd);
        MediaSdkAdapter.INSTANCE.stopPlayAudio();
    }

    /**
     * The int parameter keeps this method apart from Object.wait(long), and calls with int
     * literals resolve here. It advances only the main looper's clock.
     */
    private static void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void aRecordedVoiceClipPlaysToItsEnd() {
        MediaSdkAdapter.INSTANCE.startRecording(clip.getPath(), recordListener);
        wait(3000);
        MediaSdkAdapter.INSTANCE.stopRecording("done");
        assertEquals(List.of("recorded 3000"), heard);
        // The recorded file must have content before it is played back.
        assertTrue(clip.length() > 0);

        MediaSdkAdapter.INSTANCE.startPlayAudio(clip.getPath());
        // At 2999 ms the clip has not ended, so only the recording entry is present; one more
        // millisecond reaches 3000 and the end is reported.
        wait(2999);
        assertEquals(1, heard.size());
        wait(1);
        assertEquals(List.of("recorded 3000", "end"), heard);
    }

    @Test
    public void aClipStoppedBeforeItsEndIsNotReportedAsEnded() {
        MediaSdkAdapter.INSTANCE.startRecording(clip.getPath(), recordListener);
        wait(2000);
        // A null argument to stopRecording is accepted, and the recording is still reported below
        // as 2000 ms.
        MediaSdkAdapter.INSTANCE.stopRecording(null);

        MediaSdkAdapter.INSTANCE.startPlayAudio(clip.getPath());
        wait(1000);
        // Playback is stopped at 1000 ms of a 2000 ms clip. Five more seconds of idling must add
        // no "end" entry.
        MediaSdkAdapter.INSTANCE.stopPlayAudio();
        wait(5000);
        assertEquals(List.of("recorded 2000"), heard);
    }

    @Test
    public void aRecordingThatCannotBeWrittenIsAnError() {
        File nowhere = new File(clip.getParentFile(), "missing/dir/clip.aac");
        // The missing parent directories make the output file unwritable, and the error must be
        // reported before startRecording returns, with no looper idling.
        MediaSdkAdapter.INSTANCE.startRecording(nowhere.getPath(), recordListener);
        assertEquals(List.of("error"), heard);
    }
}
