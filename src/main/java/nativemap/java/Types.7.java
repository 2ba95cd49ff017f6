package nativemap.java;

/**
 * Each nested enum mirrors an integer code. getValue gives the code and valueOf(int) maps a code
 * back; an unknown code never throws but falls back to a fixed member named in that enum's
 * valueOf.
 */
public class Types
{
	// bit flags, one per profile field
	public enum TPersonField { 
		/**
		 * Each member is a distinct single bit, so several fields can be OR-ed into one int mask;
		 * for example, Height | Motto | Nickname = 1 + 4 + 1024 = 1029.
		 */
		EPersonFieldHeight(1<<0),

		EPersonFieldWeight(1<<1),

		EPersonFieldMotto(1<<2),

		EPersonFieldDatingIntent(1<<3),

		EPersonFieldTags(1<<4),

		EPersonFieldPhoto(1<<5),

		EPersonFieldGoodAt(1<<6),

		EPersonFieldInterest(1<<7),

		EPersonFieldSexualOrient(1<<8),

		EPersonFieldPortrait(1<<9),

		EPersonFieldNickname(1<<10),

		EPersonFieldSex(1<<11),

		EPersonFieldBirthday(1<<12), 

		EPersonFieldCountry(1<<13), 

		EPersonFieldProvince(1<<14),

		EPersonFieldCity(1<<15),

		EPersonFieldProvinceCity(1<<16),

		EPersonFieldFakeName(1<<17),

		EPersonFieldFakePortrait(1<<18),

		EPersonFieldDouBan(1<<19)
        ;

        private int _value;
        TPersonField(int value){
            this._value = value;
        }
        public int getValue(){ return this._value;}

        /**
         * Only single-bit values map. A combined mask such as 1029, or 0, matches no case and
         * returns EPersonFieldHeight, so test bits with getValue() and & rather than decoding a
         * mask here.
         */
        public static TPersonField valueOf(int flag){
            switch (flag){
                case 1<<0 : return EPersonFieldHeight;
                case 1<<1 : return EPersonFieldWeight;
                case 1<<2 : return EPersonFieldMotto;
                case 1<<3 : return EPersonFieldDatingIntent;
                case 1<<4 : return EPersonFieldTags;
                case 1<<5 : return EPersonFieldPhoto;
                case 1<<6 : return EPersonFieldGoodAt;
                case 1<<7 : return EPersonFieldInterest;
                case 1<<8 : return EPersonFieldSexualOrient;
                case 1<<9 : return EPersonFieldPortrait;
                case 1<<10 : return EPersonFieldNickname;
                case 1<<11 : return EPersonFieldSex;
                case 1<<12 : return EPersonFieldBirthday;
                case 1<<13 : return EPersonFieldCountry;
                case 1<<14 : return EPersonFieldProvince;
                case 1<<15 : return EPersonFieldCity;
                case 1<<16 : return EPersonFieldProvinceCity;
                case 1<<17 : return EPersonFieldFakeName;
                case 1<<18 : return EPersonFieldFakePortrait;
                case 1<<19 : return EPersonFieldDouBan;
            }
            // The fallback is the same member as the code 1, so a caller cannot tell an unmatched
            // flag from a real Height flag.
            return EPersonFieldHeight;
        }
    };

    public  enum  TPaymentType {
        EPaymentTypeNone(0),

        EPaymentTypeZhiFuBao(1),

        EPaymentTypeUnionPay(2),

        EPaymentTypeAppstore(3), 

        EPaymentTypeWechat(4),

        EPaymentTypeYCoin(5)
        ;

        private int _value;
        TPaymentType(int value){
            this._value = value;
        }
        public int getValue(){ return this._value;}

        /**
         * Codes outside 0..5 return EPaymentTypeNone, the same as the explicit code 0.
         */
        public static TPaymentType valueOf(int  _val){
            switch (_val){
                case 0: return EPaymentTypeNone;
                case 1: return EPaymentTypeZhiFuBao;
                case 2: return EPaymentTypeUnionPay;
                case 3: return EPaymentTypeAppstore;
                case 4: return EPaymentTypeWechat;
                case 5: return EPaymentTypeYCoin;
            }
            return EPaymentTypeNone;
        }
    };

    /**
     * The codes start at 7, not 0. Any other value, including 0, returns EPaymentAndroidChannel.
     */
    public enum  TPaymentMobileChannel {
        EPaymentAndroidChannel(7),

        EPaymentIOSChannel(8)
        ;

        private int _value;
        TPaymentMobileChannel(int value){
            this._value = value;
        }
        public int getValue(){ return this._value;}

