/*
 * Links the random match screens to the service layer. The send methods build FtsMatch or FtsUser
 * protos and pass them with a uri to SvcDispatcher. The two protocol callbacks hand each answer
 * field to its IRandomMatchCallback observers through Transfer. A status notify starts a round: it
 * stores the match id and restarts the StatusMonitor, which later calls onTimeOut. Choice requests
 * read that stored id, so they only make sense after a status notify. onRelease and leaving the
 * lobby stop the timer.
 */
package com.duowan.makefriends.randommatch.model;

import com.duowan.makefriends.common.protocol.nano.FtsMatch;
import com.duowan.makefriends.common.protocol.nano.FtsUser;
import com.duowan.makefriends.common.svc.ISvcCallbacks;
import com.duowan.makefriends.common.svc.event.SvcNotification_onUserProtocol;
import com.duowan.makefriends.common.svc.event.SvcRandomMatchProtocol;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.model.BaseModel;
import com.duowan.makefriends.randommatch.IRandomMatchCallback;
import com.duowan.makefriends.randommatch.StatusMonitor;
import com.duowan.makefriends.randommatch.StatusMonitorListener;
import com.duowan.makefriends.randommatch.eventargs.DeleteMatchAudioResInfoEventargs;
import com.duowan.makefriends.randommatch.eventargs.GetMatchAudioResInfoEventargs;
import com.duowan.makefriends.randommatch.eventargs.MatchEngageChoiceResultInfoEventargs;
import com.duowan.makefriends.randommatch.eventargs.MatchEngageStatusNotifyEventargs;
import com.duowan.makefriends.randommatch.eventargs.MatchEnterLobbyResInfoEventargs;
import com.duowan.makefriends.randommatch.eventargs.MatchRecordNoticeRes_EventArgs;
import com.duowan.makefriends.randommatch.eventargs.MatchStatusNotifyEventargs;
import com.duowan.makefriends.randommatch.eventargs.MatchStatusResInfoEventargs;
import com.duowan.makefriends.randommatch.eventargs.RandomMatchTimeOutEventargs;
import com.duowan.makefriends.randommatch.eventargs.SetMatchAudioResInfoEventargs;
import com.duowan.makefriends.svc.SvcDispatcher;
import com.duowan.xunhuan.R;
import com.duowan.xunhuan.annotation.VLModelWrapper;

/**
 * The random match: the lobby, the match of a round and the choice on it, told by the match service
 * (SvcApp.RandomMatch); and one's voice intro, kept by the user service. A matched round waits
 * getTimeOut() seconds for the choices before it times out.
 */
