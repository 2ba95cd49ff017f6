/*
 * Tests PersonModel's profile fetch and its masked update against ShadowCore, and supplies helpers
 * the other person tests share. recorded decodes the data of the last call with a given dispatch
 * id. person builds an SPersonInfo with fixed sex, tags and interests. answerPersonInfo replies to
 * the last GET_PERSON_INFO call through Core.onNativeEvent, using the context that call carried.
 * The observer is registered inside a test and removed in tearDown.
 */
package com.duowan.makefriends.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.person.callback.PersonCallBack;
import com.duowan.makefriends.vl.VLApplication;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nativemap.java.Core;
import nativemap.java.ShadowCore;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class PersonModelTest {

    /**
     * Dispatch ids looked up in ShadowCore's records; the other person tests use them from here.
     */
    static final int GET_PERSON_INFO = 271;
    static final int UPDATE_PERSON_INFO = 275;

    private final List<Object> answers = new ArrayList<>();

    /**
     * Records each UserInfo handed to onPersonInfo, so a test can count deliveries.
     */
    private final Object observer = new PersonCallBack.OnPersonInfoListener() {
        @Override
        public void onPersonInfo(Types.TResponseCode code, UserInfo information) {
            answers.add(information);
        }
    };

    @After
    public void tearDown() {
        NotificationCenter.INSTANCE.removeObserver(observer);
    }

    /**
     * Fails the test, naming the id, when no such call was recorded. Otherwise each call returns a
     * fresh reader at the start of the data.
     */
    static UnPackHelper recorded(int dispatchId) {
        ShadowCore.Call call = ShadowCore.lastCall(dispatchId);
        assertNotNull("no call " + dispatchId, call);
        return new UnPackHelper(ByteBuffer.wrap(call.data));
    }

    /**
     * Both uid fields get the same value. Sex, tags and interests are always EFemale, sunny and
     * music, which the screen tests rely on.
     */
    static Types.SPersonInfo person(long uid, String nickname, String motto) {
        Types.SPersonInfo info = new Types.SPersonInfo();
        info.uid = uid;
        info.baseInfo = new Types.SPersonBaseInfo();
        info.baseInfo.uid = uid;
        info.baseInfo.nickname = nickname;
        info.baseInfo.motto = motto;
        info.baseInfo.sex = Types.TSex.EFemale;
        info.datingInfo = new Types.SDatingInfo();
        info.datingInfo.tags = Arrays.asList("sunny");
        info.datingInfo.interest = Arrays.asList("music");
        return info;
    }

    /** Answers the last get-person-info request the way the core does. */
    static void answerPersonInfo(Types.SPersonInfo info) {
        // The first int of the recorded request is its context. It is passed back with event 15
        // and a body of an OK code followed by the packed profile.
        int context = recorded(GET_PERSON_INFO).readInt();
        PackHelper answer = new PackHelper();
        answer.writeInt(Types.TResponseCode.kRespOK.getValue());
        answer.writePackable(info);
        Core.onNativeEvent(context, 15, answer.toByteArray());
    }

    @Test
    public void aProfileIsAskedOfTheCoreAndItsAnswerReachesTheObserversAndIsKept() {
        PersonModel model = VLApplication.instance().getModel(PersonModel.class);
        NotificationCenter.INSTANCE.addObserver(observer);
        // Nothing is held for a uid before its first fetch.
        assertNull(model.getPersonInfoByUid(42));

        model.getPersonInfo(42);
        UnPackHelper request = recorded(GET_PERSON_INFO);
        request.readInt();
        assertEquals(42, request.readInt());

        answerPersonInfo(person(42, "Lily", "hello"));
        // The answer is checked without idling the looper, so onNativeEvent has already delivered
        // it to the observer.
        assertEquals(1, answers.size());
        assertEquals("Lily", ((UserInfo) answers.get(0)).nickname);
        UserInfo held = model.getPersonInfoByUid(42);
        assertEquals("hello", held.motto);
        // The answer's tags and interest lists are kept as styles and hobbies.
        assertEquals(Arrays.asList("sunny"), held.styles);
        assertEquals(Arrays.asList("music"), held.hobbies);
    }

    @Test
    public void anUpdateSendsOnlyTheFieldsOfItsMask() {
        PersonModel model = VLApplication.instance().getModel(PersonModel.class);
        model.getPersonInfo(42);
        answerPersonInfo(person(42, "Lily", "hello"));

        UserInfo edited = model.getPersonInfoByUid(42);
        edited.nickname = "Rose";
        edited.motto = "not sent";
        // Only the nickname bit is in the mask, so the motto change on this object is not sent.
        model.sendUpdatePersonInfoReq(edited, Types.TPersonField.EPersonFieldNickname.getValue());

        UnPackHelper request = recorded(UPDATE_PERSON_INFO);
        request.readInt();
        request.readBoolean();
        request.readInt();
        Types.SPersonInfo sent = request.readPackable(Types.SPersonInfo.class);
        assertEquals("Rose", sent.baseInfo.nickname);
        // The motto sent is the one held from the answer, not the edited value.
        assertEquals("hello", sent.baseInfo.motto);
        // Editing the object from getPersonInfoByUid and sending the update both leave the held
        // nickname unchanged.
        assertEquals("Lily", model.getPersonInfoByUid(42).nickname);
    }
}