        public static TPaymentMobileChannel valueOf(int  _val){
            switch (_val){
                case 7: return EPaymentAndroidChannel;
                case 8: return EPaymentIOSChannel;
            }
            return EPaymentAndroidChannel;
        }
    };

	public  enum TP_CONFIG_TYPE {
		TC_NOTHING(0),
		
		TC_RAW_ASC(1),
		
		TC_RAW_SMC(2),
		
		TC_RAW_SDC(3)
		;

        private int _value;
        TP_CONFIG_TYPE(int value){
            this._value = value;
        }
        public int getValue(){ return this._value;}

        /**
         * Codes outside 0..3 return TC_NOTHING.
         */
        public static TP_CONFIG_TYPE valueOf(int  _val){
            switch (_val){
                case 0: return TC_NOTHING;
                case 1: return TC_RAW_ASC;
                case 2: return TC_RAW_SMC;
                case 3: return TC_RAW_SDC;
            }
            return TC_NOTHING;
        }
	};
	
	
	public enum TNightTeaseMsgType {
		ENightTeaseMsgTypeText(1),
		
		ENightTeaseMsgTypeAudio(2)
		;

        private int _value;
        TNightTeaseMsgType(int value){
            this._value = value;
        }
        public int getValue(){ return this._value;}

        /**
         * Any code other than 1 or 2 is read as text.
         */
        public static TNightTeaseMsgType valueOf(int  _val){
            switch (_val){
                case 1: return TNightTeaseMsgType.ENightTeaseMsgTypeText;
                case 2: return TNightTeaseMsgType.ENightTeaseMsgTypeAudio;
            }
            return ENightTeaseMsgTypeText;
        }
	};
	
    /**
     * Codes are not in declaration order: 10 sits between 6 and 7, and 9 is unused. A new member
     * needs both a free code and its own case below, since ordinal() does not match the code.
     */
    public enum TMsgType {
	    EMsgTypeUnkown(0),
	    
	    EMsgTypeUser(1),
	    
	    EMsgTypeSystem(2),
	    
	    EMsgTypeXunhuanAssist(3),
	    
	    EMsgTypeFeedNotice(4),
	    
	    EMsgTypeTrueWords(5),
	    
	    EMsgTypeFriendFeedNotice(6),
	    
	    EMsgTypeCallFans(10),
	    
	    EMsgTypeWeekStarGrabBox(7),
	
	    EMsgTypeSystemGiftNotification(8)
	    ;

	    private int _value;
	    TMsgType(int value){
	        this._value = value;
	    }
	    public int getValue(){ return this._value;}
	    
	    /**
	     * Unlisted codes, including 9, return EMsgTypeUnkown.
	     */
	    public static TMsgType valueOf(int _type){
	    	switch(_type){
	    		case 0:
	    			return EMsgTypeUnkown;
	    		case 1:
	    			return EMsgTypeUser;
	    		case 2:
	    			return EMsgTypeSystem;
	    		case 3:
	    			return EMsgTypeXunhuanAssist;
	    		case 4:
	    			return EMsgTypeFeedNotice;
	    		case 5:
	    			return EMsgTypeTrueWords;
	    		case 6:
	    			return EMsgTypeFriendFeedNotice;
	    		case 10:
	    			return EMsgTypeCallFans;
	    		case 7:
	    			return EMsgTypeWeekStarGrabBox;
	    		case 8:
	    			return EMsgTypeSystemGiftNotification;
	    	}
	    	return EMsgTypeUnkown;
	    }
    }
    public enum TMissionType {
        EMissionTypeDay(1),
        
        EMissionTypeWeek(2),
        
        EMissionTypeMonth(3),
        
        EMissionTypeOnce(4)
        ;

        private int _value;
        TMissionType(int value){
            this._value = value;
        }
        public int getValue(){ return this._value;}
        
        /**
         * There is no "none" member, so an unknown code returns EMissionTypeDay, the same as code
         * 1.
         */
        public static TMissionType valueOf(int _type){
        	switch(_type){
        		case 1:
        			return EMissionTypeDay;
        		case 2:
        			return EMissionTypeWeek;
        		case 3:
        			return EMissionTypeMonth;
        		case 4:
        			return EMissionTypeOnce;
        	}
        	return EMissionTypeDay;
        }
    }

    // 登录结果
    public enum TLoginResult {
        ELoginResultFailed(-1),
        ELoginResultSucceeded(0),
        // 帐号已被冻结
        ELoginUserFrozen(10000003),
        ELoginUdbServerBanned(10000004)
        ;

        private int _value;
        TLoginResult(int value){
            this._value = value;
        }
        public int getValue(){ return this._value;}
        
