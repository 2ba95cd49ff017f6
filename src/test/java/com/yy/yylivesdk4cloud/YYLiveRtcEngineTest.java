package com.yy.yylivesdk4cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratevik.base.Marshallable;
import com.yy.yylivesdk4cloud.helper.ShadowYYLiveNative;
import com.yy.yylivesdk4cloud.helper.YYLiveNative;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YYLiveRtcEngineTest {

    private static final int START_PUBLISH_AUDIO = 201;

    private final List<Object[]> captureVolumes = new ArrayList<>();
    private YYLiveRtcEngine engine;

    @Before
    public void setUp() {
        InvocationHandler recorder = (proxy, method, args) -> {
            if (method.getName().equals("onCaptureVolumeIndication")) {
                captureVolumes.add(args);
            }
            return null;
        };
        YYLiveRtcEventHandler handler = (YYLiveRtcEventHandler) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{YYLiveRtcEventHandler.class}, recorder);
        engine = YYLiveRtcEngine.create(RuntimeEnvironment.getApplication(), "1", 100L, handler);
    }

    @After
    public void tearDown() {
        engine.leaveChannel();
        YYLiveRtcEngine.destroy();
    }

    private static ShadowYYLiveNative.Command lastCommand(int event) {
        ShadowYYLiveNative.Command found = null;
        for (ShadowYYLiveNative.Command c : ShadowYYLiveNative.commands()) {
            if (c.event == event) {
                found = c;
            }
        }
        return found;
    }

    @Test
    public void enableAudioPublishesWithTheChosenProfile() {
        assertEquals(0, engine.joinChannel(null, "12_34_0", "", "42", true));
        engine.setAudioProfile(3, 1, 2);
        assertEquals(0, engine.enableAudio());

        ShadowYYLiveNative.Command publish = lastCommand(START_PUBLISH_AUDIO);
        assertNotNull(publish);
        Marshallable m = new Marshallable();
        m.unmarshall(publish.data);
        assertEquals(2, m.popInt());          // mode
        m.popBool();                          // pubToGroupAndName
        assertTrue(m.popBool());              // bUseAudioProfile
        assertEquals(0, m.popInt());          // channel profile
        assertEquals(3, m.popInt());          // audio profile
        assertEquals(1, m.popInt());          // commut mode
        assertEquals(2, m.popInt());          // scenario mode
        assertEquals("a_42_12_34_0", m.popString16UTF8());
        // a second enable while publishing is refused
        assertEquals(-2, engine.enableAudio());
    }

    @Test
    public void captureVolumeNotificationReachesTheEventHandler() {
        engine.joinChannel(null, "12_34_0", "", "42", true);
        Marshallable n = new Marshallable();
        n.pushInt(1);        // one entry
        n.pushInt(0);        // uid 0: the local capture
        n.pushInt(55);       // volume
        n.pushInt(0);        // vad uid
        n.pushInt(0);        // no speakers
        YYLiveNative.notificationCallback(YYLiveNotification.kYYLiveAPINotification_AudioCaptureVolume, n.marshall());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, captureVolumes.size());
        assertEquals(55, captureVolumes.get(0)[0]);
    }
}
