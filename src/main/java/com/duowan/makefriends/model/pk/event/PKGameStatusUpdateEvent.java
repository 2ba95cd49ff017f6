/*
 * Event object wrapping one protocol GameStatus message unchanged in a public field, so listeners
 * read the message itself.
 */
package com.duowan.makefriends.model.pk.event;

import com.duowan.makefriends.common.protocol.nano.FtsPkProto;

/** The PK service sent the game's status: the two sides' scores and the stage's start. */
public class PKGameStatusUpdateEvent {
    public FtsPkProto.GameStatus gameStatus;

    public PKGameStatusUpdateEvent(FtsPkProto.GameStatus gameStatus) {
        this.gameStatus = gameStatus;
    }
}