        /**
         * Any unlisted code maps to ELoginResultFailed, so an unexpected server code is reported
         * as a plain failure rather than as success.
         */
        public static TLoginResult valueOf(int _type){
        	switch(_type){
        	case -1:
        		return ELoginResultFailed;
        	case 0: 
        		return ELoginResultSucceeded;
        	case 10000003:
        		return ELoginUserFrozen;
        	case 10000004:
        		return ELoginUdbServerBanned;
        	}
        	return ELoginResultFailed;
        }
    }
    
    public enum TKickOffReason {
        EKickOffReasonNoError(0),
        EKickOffReasonUnknownError(1),
        EKickOffReasonServerBroken(2),
        EKickOffReasonGlobalBankick(3),
        EKickOffReasonKickOut(4),
        EKickOffReasonFreezeKick(5)
        ; 

        private int _value;
        TKickOffReason(int value){
            this._value = value;
        }
        public int getValue(){ return this._value;}
        
        public static TKickOffReason valueOf(int _type){
        	switch(_type){
        	case 0: 
        		return EKickOffReasonNoError;
        	case 1:
        		return EKickOffReasonUnknownError;
        	case 2:
        		return EKickOffReasonServerBroken;
        	case 3:
        		return EKickOffReasonGlobalBankick;
        	case 4:
        		return EKickOffReasonKickOut;
        	case 5:
        		return EKickOffReasonFreezeKick;
        	}
        	return EKickOffReasonNoError;
        }
    }
    
    /**
     * Codes run 0..20, then 100..104, then 1024. The gaps are not valid codes.
     */
    public enum TJoinChannelResult {
        EJoinChannelResultSuccess(0),
        EJoinChannelResultFail(1),
        EJoinChannelResultFrozen(2),
        EJoinChannelResultLocked(3),
        EJoinChannelResultMoved(4),
        EJoinChannelResultServerBusy(5),
        EJoinChannelResultBannedId(6),
        EJoinChannelResultBannedIp(7),
        EJoinChannelResultBannedPc(8),
        EJoinChannelResultJoinedTooOften(9),
        EJoinChannelResultFull(10),
        EJoinChannelResultBadTicket(11),
        EJoinChannelResultNonexistent(12),
        EJoinChannelResultKickOff(13),
        EJoinChannelUserNeedPasswd(14),
        EJoinChannelASidRecycled(15),
        EJoinChannelSubSidFull(16),
        EJoinChannelSubSidLimit(17),
        EJoinChannelGuestAccessLimit(18),  //游客不允许进入该频道
        EJoinChannelVipLimit(19),   //只允许vip用户进入
        EJoinChannelChargeLimit(20),   //只允许付费用户进入
        
        EJoinChannelResultProxyAInvalidReq(100),
        EJoinChannelResultProxyANonExistent(101),
        EJoinChannelResultProxyASessionRemoved(102),
        EJoinChannelResultProxyANeedKickOtherClient(103),
        EJoinChannelResultTimeout(104),
        
        EJoinChannelResultUnkown(1024)
        ;

        private int _value;
        TJoinChannelResult(int value){
            this._value = value;
        }
        public int getValue(){ return this._value;}
        
        /**
         * An unlisted code returns EJoinChannelResultSuccess, not EJoinChannelResultUnkown. A
         * caller that checks only for success will treat an unknown code as a successful join.
         */
        public static TJoinChannelResult valueOf(int _type){
        	switch(_type){
        	case 0: 
        		return EJoinChannelResultSuccess;
        	case 1:
        		return EJoinChannelResultFail;
        	case 2:
        		return EJoinChannelResultFrozen;
        	case 3:
        		return EJoinChannelResultLocked;
        	case 4:
        		return EJoinChannelResultMoved;
        	case 5:
        		return EJoinChannelResultServerBusy;
        	case 6:
        		return EJoinChannelResultBannedId;
        	case 7:
        		return EJoinChannelResultBannedIp;
        	case 8:
        		return EJoinChannelResultBannedPc;
        	case 9:
        		return EJoinChannelResultJoinedTooOften;
        	case 10:
        		return EJoinChannelResultFull;
        	case 11:
        		return EJoinChannelResultBadTicket;
        	case 12:
        		return EJoinChannelResultNonexistent;
        	case 13:
        		return EJoinChannelResultKickOff;
        	case 14:
        		return EJoinChannelUserNeedPasswd;
        	case 15:
        		return EJoinChannelASidRecycled;
        	case 16:
        		return EJoinChannelSubSidFull;
        	case 17:
        		return EJoinChannelSubSidLimit;
        	case 18:
        		return EJoinChannelGuestAccessLimit;
        	case 19:
        		return EJoinChannelVipLimit;
        	case 20:
        		return EJoinChannelChargeLimit;
        	
        	case 100:
        		return EJoinChannelResultProxyAInvalidReq;
        	case 101:
        		return EJoinChannelResultProxyANonExistent;
        	case 102:
        		return EJoinChannelResultProxyASessionRemoved;
        	case 103:
        		return EJoinChannelResultProxyANeedKickOtherClient;
        	case 104:
        		return EJoinChannelResultTimeout;
        	case 1024:
        		return EJoinChannelResultUnkown;
        	}
        	return EJoinChannelResultSuccess;
        }
    }
    
