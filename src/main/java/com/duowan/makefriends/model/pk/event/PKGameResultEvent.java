/*
 * Event object carrying only the stage the PK game moved to, in one public field.
 */
package com.duowan.makefriends.model.pk.event;

/** The PK game went to another stage: 0 no game (the last one is over), 1 the game, 2 the punishment. */
public class PKGameResultEvent {
    public int curStage;

    public PKGameResultEvent(int curStage) {
        this.curStage = curStage;
    }
}
