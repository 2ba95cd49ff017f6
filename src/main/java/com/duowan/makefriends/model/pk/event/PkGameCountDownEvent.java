/*
 * Pairing the seconds left with curStage lets a listener tell which stage's countdown a tick
 * belongs to.
 */
package com.duowan.makefriends.model.pk.event;

/** One second of the stage's countdown: the seconds left of stage curStage. */
public class PkGameCountDownEvent {
    public int second;
    public int curStage;

    public PkGameCountDownEvent(int second, int curStage) {
        this.second = second;
        this.curStage = curStage;
    }
}