    /**
     * The hundreds digit gives the direction: 1xx for incoming states and 2xx for outgoing ones.
     * Code 0 is unknown.
     */
    public enum TImMsgState {
        EImMsgStateUnknonwn(0),
        
        EImMsgStateIncomingUnread(100),
        
        EImMsgStateIncomingLocalDisplayed(101),
        
        EImMsgStateIncomingRead(102), 

        
        EImMsgStateOutgoingNotSend(200),
        
        EImMsgStateOutgoingReachedServer(201),
        
        EImMsgStateOutgoingArrived(202),
        
        EImMsgStateOutgoingReadByPeer(203),
        
        EImMsgStateOutgoingFailed(204),
        ;

        private int _value;
        TImMsgState(int value){
            this._value = value;
        }
        public int getValue(){ return this._value;}
        
        /**
         * Any code not listed, including gaps such as 103 or 205, returns EImMsgStateUnknonwn.
         */
        public static TImMsgState valueOf(int _type){
        	switch(_type){
        	case 0: 
        		return EImMsgStateUnknonwn;
        	case 100:
        		return EImMsgStateIncomingUnread;
        	case 101:
        		return EImMsgStateIncomingLocalDisplayed;
        	case 102:
        		return EImMsgStateIncomingRead;
        	case 200:
        		return EImMsgStateOutgoingNotSend;
        	case 201:
        		return EImMsgStateOutgoingReachedServer;
        	case 202:
        		return EImMsgStateOutgoingArrived;
        	case 203:
        		return EImMsgStateOutgoingReadByPeer;
        	case 204:
        		return EImMsgStateOutgoingFailed;
        	}
        	return EImMsgStateUnknonwn;
        }
    }

    public enum THolingMode {
        EHolingModeAuto(0), 
        EHolingModeManual(1),
        EHolingModeUnknow(2)
        ;

        private int _value;
        THolingMode(int value){
            this._value = value;
        }
        public int getValue(){ return this._value;}
        
        /**
         * Unlisted codes return EHolingModeAuto, not EHolingModeUnknow.
         */
        public static THolingMode valueOf(int _type){
        	switch(_type){
        	case 0: 
        		return EHolingModeAuto;
        	case 1:
        		return EHolingModeManual;
        	case 2:
        		return EHolingModeUnknow;
        	
        	}
        	return EHolingModeAuto;
        }
    }
    
    // 访客离开原因
    public enum TGuestLeaveReason {
        EGuestLeaveBySelf(0),
        EGuestBingKicked(1),    // 被踢
        EGuestHeartbeatTimeout(2)
        ;

        private int _value;
        TGuestLeaveReason(int value){
            this._value = value;
        }
        public int getValue(){ return this._value;}
        
        /**
         * Unlisted codes are read as the guest leaving by themselves.
         */
        public static TGuestLeaveReason valueOf(int _type){
        	switch(_type){
        	case 0: 
        		return EGuestLeaveBySelf;
        	case 1:
        		return EGuestBingKicked;
        	case 2:
        		return EGuestHeartbeatTimeout;
        	}
        	return EGuestLeaveBySelf;
        }
    }
    
    //礼物类型
    public enum TGiftType {
        /**
         * The thousands group marks the family: 70xxx, 71xxx (Iap) and 72xxx (YCoin). The last
         * digit names the same gift in each family; for example, 70003, 71003 and 72003 are all
         * Champagne.
         */
        EGiftTypeFlower(70001), 

        EGiftTypeEgg(70002), 

        EGiftTypeChampagne(70003), 

        EGiftTypeRedbull(70004), 

        EGiftTypeMilk(70005),


        EIapGiftTypeFlower(71001),

        EIapGiftTypeEgg(71002),

        EIapGiftTypeChampagne(71003),

        EIapGiftTypeRedbull(71004),

        EIapGiftTypeMilk(71005),


