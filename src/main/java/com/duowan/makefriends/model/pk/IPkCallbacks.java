/*
 * Three single-method observer interfaces that PKModel fires through Transfer.getObserver: a
 * status update for each PK service status, a result event carrying the stage for each PK template
 * notice, and a countdown event every second.
 */
package com.duowan.makefriends.model.pk;

import com.duowan.makefriends.model.pk.event.PKGameResultEvent;
import com.duowan.makefriends.model.pk.event.PKGameStatusUpdateEvent;
import com.duowan.makefriends.model.pk.event.PkGameCountDownEvent;

/** What the PK game of the room tells its panels (through Transfer). */
public interface IPkCallbacks {

    interface OnPKGameStatusUpdateEvent {
        void onPKGameStatusUpdateEvent(PKGameStatusUpdateEvent event);
    }

    interface OnPKGameResultEvent {
        void onPKGameResultEvent(PKGameResultEvent event);
    }

    interface OnPkGameCountDownEvent {
        void onPkGameCountDownEvent(PkGameCountDownEvent event);
    }
}
