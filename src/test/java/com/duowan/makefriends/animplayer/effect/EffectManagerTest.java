/*
 * Drives effects built from XML through EffectManager on a real View. The checks cover step order
 * in a serial effect, restoring the view when an effect is removed, and the tree shape built for
 * nested tags. build parses markup into an Effect, and attachView binds it to the view. addEffect
 * hands it to the manager, whose ticks run on the main looper, and run advances that looper while
 * wall time passes.
 */
package com.duowan.makefriends.animplayer.effect;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EffectManagerTest {

    /**
     * The XML string is encoded as UTF-8 and given to the builder as a stream; the second argument
     * is passed as null and the result is cast to Effect.
     */
    private static Effect build(String xml) {
        return (Effect) EffectBuilder.getInstance().buildFromStream(
                new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), null);
    }

    /** Runs the manager's ticks on the main looper as wall time passes. */
    private static void run(long millis) throws InterruptedException {
        // Both clocks must move: the loop sleeps so wall time passes, and it idles the looper,
        // whose clock is separate, so ticks posted in that span actually run.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(10);
            // Each 10 ms sleep idles 40 ms of looper time, so looper time runs ahead of wall time.
            // Any tick due within the window therefore runs before the next check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        }
    }

    @Test
    public void aSerialEffectAnimatesTheViewStepByStep() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        Effect effect = build("<serial>"
                + "<alpha from='0' to='1' duration='150' restore='false'/>"
                + "<translationx from='0' to='50' duration='150' restore='false'/>"
                + "</serial>");
        effect.attachView(view);

        EffectManager.getInstance().addEffect(effect, true);
        // After about 100 ms of the first 150 ms step, alpha has begun rising but is below 1. The
        // second step has not started, so translationX is still 0.
        run(100);
        assertTrue("the first step runs first", view.getAlpha() < 1f);
        assertEquals(0f, view.getTranslationX(), 0f);

        // Another 600 ms is well past the 300 ms both steps need. restore='false' keeps the end
        // values of alpha 1 and translation 50 on the view.
        run(600);
        assertEquals(1f, view.getAlpha(), 0f);
        assertEquals(50f, view.getTranslationX(), 0f);
        // Once its last step ends, the effect must no longer be active in the manager.
        assertFalse("the manager drops the ended effect", EffectManager.getInstance().isActive(effect));
    }

    @Test
    public void anEffectThatStopsPutsTheViewBack() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        view.setScaleX(2f);
        // No restore attribute is given here, and the view starts at scaleX 2 while the effect
        // animates from 1 to 3 over 1000 ms.
        Effect effect = build("<scalex from='1' to='3' duration='1000' repeat='0'/>");
        effect.attachView(view);

        EffectManager.getInstance().addEffect(effect, true);
        run(200);
        // A value below 2 after 200 ms shows the effect began from its own start value of 1
        // instead of the view's current 2.
        assertTrue(view.getScaleX() < 2f);
        // Removing the effect mid-run must put scaleX straight back to the 2 it had before, with
        // no looper idling in between.
        EffectManager.getInstance().removeEffect(effect);
        assertEquals(2f, view.getScaleX(), 0f);
    }

    @Test
    public void nestedEffectsAreBuiltOnceUnderTheirOwnParent() {
        // The parallel root holds a serial node with two alphas plus a flash. The counts below
        // would be off if a nested tag were added twice or attached to the wrong parent.
        Effect effect = build("<parallel><serial><alpha/><alpha/></serial><flash/></parallel>");

        EffectContainer parallel = (EffectContainer) effect;
        assertEquals(2, parallel.children.size());
        assertTrue(parallel.children.get(0) instanceof EffectSerial);
        assertEquals(2, ((EffectContainer) parallel.children.get(0)).children.size());
        assertTrue(parallel.children.get(1) instanceof EffectFlash);
    }
}
