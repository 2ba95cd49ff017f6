/*
 * Defines the integer message ids that carry IM events to handlers, grouped by area into nested
 * holder classes. Values fall in bands: 300xx for login, 41xxx for buddies, 42xxx for messaging
 * and media, 43xxx for groups, 44xxx for peers, 45xxx for push, 50xxx for reporting and 600xx for
 * HTTP. EvtTypeToMessage binds protocol events to many of these ids, and IMHandlerMgr dispatches
 * on the bare int. A value must therefore never repeat one already used in any holder class.
 */
package com.im.mobile;

public class IMMessageHandler {

    /**
     * Every id in this class is bound in EvtTypeToMessage under module 0.
     */
    public static class ImLoginMessage {
        public static final int onImLogin = 30001;//登录成功
        public static final int onImOnlineStateChange = 30002;//用户上下线
        public static final int onImSyncServerTime = 30003;//同步服务器时间
        public static final int onImLogout = 30004;//登出成功
        /**
         * Shares its name with ImReportMessage.onImWriteLog but has the value 30005; IMHandlerMgr
         * skips its per-message log line only for this value.
         */
        public static final int onImWriteLog = 30005;//写日志
        public static final int onImUidUpdate = 30010;//更新uid
        public static final int onImReportSuccess = 30011;//上报成功
        public static final int onImReportFailure = 30012;//上报失败
        public static final int onImStateNotify = 30013;//状态通知
        /**
         * This id and the three below are bound to events 13, 101, 102 and 103 in module 0.
         */
        public static final int onImAskLoginTicket = 30014;
        public static final int onImGetImOnline = 30015;
        public static final int onImGetImOnlineBatch = 30016;
        public static final int onImGetSrvTimeDiff = 30017;

    }

    /**
     * The ids in this class that EvtTypeToMessage binds all come from module 100 events. The buddy
     * ids and the push ids have no binding there, so onEvent never produces them.
     */
    public static class ImChannelMessage {

        // im功能
        public static final int onIMGetBuddyListRes = 41001;	//获取buddylist	应答
        /**
         * Buddy ids are not declared in number order; 41017 and 41018 are declared beside 41003
         * and 41002.
         */
        public static final int onIMAddBuddyPeerRes = 41002;    //添加联系人  应答
        public static final int onIMAddBuddyPeerResExt = 41018; //添加联系人应答扩展
                                                                
        public static final int onIMAddBuddy = 41004;           //添加入buddy  应答
        public static final int onIMRecvAddMeReq = 41003;       //收到加入buddy  请求
        public static final int onIMRecvAddMeReqExt = 41017;    //收到加入buddy  请求	
        public static final int onIMAddBuddyRes = 41005;        //添加buddy 应答
        public static final int onIMAddFolder = 41007;			//添加UFolder 请求
        public static final int onIMCreateFolderRes = 41006;	//添加UFolder 应答
                                                                
        public static final int onIMDelFolder = 41008;			//删除UFolder 请求	
        public static final int onIMChangeFolderRemarkRes = 41009;  	//更新备注名请求	
        public static final int onIMUpdateFolderRemark = 41010;      	//更新备注名应答	
        public static final int onIMGetPolicyRes = 41011;      	//获取策略组应答	
        public static final int onIMSetPolicyRes = 41012;      	//应用策略组应答	
        public static final int onIMUpdatePolicy = 41013;      	//buddy列表有更新
        public static final int onIMDelBuddyRes = 41014;      	//删除好友大类应答	
        public static final int onIMDelBuddy = 41015;      	//删除好友请求	
        public static final int onIMDelFolderRes = 41016;      	//删除buddy folder应答	

        // 申请应用 数字签名请求和回复给上层
        public static final int onIMAskForAppSignature = 42004;
        // 收到单聊消息
        public static final int onIMRecvP2PMsg = 42003;
        // 收到应用／运营／系统号的单聊消息
        public static final int onIMRecvP2PMsg2 = 42007;
        //app系统消息
        public static final int onIMRecvAppSysMsg = 42052;
        //收到群聊消息
        public static final int onIMRecvGroupChatMsg = 42051;
        // 使用rsa为sid签名 成功
        public static final int onIMSendP2PMsgResWithSign = 42005;
        // 发消息之后 返回成功
        public static final int onIMSendP2PMsgRes = 42001;
        // 发消息之后，返回没有回应
        public static final int onIMSendP2PMsgTimeOut = 42002;
        //发送群聊消息回复
        public static final int onIMSendGroupChatMsgRes = 42050;
        // imsdk 获取imghttptoken成功
        public static final int onIMGetImgHttpTokenRes = 42006;
        // 一次发送多个p2p消息的返回
        public static final int onIMSendMultiMsgRes = 42008;
        // 拉取系统消息的返回
        public static final int onIMPullSysMsgRes = 42009;
        // 音视频服务提供的获取业务登陆信息的回复
        public static final int onIMMediaGetLoginDataRes = 42080;
        //拉取业务信息失败
        public static final int onIMMediaGetLoingDataFailed = 42081;
        //收到音视频peer通知
        public static final int onIMMediaPeerNotify = 42082;
        
