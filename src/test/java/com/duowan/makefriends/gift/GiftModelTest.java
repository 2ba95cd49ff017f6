/*
 * Tests the gift model against a scripted native core. ShadowCore holds canned answers for the
 * model's synchronous look-ups: the catalogue, single gifts and the diamond balance. It also
 * records each outgoing request. Replies to send requests are pushed back through
 * Core.onNativeEvent with the context int read from the request. Every outcome is heard through a
 * NotificationCenter observer.
 */
package com.duowan.makefriends.gift;

import static org.junit.Assert.assertEquals;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.engagement.data.GiftPayConfirmData;
import com.duowan.makefriends.gift.bean.Gift;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import org.junit.After;
import org.junit.Before;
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
public class GiftModelTest {

    /** What the gift panel hears of a sending. */
    static class SendResults implements GiftCallback.SendGift {
        final List<String> heard = new ArrayList<>();

        @Override
        public void onSendGiftSuccess(boolean isResend) {
            heard.add("success " + isResend);
        }

        @Override
        public void onSendGiftByYB(GiftPayConfirmData data) {
            heard.add("yb");
        }

        @Override
        public void onSendGiftFail(String reason) {
            heard.add("fail " + reason);
        }

        @Override
        public void onSendGiftSuccess() {
            heard.add("success");
        }

        @Override
        public void onNoEnoughBalance() {
            heard.add("no balance");
        }
    }

    private final SendResults results = new SendResults();
    private GiftModel model;

    @Before
    public void setUp() {
        // ShadowCore is static, so it is reset on both sides of each test, and the observer is
        // removed again in tearDown.
        ShadowCore.reset();
        NotificationCenter.INSTANCE.addObserver(results);
        model = MakeFriendsApplication.instance().getModel(GiftModel.class);
    }

    @After
    public void tearDown() {
        ShadowCore.reset();
        NotificationCenter.INSTANCE.removeObserver(results);
    }

    /**
     * Builds one catalogue entry priced in diamonds; every string and list field gets a value so
     * the packed entry has no null fields.
     */
    static Types.PropInfo prop(int id, String name, int price, boolean visible, boolean hideOnEmpty) {
        Types.PropInfo info = new Types.PropInfo();
        info.propsId = id;
        info.name = name;
        info.currencyAmount = price;
        info.currencyType = Types.TCurrencyType.ECurrencyDiamond.getValue();
        info.isVisible = visible;
        info.hideOnEmpty = hideOnEmpty;
        info.staticIcon = "";
        info.priority = "";
        info.tips = "";
        info.tag = "";
        info.actionUrl = "";
        info.bigActionUrl = "";
        info.propLevelList = new ArrayList<>();
        return info;
    }

    /** Plays the core holding the gift catalogue, the package and the diamond balance. */
    static void holdCatalogue(long diamonds, Types.PropInfo... props) {
        // The whole list is held under one id and the balance under another.
        PackHelper list = new PackHelper();
        list.writeCollection(Arrays.asList(props));
        ShadowCore.hold(159, list.toByteArray());
        for (Types.PropInfo p : props) {
            // the last held answers every look-up by id; the tests look up one gift each
            PackHelper one = new PackHelper();
            one.writePackable(p);
            ShadowCore.hold(158, one.toByteArray());
        }
        PackHelper balance = new PackHelper();
        balance.writeLong(diamonds);
        ShadowCore.hold(156, balance.toByteArray());
    }

    /** The core answers the consume-and-use request of the given dispatch id. */
    static void answerSend(int dispatchId, int answerId, Types.TConsumeAndUseResult result) {
        // The first int of the recorded request is its context; echoing it in onNativeEvent ties
        // the reply to that request.
        UnPackHelper request = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(dispatchId).data));
        int context = request.readInt();
        PackHelper answer = new PackHelper();
        answer.writeInt(result.getValue());
        answer.writeString("");
        Core.onNativeEvent(context, answerId, answer.toByteArray());
    }

    @Test
    public void thePanelOffersTheVisibleGiftsAndTheBalance() {
        // Only Heart is offered: Hidden is not visible, and FirstCharge is visible but marked to
        // hide when empty.
        holdCatalogue(88, prop(190001, "Heart", 10, true, false), prop(190002, "Hidden", 10, false, false),
                prop(190003, "FirstCharge", 0, true, true));

        List<Gift> gifts = model.getGiftList();

        assertEquals(1, gifts.size());
        assertEquals("Heart", gifts.get(0).getName());
        assertEquals(88, model.getDiamondAmount());
    }

    @Test
    public void sendingWithTooFewDiamondsToldAsNoBalance() {
        // A balance of 5 against a price of 10; the core's answer decides the outcome, not a
        // client-side check.
        holdCatalogue(5, prop(190001, "Heart", 10, true, false));

        model.sendGift(190001, 1, 42, 7);
        UnPackHelper request = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(296).data));
        // Two ints and two strings precede the fields under test: the third argument (42), the
        // gift id (the first argument) and the second argument (1), then the diamond currency
        // type.
        request.readInt();
        request.readInt();
        request.readString();
        request.readString();
        assertEquals(42, request.readInt());
        assertEquals(190001, request.readInt());
        assertEquals(1, request.readInt());
        assertEquals(Types.TCurrencyType.ECurrencyDiamond.getValue(), request.readInt());

        // The reply must reach the panel as the no-balance callback, and its numeric code must be
        // reported to the HiidoSDK event list under the send-result uri.
        answerSend(296, 40, Types.TConsumeAndUseResult.EConsumeResultNotEnoughBalance);

        assertEquals(Arrays.asList("no balance"), results.heard);
        List<HiidoSDK.Event> events = HiidoSDK.instance().getEvents();
        HiidoSDK.Event report = events.get(events.size() - 1);
        assertEquals("android/room/sendGift/result", report.content.get("uri"));
        assertEquals(String.valueOf(Types.TConsumeAndUseResult.EConsumeResultNotEnoughBalance.getValue()), report.content.get("code"));
    }

    @Test
    public void aSentGiftBecomesTheDefaultAndAComboSendsItAgainToTheSameUsers() {
        holdCatalogue(500, prop(190001, "Heart", 10, true, false));

        // Sent to users 42 and 43, so the combo must reuse that list; only this first send is
        // answered.
        model.sendMultiGift(190001, 10, Arrays.asList(42L, 43L), 7);
        answerSend(297, 41, Types.TConsumeAndUseResult.EConsumeResultSucess);
        model.sendGiftByCombo();

        assertEquals(190001, model.getDefaultChoiceForGift());
        // Only one success is heard, because the combo resend is never answered.
        assertEquals(Arrays.asList("success"), results.heard);
        // The latest request on the same dispatch id is the combo resend; after the same prefix it
        // carries the user list 42, 43.
        UnPackHelper again = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(297).data));
        again.readInt();
        again.readInt();
        again.readString();
        again.readString();
        assertEquals(Arrays.asList(42L, 43L), again.readLongList());
    }
}
