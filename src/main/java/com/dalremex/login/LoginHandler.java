/*
 * Receives login-related events by message id through @MessageHandler methods and fans them out to
 * registered callbacks and listeners, or writes them into LoginData or statistics reports. Callers
 * register through addListener and addCallBack, which sort each object by its interface into one
 * of four copy-on-write sets. The handler methods then iterate snapshots of those sets, so
 * registration can change during a notification without disturbing it. Login results, logouts, IM
 * state and online queries go to callers, uid and server-time updates are stored in LoginData, and
 * report events become statistic content.
 */
package com.dalremex.login;

import com.im.base.IIMProtoMgr;
import com.im.listener.IMCallBack;
import com.im.listener.IMListener;
import com.im.login.LoginData;
import com.im.mobile.YYHandler;
import com.im.protocol.channel.IMP2PMsgRequest;
import com.im.protocol.login.IMLoginEvent;
import com.dalremex.utils.IMLog;
import com.yy.hiidostatis.api.StatisContent;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public class LoginHandler extends YYHandler {
    /**
     * Created lazily by instance() on first call; the private constructor prevents construction
     * elsewhere.
     */
    public static LoginHandler mInstance = null;
    /**
     * Copy-on-write sets: iterators see a snapshot, and adding an object already present keeps one
     * entry, so repeated registration does not double notifications.
     */
    private CopyOnWriteArraySet<IMLoginCallBack> mLoginCallBacks = new CopyOnWriteArraySet<IMLoginCallBack>();
    private CopyOnWriteArraySet<IMLogoutCallBack> mLogoutCallBacks = new CopyOnWriteArraySet<IMLogoutCallBack>();
    private CopyOnWriteArraySet<IMStateListener> mImStateListeners = new CopyOnWriteArraySet<IMStateListener>();
    private CopyOnWriteArraySet<IMLoginSignatureListener> mImLoginSignListeners = new CopyOnWriteArraySet<IMLoginSignatureListener>();

    public static LoginHandler instance() {
        if (mInstance == null) {
            mInstance = new LoginHandler();
        }
        return mInstance;
    }

    private LoginHandler() {
        super();
    }

    /**
     * Two independent checks are used, so an object implementing both IMStateListener and
     * IMLoginSignatureListener joins both sets; other IMListener types are ignored.
     */
    public void addListener(IMListener listener) {
        if (IMStateListener.class.isInstance(listener)) {
            mImStateListeners.add((IMStateListener) listener);
        }
        if (IMLoginSignatureListener.class.isInstance(listener)) {
            mImLoginSignListeners.add((IMLoginSignatureListener) listener);
        }
    }

    public void removeListener(IMListener listener) {
        if (IMStateListener.class.isInstance(listener)) {
            mImStateListeners.remove((IMStateListener) listener);
        }
        if (IMLoginSignatureListener.class.isInstance(listener)) {
            mImLoginSignListeners.remove((IMLoginSignatureListener) listener);
        }
    }

    /**
     * Unlike addListener, this is an else-if: an object implementing both IMLoginCallBack and
     * IMLogoutCallBack is stored only as a login callback and never gets onIMLogout.
     */
    public void addCallBack(IMCallBack callBack) {
        if (IMLoginCallBack.class.isInstance(callBack)) {
            mLoginCallBacks.add((IMLoginCallBack) callBack);
        } else if (IMLogoutCallBack.class.isInstance(callBack)) {
            mLogoutCallBacks.add((IMLogoutCallBack) callBack);
        }
    }

    /**
     * Follows the same else-if order as addCallBack, so removal targets the set the object was
     * added to.
     */
    public void removeCallBack(IMCallBack callBack) {
        if (IMLoginCallBack.class.isInstance(callBack)) {
            mLoginCallBacks.remove((IMLoginCallBack) callBack);
        } else if (IMLogoutCallBack.class.isInstance(callBack)) {
            mLogoutCallBacks.remove((IMLogoutCallBack) callBack);
        }
    }

    @MessageHandler(message = 30001)
    public void onIMLoginStatusChanged(IMLoginEvent.IMEvtLoginRes response) {
        // For rescode 1, an image-upload HTTP token request is sent on the channel before
        // callbacks run; any other code only notifies callbacks.
        if (response.rescode == 1) {
            IMP2PMsgRequest.IMReqGetImageUploadHttpToken request = new IMP2PMsgRequest.IMReqGetImageUploadHttpToken();
            IIMProtoMgr.instance().getChannel().sendRequest(request);
        }

        // Callbacks stay registered after being told. Each later login result therefore reaches
        // them too, including the rescode 0 that LoginManager.login posts when the network is
        // unusable.
        Iterator<IMLoginCallBack> iter = mLoginCallBacks.iterator();
        while (iter.hasNext()) {
            IMLoginCallBack callBack = iter.next();
            if (callBack != null) {
                callBack.onLoginRes(response.rescode);
            }
        }
    }

    @MessageHandler(message = 30004)
    public void onIMLogout(IMLoginEvent.IMEvtLogout notify) {
        Iterator<IMLogoutCallBack> iter = mLogoutCallBacks.iterator();
        while (iter.hasNext()) {
            IMLogoutCallBack callBack = iter.next();
            if (callBack != null) {
                callBack.onIMLogout();
            }
        }
    }

    @MessageHandler(message = 30002)
    public void onIMOnlineStatusChanged(IMLoginEvent.IMEvtOnlineStatChange notify) {

    }

    @MessageHandler(message = 30003)
    public void onSyncServerTime(IMLoginEvent.IMEvtSyncServerTime notify){

    }

    @MessageHandler(message = 30013)
    public void onIMStateChange(IMLoginEvent.IMEvtImState notify) {
        // The raw stateCode is forwarded unchanged to every state listener.
        Iterator<IMStateListener> iter = mImStateListeners.iterator();
        while (iter.hasNext()) {
            IMStateListener listener = iter.next();
            if (listener != null) {
                listener.onImStateNotify(notify.stateCode);
            }
        }
    }

    @MessageHandler(message = 30014)
    public void onIMAskLoginTicket(IMLoginEvent.IMEvtAskLoginTicket notify) {
        Iterator<IMLoginSignatureListener> iter = mImLoginSignListeners.iterator();
        while (iter.hasNext()) {
            IMLoginSignatureListener listener = iter.next();
            if (listener != null) {
                listener.onAskLoginSignature(notify.account);
            }
        }
    }

    @MessageHandler(message = 30015)
    public void onIMGetOnlineRes(IMLoginEvent.IMEvtGetImOnlineRes res) {
        Iterator<IMStateListener> iter = mImStateListeners.iterator();
        while (iter.hasNext()) {
            IMStateListener listener = iter.next();
            if (listener != null) {
                listener.onImGetOnline(res.account, res.rescode);
            }
        }
    }

    @MessageHandler(message = 30016)
    public void onIMGetOnlineBatchRes(IMLoginEvent.IMEvtGetImOnlineBatchRes res) {
        Iterator<IMStateListener> iter = mImStateListeners.iterator();
        while (iter.hasNext()) {
            IMStateListener listener = iter.next();
            if (listener != null) {
                // Listeners receive the event's own map from account to online code, the same
                // object for all of them.
                listener.onImGetOnlineBatch(res.batchOnlineRes);
            }
        }
    }

    @MessageHandler(message = 30017)
    public void onImGetSrvTimeDiffRes(IMLoginEvent.IMEvtGetSyncTimeDiffRes res) {
        IMLog.info(this, "TimeDiff:%d", res.mTimeDiff);
        // Caches the offset in LoginData, where LoginManager.getSyncTimeDiff reads it back.
        LoginData.instance().setTimeDiff(res.mTimeDiff);
    }

    @MessageHandler(message = 30005)
    public void onImWriteLog(IMLoginEvent.IMEvtWriteLog evt) {
        // Log text arriving as an event is written under the CPP_NATIVE tag rather than under this
        // class.
        IMLog.info("CPP_NATIVE", "%s", evt.mMsg);
    }

    @MessageHandler(message = 30010)
    public void onImUidUpdate(IMLoginEvent.IMEvtUidUpdate evt) {
        IMLog.info(this,"account:%s, uid:%s",evt.mUserAccount,evt.mUserID);
        // Overwrites the user name that LoginManager.login stored with the account carried by this
        // event, and records the uid.
        LoginData.instance().setUserName(evt.mUserAccount);
        LoginData.instance().setUserID(evt.mUserID);
    }

    @MessageHandler(message = 30011)
    public void onImReportSuccess(IMLoginEvent.IMEvtReportSuccess evt) {
        StatisContent statisticContent = new StatisContent();
        statisticContent.put("uid", evt.mUserId);
        statisticContent.put("eid", evt.mActId);
        statisticContent.put("label", evt.mActType);
        // When mStatType is 4, mParm picks the slot for the duration: sender goes to bak1, recver
        // to bak2, and any other value stores no duration. mParm must be non-null here. The
        // restime and reqtime entries of mOthers go into sid and subsid.
        if (evt.mStatType == 4) {
            if (evt.mParm.equals("sender")) {
                statisticContent.put("bak1", evt.mDuration);
            } else if (evt.mParm.equals("recver")) {
                statisticContent.put("bak2", evt.mDuration);
            }
            statisticContent.put("sid", evt.mOthers.get("restime"));
            statisticContent.put("subsid", evt.mOthers.get("reqtime"));
        } else {
            IMLog.info(this,"report success,eid:%s,sid:%s",evt.mActId,evt.mParm);
            statisticContent.put("sid", evt.mParm);
        }
        // Success and failure reports both go under the same imcloudstatistic event name, each
        // passing a copy of the content.
        IIMProtoMgr.instance().getStatisInstance().reportStatisticContent("imcloudstatistic", statisticContent.copy(), true, true);
    }

    @MessageHandler(message = 30012)
    public void onImReportFailure(IMLoginEvent.IMEvtReportFailure evt) {
        IMLog.info(this, "report failure,eid:%s", evt.mActId);
        StatisContent statisticContent = new StatisContent();
        statisticContent.put("uid", evt.mUserId);
        statisticContent.put("eid", evt.mActId);
        statisticContent.put("label", evt.mActType);
        // The failure code takes the bak1 slot that success reports use for the sender duration.
        statisticContent.put("bak1", evt.mFailCode);
        statisticContent.put("sid", evt.mParm);
        IIMProtoMgr.instance().getStatisInstance().reportStatisticContent("imcloudstatistic", statisticContent.copy(), true, true);
    }
}
