/*
 * Connects the app's messaging model to an external IM SDK. It initialises the SDK, logs in with a
 * ticket fetched from the native relation model, sends text messages, and turns received SDK
 * messages into app messages. init2 has to run first so that the modules and listeners are
 * registered. When the SDK later asks for a login signature again, login2 runs with hasLogin true.
 * Before a message goes to a peer, the SDK asks for an app signature. This is answered by fetching
 * a message ticket for that peer and passing it back with priority 0 or 1, depending on the
 * relation response. Incoming messages are filtered, dispatched on their "mtype" extra and saved
 * in batches, and send results go to the shared MsgModel.
 */
package com.duowan.makefriends.msg.model;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.SysDeviceUtils;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.common.svc.VersionUtils;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.msg.bean.ImMessage;
import com.duowan.makefriends.msg.bean.Message;
import com.duowan.makefriends.msg.repository.CallFansMessage;
import com.duowan.makefriends.msg.repository.FeedMessage;
import com.duowan.makefriends.msg.repository.RepositoryManager;
import com.duowan.makefriends.msg.util.DalreMexLog;
import com.duowan.makefriends.msg.util.MsgUtil;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.util.FP;
import com.im.outlet.IMModule;
import com.dalremex.chat.ChatManager;
import com.dalremex.chat.IMChatSignatureListener;
import com.dalremex.chat.IMMessageRecvListener;
import com.dalremex.chat.IMMessageSendCallBack;
import com.dalremex.chat.message.IMMessage;
import com.dalremex.chat.message.IMMessageFactory;
import com.dalremex.login.IMLoginCallBack;
import com.dalremex.login.IMLoginSignatureListener;
import com.dalremex.login.IMLogoutCallBack;
import com.dalremex.login.LoginManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nativemap.java.NativeMapModel;
import nativemap.java.Types;
import nativemap.java.callback.RelationModelCallback;

public class DalreMex implements IMChatSignatureListener, IMMessageRecvListener, IMMessageSendCallBack, IMLoginCallBack, IMLoginSignatureListener, IMLogoutCallBack, RelationModelCallback.SendGetImYunMessageTicketReqCallback {

    /**
     * Static, so the most recently constructed DalreMex decides the model used by every instance.
     */
    private static MsgModel msgModel;


    public DalreMex(MsgModel msgModel) {
        this.msgModel = msgModel;
    }

    /**
     * Must run before login2 or any send. It initialises IMModule, registers the login and chat
     * managers, and registers this object so that login, signature, receive and logout callbacks
     * reach it.
     */
    public void init2() {
        String version = VersionUtils.getVersionName(MakeFriendsApplication.getContext());
        IMModule.getInstance().init(MakeFriendsApplication.getContext(), "MakeFriend".getBytes(), version.getBytes(),
                1,
                SysDeviceUtils.getDeviceId(MakeFriendsApplication.getContext()),
                988673823, 1);

        IMModule.getInstance().registModule(LoginManager.instance());
        IMModule.getInstance().registModule(ChatManager.instance());
        DalreMexLog.install();

        //设置使用云端离线消息个数
        ChatManager.instance().setSessionOfflineMsgCount(1000);

        //设置登录重连自动通知waittime 加快通知
        LoginManager.instance().setReloginTimeToNotify(30000);

        //注册登录回调与消息接收回调
        LoginManager.instance().registListener(this);
        ChatManager.instance().registListener(this);
    }

    public void login2(boolean hasLogin) {
        SLog.info("DalreMex", "login hasLogin:%b",hasLogin);
        // The anonymous callback removes itself after its first answer, so each login2 call
        // handles one ticket response.
        nativemap.java.RelationModel.sendGetImYunloginTicketReq(new RelationModelCallback.SendGetImYunloginTicketReqCallback() {
            @Override
            public void sendGetImYunloginTicketReq(Types.TRelationResponseCode rescode, String ticket, long sid) {
                SLog.info("DalreMex", "onsendGetImYunloginTicketReq %s", rescode.toString());
               // hasLogin true is the path taken from onAskLoginSignature and only refreshes the
               // ticket on the existing session. false does a full login as the own uid, with this
               // object as the login callback.
               if (hasLogin) {
                   LoginManager.instance().setAppLoginTicket(ticket.getBytes(), sid, "1".getBytes());
               } else {
                   LoginManager.instance().login(String.valueOf(getMyUid()), ticket.getBytes(), sid, "1".getBytes(), 0, 0, DalreMex.this);
               }
               nativemap.java.RelationModel.removeCallback(this);
            }
        });
    }