        EYCoinGiftTypeFlower(72001),

        EYCoinGiftTypeEgg(72002),

        EYCoinGiftTypeChampagne(72003),

        EYCoinGiftTypeRedbull(72004),

        EYCoinGiftTypeMilk(72005)
        ;

        private int _value;
        TGiftType(int value){
            this._value = value;
        }
        public int getValue(){ return this._value;}

        /**
         * Any code outside the fifteen listed returns EGiftTypeFlower, the same as code 70001.
         */
        public static TGiftType valueOf(int _type){
            switch(_type){
                case 70001:
                    return EGiftTypeFlower;
                case 70002:
                    return EGiftTypeEgg;
                case 70003:
                    return EGiftTypeChampagne;
                case 70004:
                    return EGiftTypeRedbull;
                case 70005:
                    return EGiftTypeMilk;

                case 71001:
                    return EIapGiftTypeFlower;
                case 71002:
                    return EIapGiftTypeEgg;
                case 71003:
                    return EIapGiftTypeChampagne;
                case 71004:
                    return EIapGiftTypeRedbull;
                case 71005:
                    return EIapGiftTypeMilk;

                case 72001:
                    return EYCoinGiftTypeFlower;
                case 72002:
                    return EYCoinGiftTypeEgg;
                case 72003:
                    return EYCoinGiftTypeChampagne;
                case 72004:
                    return EYCoinGiftTypeRedbull;
                case 72005:
                    return EYCoinGiftTypeMilk;
            }
            return EGiftTypeFlower;
        }
    }
    
    public enum TFriendStatus {
    	kFriendStatusStangers(0),
        kFriendStatusFriends(1),
        kFriendStatusInHisBlacklist(2),
        kFriendStatusInMyBlacklist(3),
        kFriendStatusInBothBlacklist(4)
        ;

        private int _value;
        TFriendStatus(int value){
            this._value = value;
        }
        public int getValue(){ return this._value;}

        /**
         * Unlisted codes are read as strangers, the same as code 0.
         */
        public static TFriendStatus valueOf(int _type){
            switch(_type){
                case 0: 
                        return TFriendStatus.kFriendStatusStangers;
                case 1:
                    return kFriendStatusFriends;
                case 2:
                    return kFriendStatusInHisBlacklist;
                case 3:
                    return kFriendStatusInMyBlacklist;
                case 4:
                    return kFriendStatusInBothBlacklist;
            }
            return kFriendStatusStangers;
        }
    }
    
    public enum TFriendMessageStatus {
    	EMessageVerifyOk(0),
    	EMessageVerifyRejected(1),
    	EMessagePending(2),
    	EMessageIgnore(3),
    	EMessageDelete(4)
        ;

        private int _value;
        TFriendMessageStatus(int value){
            this._value = value;
        }
        public int getValue(){ return this._value;}

        /**
         * Unlisted codes return EMessageVerifyOk, the same as the explicit code 0.
         */
        public static TFriendMessageStatus valueOf(int _type){
            switch(_type){
                case 0: 
                        return EMessageVerifyOk;
                case 1:
                    return EMessageVerifyRejected;
                case 2:
                    return EMessagePending;
                case 3:
                    return EMessageIgnore;
                case 4:
                    return EMessageDelete;
            }
            return EMessageVerifyOk;
        }
    }
    
    /**
     * Codes start at 1. Code 0 and other unlisted codes return EFirstChargeNone.
     */
    public enum TFirstChargeStatus {
        EFirstChargeNone(1), 
        EFirstChargeHasPackage(2),
        EFirstChargeFinished(3)
        ;

        private int _value;
        TFirstChargeStatus(int value){
            this._value = value;
        }
        public int getValue(){ return this._value;}

        public static TFirstChargeStatus valueOf(int _type){
            switch(_type){
                case 1: 
                        return EFirstChargeNone;
                case 2:
                    return EFirstChargeHasPackage;
                case 3:
                    return EFirstChargeFinished;
            }
            return EFirstChargeNone;
        }
    }

    public enum TFavoriteType {
        EFavoriteTypeRoom(1), // 房间
        EFavoriteTypeChannel(2) // 频道
        ;

        private int _value;
        TFavoriteType(int value){
            this._value = value;
        }
        public int getValue(){ return this._value;}

        /**
         * Any code other than 1 or 2 is read as a room.
         */
        public  static  TFavoriteType valueOf(int _type) {
            switch (_type) {
                case 1:
                    return EFavoriteTypeRoom;
                case 2:
                    return EFavoriteTypeChannel;
            }
            return EFavoriteTypeRoom;
        }
    }
}
