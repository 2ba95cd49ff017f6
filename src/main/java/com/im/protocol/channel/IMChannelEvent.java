/*
 * Provides the shared base for channel events and the table of numeric event types they report.
 * IMEvtChannelBase answers eventType() from a field that each subclass sets in its constructor,
 * while modType() returns the same value for all of them. evtType holds the constants that
 * subclasses assign to that field.
 */
package com.im.protocol.channel;

import com.im.base.ProtoEvent;

public class IMChannelEvent
{
    /**
     * Every subclass in IMBuddyEvent calls this class's unmarshall before popping its own fields.
     */
    public static class IMEvtChannelBase extends ProtoEvent
    {
        /**
         * Protected, so subclasses and this package can set it. It defaults to 0, which equals
         * EVENT_CHAT_SENDP2PMSGRES, so an unset type looks exactly like that event.
         */
        protected int mEvtType;
        @Override
        public int eventType()
        {
            return mEvtType;
        }
        @Override
        public int modType()
        {
            // Fixed at 100 for every channel event whatever its mEvtType, so eventType alone tells
            // channel events apart.
            return 100;
        }
        @Override
        public void unmarshall(byte[] data)
        {
            // Adds nothing to ProtoEvent's decoding; it is the call that subclasses chain to.
            super.unmarshall(data);
        }
    }

    /**
     * The constants fall into blocks: chat 0 to 9, group messages 200 to 201, group operations 300
     * to 313, media 400 to 402, contacts 501 to 509, and address-book groups 550 to 556.
     */
    static public class evtType
    {
        public static final int EVENT_CHAT_SENDP2PMSGRES            = 0;
        public static final int EVENT_CHAT_SENDP2PMSGTIMEOUT        = 1;
        public static final int EVENT_CHAT_RECVP2PMSG               = 2;
        public static final int EVENT_CHAT_ASK_APP_SIGNATURE        = 3;
        public static final int EVENT_CHAT_SEND_P2P_MSG_RES_WITH_SING= 4;
        public static final int EVENT_CHAT_GET_IMAGE_UPLOAD_HTTP_TOKEN  = 5;
        public static final int EVENT_CHAT_RECVP2PMSG_WITH_UNREAD   = 6;
        public static final int EVENT_CHAT_SEND_MULTI_MSG_RES_WITH_SIGN = 7;

        public static final int EVENT_CHAT_APP_SYS_MSG              = 8;
        public static final int EVENT_CHAT_PULLED_SYSMSG            = 9;

        //-------------------------------------------------------------------------
        //----------service---------------
        public static final int EVENT_MEDIA_LOGIN_DATA_RES          = 400;
        public static final int EVENT_MEDIA_GET_LOGIN_DATA_FAILED   = 401;
        public static final int EVENT_MEDIA_PEER_NOTIFY             = 402;

        //-------------------------------------------------------------------------
        //----------group---------------
        public static final int EVENT_GROUP_MSG_RES                 = 200; // push
        public static final int EVENT_GROUP_RECV_MSG                = 201;

        public static final int EVENT_GROUP_LIST_RES                = 300; // request
        public static final int EVENT_GROUP_MEMBER_LIST_RES         = 301; // request
        public static final int EVENT_GROUP_OP_NEWGROUP_NOTIFY      = 302; // push
        public static final int EVENT_GROUP_OP_DELGROUP_NOTIFY      = 303; // push
        public static final int EVENT_GROUP_OP_COMMONGROUP_NOTIFY   = 304; // push
        public static final int EVENT_GROUP_OP_ADDMEMBER_NOTIFY     = 305; // push
        public static final int EVENT_GROUP_OP_DELMEMBER_NOTIFY     = 306; // push
        public static final int EVENT_GROUP_NEWGROUP_RES            = 307; // request(response of newgroup)
        public static final int EVENT_GROUP_DELGROUP_RES            = 308; // request(response of delgroup)
        public static final int EVENT_GROUP_ADDMEMBER_INV_RES       = 309; // request(response of addmember)
        public static final int EVENT_GROUP_DELMEMBER_RES           = 310; // request(response of delmember)
        public static final int EVENT_GROUP_AGREE_JOINGROUP_RES     = 311; // request(response of agree joingroup)
        public static final int EVENT_GROUP_OP_MYSELF_JOIN_NOTIFY   = 312; // push(notify myself has joined the new group)
        public static final int EVENT_GROUP_OP_MYSELF_LEAVE_NOTIFY  = 313; // push (notify myself has leaved group)

        //-------------------------------------------------------------------------
        //----------peer---------------
        public static final int EVENT_PEER_CHANGE_NAME_OF_GROUP_RES = 554; // 通讯录：改变群组名称
        public static final int EVENT_PEER_GET_MEMBER_OF_GROUP_RES  = 556; // 通讯录：获取群组成员
        public static final int EVENT_PEER_DEL_OF_GROUP_RES         = 553; // 通讯录：删除群组中的成员
        public static final int EVENT_PEER_DELETE_GROUP_RES         = 552; // 通讯录：删除群
        public static final int EVENT_PEER_ADD_TO_GROUP_RES         = 551; // 通讯录：添加群组成员
        public static final int EVENT_PEER_GET_GROUP_INFO_RES       = 555; // 通讯录：获取所有(群名称，id)列表
        public static final int EVENT_PEER_CREATE_GROUP_RES         = 550; // 通讯录：创建群
        /**
         * The remark reply sits at 502, between the list reply at 501 and the acknowledgement
         * codes 503 to 505.
         */
        public static final int EVENT_PEER_UPDATE_PEER_REMARK       = 502; // 更新好友的备注
        public static final int EVENT_PEER_GET_LIST_RES             = 501; // 通讯录：获取联系人列表

        public static final int EVENT_PEER_DEL_NOTIFY               = 509; // push
        public static final int EVENT_PEER_ADD_NEW_NOTIFY           = 507; // push
        public static final int EVENT_PEER_ADD_REQ                  = 508; // push
        public static final int EVENT_PEER_ADD_PEER_RES             = 506; // push
        public static final int EVENT_PEER_DEL_SERVER_ACK           = 505; // 我方正在删除好友时，我方与服务器之间的确认
        public static final int EVENT_PEER_ADD_RES_SERVER_ACK       = 504; // 对方正在请求添加我为好友，我方与服务器之间的确认
        public static final int EVENT_PEER_ADD_SERVER_ACK           = 503; // 我方正在请求添加好友，我方与服务器之间的确认
    }

}
