/*
 * Checks that the IPersonal hub and the IPersonalApi implementation resolved through Transfer are
 * the same object. It also checks that asking for a profile not yet held sends a
 * GET_USER_BASE_INFO call. One USER_BASE_INFO_FETCHED event fed through Core.onNativeEvent then
 * fills the LiveData and runs the callback registered while waiting. After that event, getUserInfo
 * returns the profile.
 */
package com.duowan.makefriends.person.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.duowan.makefriends.common.prersonaldata.IPersonal;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.viewmodel.SafeLiveData;
import com.duowan.makefriends.person.api.IPersonalApi;
import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import nativemap.java.Core;
import nativemap.java.ShadowCore;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class PersonalApiImplTest {

    private static final int GET_USER_BASE_INFO = 135;
    private static final int USER_BASE_INFO_FETCHED = 81;

    /**
     * Unlike the answers in the person tests, this event carries only the packed base info, with
     * no response code and no context.
     */
    private static void answerBaseInfo(long uid, String nickname) {
        Types.SPersonBaseInfo info = new Types.SPersonBaseInfo();
        info.uid = uid;
        info.nickname = nickname;
        PackHelper event = new PackHelper();
        event.writePackable(info);
        Core.onNativeEvent(USER_BASE_INFO_FETCHED, event.toByteArray());
    }

    @Test
    public void aProfileNotHeldIsAskedOfTheCoreAndItsAnswerReachesTheLiveDataAndTheWaitingCallback() {
        IPersonal personal = Transfer.getHub(IPersonal.class);
        assertSame(personal, Transfer.getImpl(IPersonalApi.class));

        SafeLiveData<UserInfo> data = personal.getUserInfoLD(42);
        // The LiveData starts empty because the profile is not held, and the request goes out at
        // this point.
        assertNull(data.getValue());
        UnPackHelper asked = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(GET_USER_BASE_INFO).data));
        assertEquals(42, asked.readInt());
        List<UserInfo> called = new ArrayList<>();
        // Registered after the request but before the answer, so the callback is one left waiting;
        // it returns null.
        personal.getUserInfoCallback(42, info -> {
            called.add(info);
            return null;
        });

        answerBaseInfo(42, "Lily");

        assertEquals("Lily", data.getValue().nickname);
        // The one event runs the waiting callback exactly once.
        assertEquals(1, called.size());
        assertEquals("Lily", called.get(0).nickname);
        assertEquals("Lily", personal.getUserInfo(42).nickname);
    }
}