    /**
     * Sends msg to uid under the fake name when fakeType is SELF_ANONYMOUS, and under the real
     * nickname otherwise. Returns the id of the created SDK message, which onSendMessageRes later
     * reports. Returns 0 and sends nothing while the own profile is not loaded.
     */
    public long sendTextMessage(long uid, String msg, int fakeType) {
        UserInfo userInfo = MakeFriendsApplication.instance().getModel(PersonModel.class).getMyPersonBaseInfo();
        if (userInfo == null) return 0;
        String nickname = fakeType == Message.FakeType.SELF_ANONYMOUS ? userInfo.fakeName : userInfo.nickname;
        IMMessage imMessage = IMMessageFactory.createSendMessage(0);
        imMessage.setAccount(String.valueOf(uid));
        imMessage.setContent(msg);
        imMessage.setNickName(nickname);
        // mtype 1 is the value that onRecvMessage on the receiving side turns into ImMessage rows.
        imMessage.putIntegerExtra("mtype", 1);
        ChatManager.instance().sendMessage(imMessage, this);
        return imMessage.getMsgId();
    }

    @Override
    public void onAskLoginSignature(String appId) {
        SLog.info("DalreMex", "onAskLoginSignature: %s", appId);
        login2(true);
    }

    private void requestMessageTicket(long uid) {
        SLog.info("DalreMex","queryImSendMsgTicket uid:%d",uid);
        // The answer arrives in sendGetImYunMessageTicketReq on this object.
        nativemap.java.RelationModel.sendGetImYunMessageTicketReq(uid, this);
    }

    /**
     * Wraps the single peer account into the list form that setAppSignature takes.
     */
    private void setAppSignature2(long uid, byte[] ticket, long sid, byte[] ticketDetail, int priority) {
        ArrayList<String> accounts = new ArrayList<>();
        accounts.add(String.valueOf(uid));
        ChatManager.instance().setAppSignature(accounts, ticket, sid, ticketDetail, priority);
    }

    private long getMyUid() {
        return NativeMapModel.myUid();
    }

    public void logout2() {
        // Passes this object, so completion arrives in onIMLogout.
        LoginManager.instance().logout(this);
    }

    public void sendMessageToPeer(ImMessage message) {
        UserInfo userInfo = MakeFriendsApplication.instance().getModel(PersonModel.class).getMyPersonBaseInfo();
        // Without a loaded own profile the message is dropped here, and no send result follows for
        // it.
        if (userInfo == null) return ;
        String nickname = message.getFakeType() == Message.FakeType.SELF_ANONYMOUS ?
                userInfo.fakeName : userInfo.nickname;
        // Unlike sendTextMessage, the SDK message reuses the ImMessage's own msgId, so
        // onSendMessageRes reports that same id. The body is the raw msgText.
        IMMessage imMessage = IMMessageFactory.createSendMessage(0, message.getMsgId());
        imMessage.setAccount(String.valueOf(message.getUid()));
        imMessage.setContent(message.getSendText());
        imMessage.setNickName(nickname);
        imMessage.putIntegerExtra("mtype", 1);
        ChatManager.instance().sendMessage(imMessage, this);
    }

    public void setAppForeground() {
        IMModule.getInstance().setAppState(true);
    }

    public void setAppBackground() {
        IMModule.getInstance().setAppState(false);
    }

    @Override
    public void onLoginRes(int reason) {
        SLog.info("DalreMex", "onLoginRes: %d", reason);
    }

    @Override
    public void onGetAppSignature(String appId, ArrayList<String> account, long sid) {
        SLog.info("DalreMex", "onGetAppSignature,myAccount:%s size:%d", appId, account.size());
        // Only the first account is used; an empty list or an empty first entry requests no
        // ticket.
        if (FP.isEmpty(account) || FP.isEmpty(account.get(0))) return;
        requestMessageTicket(Long.parseLong(account.get(0)));
    }