@VLModelWrapper
public class RandomMatchModel extends BaseModel implements ISvcCallbacks.OnRandomMatchProtocol,
        ISvcCallbacks.OnUserProtocol, StatusMonitorListener {

    /**
     * Tag for SLog lines of this model.
     */
    private static final String TAG = "RandomMatchModel";

    // The match service's requests. Its proto here holds no request bodies: a request is the uri
    // with the header, and the choice carries the round and the choice in a PMatchProposeRes body.
    public static final int URI_ENTER_LOBBY_REQ = 1;
    public static final int URI_LEAVE_LOBBY_REQ = 2;
    public static final int URI_PROPOSE_REQ = 3;
    // The user service's voice intro requests.
    public static final int URI_GET_MATCH_AUDIO_REQ = 8240;
    public static final int URI_SET_MATCH_AUDIO_REQ = 8242;
    public static final int URI_DEL_MATCH_AUDIO_REQ = 8244;

    /** Seconds a matched round waits for the choices. */
    private static final int TIME_OUT = 15;

    /**
     * This model is the monitor's listener, so a timeout that runs out lands in onTimeOut below.
     */
    private final StatusMonitor monitor = new StatusMonitor(this);
    /**
     * Set by each status notify and emptied by onRelease. Leaving the lobby stops the timer but
     * keeps the id.
     */
    private String currentMatchId = "";
    /**
     * Starts true, so no timeout reaches the screens until one calls
     * setIsLeavedRandomMatchModule(false).
     */
    private boolean leavedRandomMatchModule = true;

    public void setIsLeavedRandomMatchModule(boolean leaved) {
        leavedRandomMatchModule = leaved;
    }

    /** Whether an event of this round belongs to the round matched now. */
    public boolean isTheSameMatchRound(String matchId) {
        // A null id never matches; any other id must equal the last status notify's id exactly.
        return matchId != null && matchId.equals(currentMatchId);
    }

    public int getTimeOut() {
        return TIME_OUT;
    }

    public void restartMonitorTask() {
        // The 15 seconds become 15000 ms. It runs on every status notify, so each new round starts
        // its own wait.
        monitor.scheduleTimeout(TIME_OUT * 1000L);
    }

    /** The round is over (one is in the room it led to): no round and no timeout are kept. */
    public void onRelease() {
        // Stops the timer first, so no timeout is sent for the round being cleared.
        monitor.stop();
        currentMatchId = "";
    }

    public void sendMatchEnterLobbyReq() {
        // The proto is sent empty, so the uri alone says what is asked.
        SvcDispatcher.getInstance().sendRandomMatch(URI_ENTER_LOBBY_REQ, new FtsMatch.FtsMatchProto());
    }

    public void sendMatchLeaveLobbyReq() {
        // Stops the round timer before leaving, so a running round does not time out on a screen
        // that has left the lobby.
        monitor.stop();
        SvcDispatcher.getInstance().sendRandomMatch(URI_LEAVE_LOBBY_REQ, new FtsMatch.FtsMatchProto());
    }

    /** One's choice on the round: 100 give up, 101 refuse, 102 like. */
    public void sendMatchEnageChioceReq(int type) {
        FtsMatch.FtsMatchProto proto = new FtsMatch.FtsMatchProto();
        proto.proposeRes = new FtsMatch.PMatchProposeRes();
        // Uses the last status notify's id, which is empty before any round or after onRelease.
        proto.proposeRes.setMatchId(currentMatchId);
        // The type is passed as the status unchecked. Only the three codes documented above have a
        // meaning given here.
        proto.proposeRes.setStatus(type);
        SvcDispatcher.getInstance().sendRandomMatch(URI_PROPOSE_REQ, proto);
    }

    public void sendGetMatchAudioReq(long uid) {
        FtsUser.FtsUserProto proto = new FtsUser.FtsUserProto();
        proto.userGetMatchAudioReq = new FtsUser.PUserGetMatchAudioReq();
        proto.userGetMatchAudioReq.setUid(uid);
        // The answer comes back through onUserProtocol as userGetMatchAudioRes.
        SvcDispatcher.getInstance().sendUserProtocol(URI_GET_MATCH_AUDIO_REQ, proto);
    }

    public void sendSetMatchAudioReq(String audioUrl) {
        FtsUser.FtsUserProto proto = new FtsUser.FtsUserProto();
        proto.userSetMatchAudioReq = new FtsUser.PUserSetMatchAudioReq();
        proto.userSetMatchAudioReq.setAudioUrl(audioUrl);
        // The answer comes back through onUserProtocol as userSetMatchAudioRes.
        SvcDispatcher.getInstance().sendUserProtocol(URI_SET_MATCH_AUDIO_REQ, proto);
    }

    public void sendDeleteMatchAudioReq() {
        FtsUser.FtsUserProto proto = new FtsUser.FtsUserProto();
        proto.userDelMatchAudioReq = new FtsUser.PUserDelMatchAudioReq();
        // The request is the uri with an empty delete body, and the answer comes back as
        // userDelMatchAudioRes.
        SvcDispatcher.getInstance().sendUserProtocol(URI_DEL_MATCH_AUDIO_REQ, proto);
    }

    /** The lines offered to read while recording a voice intro. */
    public void sendMatchRecordNoticeReq() {
        // No server call is made: the lines come from a local string array and are handed straight
        // to observers.
        String[] hints = getApplicationContext().getResources().getStringArray(R.array.random_match_record_hints);
        Transfer.getObserver(IRandomMatchCallback.OnMatchRecordNoticeRes.class)
                .onMatchRecordNoticeRes(new MatchRecordNoticeRes_EventArgs(hints));
    }

    @Override
    public void onRandomMatchProtocol(SvcRandomMatchProtocol event) {
        FtsMatch.FtsMatchProto proto = event.proto;
        // A notification without a proto is dropped silently.
        if (proto == null) {
            return;
        }
        SLog.info(TAG, "onRandomMatchProtocol uri: %d", proto.uri);
        // Each field is checked on its own, not as alternatives, so a proto carrying several
        // answers fires every matching observer in this order.
        if (proto.enterLobbyRes != null) {
            Transfer.getObserver(IRandomMatchCallback.OnMatchEnterLobbyResInfo.class)
                    .onMatchEnterLobbyResInfo(new MatchEnterLobbyResInfoEventargs(proto.enterLobbyRes));
        }
        if (proto.statusNotify != null) {
            // The id is stored before observers run, so they can already call isTheSameMatchRound
            // or send a choice for the new round.
            currentMatchId = proto.statusNotify.getMatchId();
            // Each status notify restarts the wait, so a new round gets the full 15 seconds from
            // its own notify.
            restartMonitorTask();
            Transfer.getObserver(IRandomMatchCallback.OnMatchStatusNotify.class)
                    .onMatchStatusNotifyEventargs(new MatchStatusNotifyEventargs(proto.statusNotify));
        }
        if (proto.proposeRes != null) {
            Transfer.getObserver(IRandomMatchCallback.OnMatchEngageChoiceResultInfo.class)
                    .onMatchEngageChoiceResultInfoEvent(new MatchEngageChoiceResultInfoEventargs(proto.proposeRes));
        }
        if (proto.engageNotify != null) {
            Transfer.getObserver(IRandomMatchCallback.OnMatchEngageStatusNotify.class)
                    .onMatchEngageStatusNotifyEvent(new MatchEngageStatusNotifyEventargs(proto.engageNotify));
        }
        if (proto.queryStatusRes != null) {
            Transfer.getObserver(IRandomMatchCallback.OnMatchStatusResInfoEventargs.class)
                    .onMatchStatusResInfoEventargs(new MatchStatusResInfoEventargs(proto.queryStatusRes));
        }
    }

    @Override
    public void onUserProtocol(SvcNotification_onUserProtocol event) {
        FtsUser.FtsUserProto proto = event.proto;
        // A notification without a proto is dropped silently, as with match answers.
        if (proto == null) {
            return;
        }
        // As with match answers, each voice-intro field fires its own observer when present.
        if (proto.userGetMatchAudioRes != null) {
            Transfer.getObserver(IRandomMatchCallback.OnGetMatchAudioResInfo.class)
                    .onGetMatchAudioResInfoEventargs(new GetMatchAudioResInfoEventargs(proto.userGetMatchAudioRes));
        }
        if (proto.userSetMatchAudioRes != null) {
            Transfer.getObserver(IRandomMatchCallback.OnSetMatchAudioResInfo.class)
                    .onSetMatchAudioResInfoEventargs(new SetMatchAudioResInfoEventargs(proto.userSetMatchAudioRes));
        }
        if (proto.userDelMatchAudioRes != null) {
            Transfer.getObserver(IRandomMatchCallback.OnDeleteMatchAudioResInfo.class)
                    .onDeleteMatchAudioResInfoEventargs(new DeleteMatchAudioResInfoEventargs(proto.userDelMatchAudioRes));
        }
    }

    /** The round's choices did not come in time; only a screen of the match still open is told. */
    @Override
    public void onTimeOut() {
        // The flag is read when the timer runs out, so leaving the screens mid-round silences that
        // round's timeout.
        if (!leavedRandomMatchModule) {
            // Observers get the current round id, so they can compare it through
            // isTheSameMatchRound.
            Transfer.getObserver(IRandomMatchCallback.OnRandomMatchTimeOutEvent.class)
                    .onRandomMatchTimeOutEvent(new RandomMatchTimeOutEventargs(currentMatchId));
        }
    }
}
