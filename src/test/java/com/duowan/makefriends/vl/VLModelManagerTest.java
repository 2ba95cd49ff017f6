/*
 * Checks two parts of the VL framework. The application keeps one model per class and forwards to
 * it only messages whose ids the model registered. VLResHandler drops results for owners cancelled
 * with cancelByOwner and delivers a single result for other handlers.
 */
package com.duowan.makefriends.vl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.duowan.makefriends.MakeFriendsApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VLModelManagerTest {

    /**
     * Logs its lifecycle calls and messages in order; onCreate registers ids 3 and 5, so of the
     * two broadcasts in the test only id 5 is delivered.
     */
    public static class LoginStateModel extends VLModel {
        final List<String> calls = new ArrayList<>();

        @Override
        protected void onCreate() {
            calls.add("create");
            registerMessageIds(3, 5);
        }

        @Override
        protected void onAfterCreate() {
            calls.add("afterCreate");
        }

        @Override
        public void onMessage(int messageId, Object data) {
            calls.add(messageId + ":" + data);
        }
    }

    @Test
    public void theAppKeepsOneModelPerClassAndHandsItTheMessagesItAskedFor() {
        VLModelManager manager = MakeFriendsApplication.instance().getModelManager();
        LoginStateModel model = MakeFriendsApplication.instance().getModel(LoginStateModel.class);
        // Both application accessors must return the same instance.
        assertSame(model, VLApplication.instance().getModel(LoginStateModel.class));

        manager.broadcastMessage(5, "logged in");
        manager.broadcastMessage(4, "not registered");

        List<String> expected = new ArrayList<>();
        expected.add("create");
        expected.add("afterCreate");
        expected.add("5:logged in");
        assertEquals(expected, model.calls);
    }

    @Test
    public void handlersOfAGoneOwnerAreNotCalled() {
        Object screen = new Object();
        final List<Boolean> results = new ArrayList<>();
        VLResHandler ownerHandler = new VLResHandler(screen) {
            @Override
            protected void onComplete(boolean success) {
                results.add(success);
            }
        };
        VLResHandler other = new VLResHandler(VLScheduler.THREAD_MAIN) {
            @Override
            protected void onComplete(boolean success) {
                results.add(success);
            }
        };

        // The owner is cancelled before completion, so ownerHandler's onComplete is never called.
        VLResHandler.cancelByOwner(screen);
        ownerHandler.complete();
        other.fail(-3, "timeout");
        other.complete();

        // fail followed by complete yields one false result and keeps the code passed to fail. The
        // results are read right after the calls, with no looper idling.
        assertEquals(1, results.size());
        assertEquals(Boolean.FALSE, results.get(0));
        assertEquals(-3, other.getResultCode());
    }
}
