/*
 * Declares one single-method listener interface per random-match event, each taking the eventargs
 * object for that event, so a receiver implements only the events it needs. RandomMatchActivity
 * implements four of them: the engage choice result, the engage status notice, the match status
 * notice and the timeout. The other six interfaces carry status, lobby entry, audio get, set and
 * delete results, and the match record notice, and none of them is implemented in the code shown
 * here.
 */
package com.duowan.makefriends.randommatch;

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

/**
 * Serves only as a namespace for the nested interfaces and declares no methods itself, so
 * implementing IRandomMatchCallback directly adds nothing.
 */
public interface IRandomMatchCallback {

    interface OnMatchStatusResInfoEventargs {
        void onMatchStatusResInfoEventargs(MatchStatusResInfoEventargs eventargs);
    }

    interface OnMatchEnterLobbyResInfo {
        void onMatchEnterLobbyResInfo(MatchEnterLobbyResInfoEventargs eventargs);
    }

    interface OnMatchEngageChoiceResultInfo {
        void onMatchEngageChoiceResultInfoEvent(MatchEngageChoiceResultInfoEventargs eventargs);
    }

    interface OnMatchEngageStatusNotify {
        void onMatchEngageStatusNotifyEvent(MatchEngageStatusNotifyEventargs eventargs);
    }

    interface OnMatchStatusNotify {
        void onMatchStatusNotifyEventargs(MatchStatusNotifyEventargs eventargs);
    }

    interface OnGetMatchAudioResInfo {
        void onGetMatchAudioResInfoEventargs(GetMatchAudioResInfoEventargs eventargs);
    }

    interface OnSetMatchAudioResInfo{
        void onSetMatchAudioResInfoEventargs(SetMatchAudioResInfoEventargs eventargs);
    }

    interface OnDeleteMatchAudioResInfo {
        void onDeleteMatchAudioResInfoEventargs(DeleteMatchAudioResInfoEventargs eventargs);
    }

    interface OnRandomMatchTimeOutEvent {
        void onRandomMatchTimeOutEvent(RandomMatchTimeOutEventargs eventargs);
    }

    interface OnMatchRecordNoticeRes {
        void onMatchRecordNoticeRes(MatchRecordNoticeRes_EventArgs eventargs);
    }
}