        /*****************************群聊 ***************************/
        /** 【群操作】（请求） */
        public static final int onIMGetMyGroupListRes = 43001;	          //获取mygroup	应答
        /**
         * Group ids run from 43001 to 43015 without gaps, but their declaration order differs from
         * number order.
         */
        public static final int onIMGetGroupMemberListRes = 43002;        //获取给群成员    应答

        /**
         * 【群操作】（应答）
         */
        public static final int onIMGroupOpNewGroupNotify = 43003;    // 群被创建应答
        public static final int onIMGroupOpDelGroupNotify = 43004;    // 群被删除应答
        public static final int onIMGroupOpCommGroupNotify = 43005;    // 群属性被变更应答
        public static final int onIMGroupOpAddMemberNotify = 43006;    // 群中增加新成员
        public static final int onIMGroupOpDelMemberNotify = 43007;    // 群中删除某个成员
        /**
         * Bound to event 312 in EvtTypeToMessage.
         */
        public static final int onIMGroupOpMyselfJoinNotify = 43013;   // 自己被邀请加入某群应答
        public static final int onIMGroupOpMyselfLeaveNotify = 43014;  // 自己退出某群应答

        public static final int onIMGroupNewGroupRes = 43008;    // 建群
        public static final int onIMGroupDelGroupRes = 43009;    // 删除群
        public static final int onIMGroupAddMemberInvRes = 43010;    // 邀请加入群
        public static final int onIMGroupDelMemberRes = 43011;    // 某人退群
        public static final int onIMGroupAgreeJoinRes = 43012;    // 同意加入群
        /**
         * No event is bound to this id in EvtTypeToMessage, so onEvent never emits it.
         */
        public static final int onIMGroupInfoRes = 43015;    // 获取群信息

        /***************【Peer操作】（请求）**************/
        public static final int onIMGetMyPeerListRes = 44001;//获取mypeer应答
        public static final int onIMUpdatePeerRemarkRes = 44002; //更改PEER名称应答	
        /**
         * Peer-group ids 44051 to 44057 sit apart from the 440xx peer ids and are bound to events
         * 550 to 556.
         */
        public static final int onIMGetPeerGroupListRes = 44056;      //获取peer策略组应答	
        public static final int onIMGetPeerOfGroupRes = 44057;      //获取peer组内信息应答	
        public static final int onIMChangePeerGroupNameRes = 44055; 	     //修改分组名应答
        public static final int onIMCreatePeerGroupRes = 44051; 	     //创建分组应答
        public static final int onIMDeletePeerGroupRes = 44053; 	     //删除分组应答
        public static final int onIMAddPeerToGroupRes = 44052; 	     //添加至分组应答
        public static final int onIMDelPeerFromGroupRes = 44054; 	     //删除从分组应答

        /***************【Peer操作】（应答）**************/
        public static final int onIMAddPeerServerAck = 44003; 	     //ADDPEER收到应答
        public static final int onIMAddPeerResServerAck = 44004; 	 //ADDPEERRes收到应答 
        public static final int onIMAddPeerNewPeerNtfy = 44007; 	 //新加入PEER
        public static final int onIMAddPeerPeerRes = 44006;       //申请加入PEER应答	
        public static final int onIMDelPeerServerAck = 44005; 	     //DelPEER收到应答 
        public static final int onIMDelPeerReqNtfy = 44009; 	     //有人删除Peer 
        public static final int onIMAddPeerReqNtfy = 44008; 	     //有人添加peer     	
                    
        /***************【Push操作】（应答）**************/
        public static final int onPushBindRes = 45001; 	     //绑定pushid requestid 的rsp
        /**
         * The push ids 45001 to 45003 have no binding in EvtTypeToMessage.
         */
        public static final int onPushUnBindRes = 45002; 	     //解绑定pushid requestid 的rsp 
        public static final int onPushNotify = 45003; 	     //收到消息通知给client

    }

    /**
     * HTTP result ids; neither is bound in EvtTypeToMessage, so onEvent does not produce them.
     */
    public static class ImHttpMessage {
        public static final int onImHttpSumitRes = 60001;
        public static final int onImHttpDownloadRes = 60002;

    }

    /**
     * Separate from ImLoginMessage.onImWriteLog; since this one is 50001, IMHandlerMgr's log-skip
     * check does not cover it.
     */
    public static class ImReportMessage {
        public static final int onImWriteLog = 50001;
    }
}