    @Override
    public void onRecvMessage(ArrayList<IMMessage> arrayList) {
        SLog.info("DalreMex", "onRecvMessage, size:%d", arrayList.size());
        List<ImMessage> msgs = new ArrayList<>();
        List<FeedMessage> feedMessageList = new ArrayList<>();

        for (IMMessage message : arrayList) {
            long uid = Long.parseLong(message.getAccount());
            if (msgModel.isInBlack(uid)) continue;
            // 1: received message
            if (message.getDirection() != 1) continue;

            if (uid == getMyUid()) continue;
            try {
                int type = message.getIntegerExtra("mtype", 0);
                if (type == 1) {
                    if (msgModel.shouldIgnoreMsg(Long.parseLong(message.getAccount()))) continue;
                    ImMessage imMessage = MsgUtil.createImMessage(message.getMsgId(), uid, message.getMsgTime() / 1000, message.getContent());
                    if (!msgModel.checkReceiveTrueWord(imMessage)) {
                        msgs.add(imMessage);
                    }
                } else if (type == 4) {
                    FeedMessage feedMessage = FeedMessage.newFeedMsg(uid, message.getMsgId(), message.getContent());
                    if (msgModel.mFeedNoticeEngine.checkFeedMessageShouldSave(feedMessage)) {
                        feedMessageList.add(feedMessage);
                    }
                } else if (type == 50) {
                    if (!MakeFriendsApplication.instance().getModel(MsgModel.class).isInBlack(uid)) {
                        CallFansMessage callFansMessage =  CallFansMessage.newCallFansMessage(uid, message.getMsgId(), message.getContent());
                        if (callFansMessage != null)
                           MakeFriendsApplication.instance().getModel(MsgModel.class).push(callFansMessage);
                    }
                }
            } catch (Exception e) {
                SLog.error("DalreMex", "onRecvMessage,parse msg fail,%s,%s", message.getAccount(), e.getMessage());
            }
        }

        // Kept ImMessage and feed rows are each saved in one call after the loop; an empty list
        // causes no repository call.
        if (!FP.isEmpty(msgs)) {
            RepositoryManager.getInstance().saveImMessages(msgs);
        }
        if (!FP.isEmpty(feedMessageList)) {
            RepositoryManager.getInstance().saveFeedMessages(feedMessageList);
        }

    }

    @Override
    public void onRecvSysMessage(int i, byte[] bytes) {
        SLog.info("DalreMex", "onRecvSysMessage");
    }

    @Override
    public void onRecvOfflineMessage(ArrayList<IMMessage> arrayList, Map<String, Integer> map) {
        SLog.info("DalreMex", "onRecvOfflineMessage, size:%d", arrayList.size());
        // Offline messages go through the same filter and save path as live ones.
        onRecvMessage(arrayList);
    }

    @Override
    public void sendGetImYunMessageTicketReq(Types.TRelationResponseCode rescode, String ticket, long uid, long sid, String ticketDetail) {
        SLog.info("DalreMex", "sendGetImYunMessageTicketReq uid:%d,,code:%s", uid ,rescode);
        // A successful response signs the peer with priority 0, and a response saying the sender
        // is in the peer's blacklist signs it with priority 1; any other code sets no signature.
        if (rescode == Types.TRelationResponseCode.kRelationRespOk) {
            setAppSignature2(uid, ticket.getBytes(), sid, ticketDetail.getBytes(), 0);
        } else if (rescode == Types.TRelationResponseCode.kRelationRespInHisBlacklist) {
            setAppSignature2(uid, ticket.getBytes(), sid, ticketDetail.getBytes(), 1);
        }
    }

    @Override
    public void onIMLogout() {
        SLog.info("DalreMex", "onIMLogout");
    }

    @Override
    public void onSendMessageRes(long msgId, int reason) {
        SLog.info("DalreMex", "onSendMessageRes res: %d", reason);
        // Any non-zero reason marks the message as failed.
        if (reason == 0) {
            msgModel.onSendMessageSuccessNotification(msgId);
        } else {
            msgModel.onSendMessageFailNotification(msgId);
        }
        // 3: the receiver has put the sender into the blacklist
        if (reason == 3) {
            // Reason 3 is additionally handled as a blacklist rejection after the failure
            // notification.
            msgModel.dealBlackMsg(msgId);
        }
    }
}
