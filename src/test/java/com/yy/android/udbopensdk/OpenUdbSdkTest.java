package com.yy.android.udbopensdk;

import static org.junit.Assert.assertEquals;

import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.callback.OnResultListener;
import com.yy.android.tools.ErrorCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpenUdbSdkTest {
    private UdbServerStandIn server;
    private final Recorder listener = new Recorder();

    @Before
    public void setUp() throws Exception {
        server = new UdbServerStandIn();
        UdbConfig.INSTANCE.setDebug(true);
        UdbConfig.INSTANCE.setDebugAddress("127.0.0.1");
        UdbConfig.INSTANCE.setDebugPort(server.getPort());
        // Init comes after the config, so the SDK starts with the debug address and port already
        // set.
        OpenUdbSdk.INSTANCE.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void registrationWithoutTheSmsCodeFails() {
        // The SMS code is empty; the assertion follows right after the call, so the failure is
        // reported to the listener before registerByPhone returns.
        OpenUdbSdk.INSTANCE.registerByPhone("13900000000", "pass-word", "", null, listener);

        assertEquals(ErrorCode.get(ErrorCode.SMSCODE_REQUIRED), listener.failure);
    }

    /** Records what the SDK hands its listener. */
    static class Recorder implements OnResultListener {
        /**
         * Last success result handed to the listener; failure holds the last failure message.
         */
        IUdbResult result;
        String failure;

        @Override
        public void onResult(IUdbResult result) {
            this.result = result;
        }

        @Override
        public void onFail(String failMsg) {
            failure = failMsg;
        }
    }
}
