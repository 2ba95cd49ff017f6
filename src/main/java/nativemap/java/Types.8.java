package nativemap.java;

/**
 * Holder for int-backed enums mirrored from native code; each getValue() is the number exchanged
 * with the native side, so a constant's number must never be changed on only one side.
 */
public class Types {

	
public enum TFanRelation {
	
    EFanRelationEach(1),
	
    EFanRelationSubsribed(2),
	
    EFanRelationBeSubscribed(3),
	
    EFanRelationNone(4);

    private int value;

    private TFanRelation(int value) {
        this.value = value;
    }
    
    public int getValue() {
    	return value;	
    }
    
    /**
     * Unknown codes never throw or return null; they map to EFanRelationEach, so a caller cannot
     * tell an unmapped code from a real 1.
     */
    public static TFanRelation valueOf(int value) {    
        switch (value) {
        case 1:
            return TFanRelation.EFanRelationEach;
        case 2:
            return TFanRelation.EFanRelationSubsribed;
        case 3:
            return TFanRelation.EFanRelationBeSubscribed;
        case 4:
            return TFanRelation.EFanRelationNone;
        default:
            return TFanRelation.EFanRelationEach;
        }
    }
}
	
public enum TFakeType {
	
    EFakeTypeBothRealName(0), 
	
    EFakeTypePeerAnonymous(1), 
	
    EFakeTypeSelfAnonymous(2);

    private int value;

    private TFakeType(int value) {
        this.value = value;
    }
    
    public int getValue() {
    	return value;	
    }
    
    /**
     * Any code outside 0..2 falls back to EFakeTypeBothRealName, the same result as a real 0.
     */
    public static TFakeType valueOf(int value) {    
        switch (value) {
        case 0:
            return TFakeType.EFakeTypeBothRealName;
        case 1:
            return TFakeType.EFakeTypePeerAnonymous;
        case 2:
            return TFakeType.EFakeTypeSelfAnonymous;
        default:
            return TFakeType.EFakeTypeBothRealName;
        }
    }
}
	
public enum TDiscountType {
	
    EDiscountTypeNone(0),
	
    EDiscountTypeMoreRate(1),
	
    EDiscountTypeFixAmount(2),
	
    EDiscountTypeLessMoney(3);

    private int value;

    private TDiscountType(int value) {
        this.value = value;
    }
    
    public int getValue() {
    	return value;	
    }
    
    /**
     * Codes outside 0..3 fall back to EDiscountTypeNone, so an unmapped discount code reads as no
     * discount.
     */
    public static TDiscountType valueOf(int value) {    
        switch (value) {
        case 0:
            return TDiscountType.EDiscountTypeNone;
        case 1:
            return TDiscountType.EDiscountTypeMoreRate;
        case 2:
            return TDiscountType.EDiscountTypeFixAmount;
        case 3:
            return TDiscountType.EDiscountTypeLessMoney;
        default:
            return TDiscountType.EDiscountTypeNone;
        }
    }
}
	
/**
 * The numbers are not contiguous (1, 3, 19, 20, 21); an added constant needs its own explicit case
 * in valueOf, since ordinal() does not match getValue().
 */
public enum TCurrencyType {
	
    ECurrencyPurpleCrystal(1),
	
    ECurrencyWhiteCrystal(3),
	
    ECurrencyGoldCoin(19),
	
    ECurrencyDiamond(20),
	
    ECurrencyRuby(21);

    private int value;

    private TCurrencyType(int value) {
        this.value = value;
    }
    
    public int getValue() {
    	return value;	
    }
    
    /**
     * Any unlisted code, including 2 or 0, returns ECurrencyPurpleCrystal, the same as a real 1.
     */
    public static TCurrencyType valueOf(int value) {    
        switch (value) {
        case 1:
            return TCurrencyType.ECurrencyPurpleCrystal;
        case 3:
            return TCurrencyType.ECurrencyWhiteCrystal;
        case 19:
            return TCurrencyType.ECurrencyGoldCoin;
        case 20:
            return TCurrencyType.ECurrencyDiamond;
        case 21:
            return TCurrencyType.ECurrencyRuby;
        default:
            return TCurrencyType.ECurrencyPurpleCrystal;
        }
    }
}
	
/**
 * Only 1 is success; 0 is the undefined result, and every failure is negative. Callers testing
 * "value < 0" for failure still see an unmapped code as 0, not as a failure.
 */
public enum TConsumeAndUseResult {
	
    EConsumeResultNotDefined(0),
	
    EConsumeResultSucess(1),
	
    EConsumeResultIllegalAccount(-1),
	
    EConsumeResultNoExistBusiness(-2),
	
    EConsumeResultNotEnoughBalance(-3),
	
    EConsumeResultNoExistItem(-4),
	
    EConsumeResultCanNotUse(-5),
	
    EConsumeResultNoOrNotEnoughAmount(-6),
	
    EConsumeResultExceedDailyLimit(-7),
	
    EConsumeResultExceedLimit(-8),
	
    EConsumeResultYBFrozen(-9),
	
    /**
     * The sequence skips -11; valueOf(-11) falls to the default and yields
     * EConsumeResultNotDefined.
     */
    EConsumeResultConsumeConfirmNeed(-10),
	
    EConsumeResultNobleNotEnough(-12),
	
    EConsumeResultPropsOnlyUsedByPackage(-13),
	
    /**
     * The codes from -400 to -505 are not in numeric order here; valueOf lists each one
     * explicitly, so declaration order does not matter for lookup.
     */
    EConsumeResultAuthFail(-401),
	
    EConsumeResultNoAuth(-403),
	
    EConsumeResultUnknowCmd(-404),
	
    EConsumeResultArgsError(-400),
	
    EConsumeResultServerError(-500),
	
    EConsumeResultServerBusy(-505);

    private int value;

    private TConsumeAndUseResult(int value) {
        this.value = value;
    }
    
    public int getValue() {
    	return value;	
    }
    
    /**
     * Unrecognised codes, including -11 and any positive value above 1, return
     * EConsumeResultNotDefined (0), never success.
     */
    public static TConsumeAndUseResult valueOf(int value) {    
        switch (value) {
        case 0:
            return TConsumeAndUseResult.EConsumeResultNotDefined;
        case 1:
            return TConsumeAndUseResult.EConsumeResultSucess;
        case -1:
            return TConsumeAndUseResult.EConsumeResultIllegalAccount;
        case -2:
            return TConsumeAndUseResult.EConsumeResultNoExistBusiness;
        case -3:
            return TConsumeAndUseResult.EConsumeResultNotEnoughBalance;
        case -4:
            return TConsumeAndUseResult.EConsumeResultNoExistItem;
        case -5:
            return TConsumeAndUseResult.EConsumeResultCanNotUse;
        case -6:
            return TConsumeAndUseResult.EConsumeResultNoOrNotEnoughAmount;
        case -7:
            return TConsumeAndUseResult.EConsumeResultExceedDailyLimit;
        case -8:
            return TConsumeAndUseResult.EConsumeResultExceedLimit;
        case -9:
            return TConsumeAndUseResult.EConsumeResultYBFrozen;
        case -10:
            return TConsumeAndUseResult.EConsumeResultConsumeConfirmNeed;
        case -12:
            return TConsumeAndUseResult.EConsumeResultNobleNotEnough;
        case -13:
            return TConsumeAndUseResult.EConsumeResultPropsOnlyUsedByPackage;
        case -401:
            return TConsumeAndUseResult.EConsumeResultAuthFail;
        case -403:
            return TConsumeAndUseResult.EConsumeResultNoAuth;
        case -404:
            return TConsumeAndUseResult.EConsumeResultUnknowCmd;
        case -400:
            return TConsumeAndUseResult.EConsumeResultArgsError;
        case -500:
            return TConsumeAndUseResult.EConsumeResultServerError;
        case -505:
            return TConsumeAndUseResult.EConsumeResultServerBusy;
        default:
            return TConsumeAndUseResult.EConsumeResultNotDefined;
        }
    }
}
	
public enum TConfigType {
	
    EConfigTypeSeatBg(1),
	
    EConfigTypeFlower(2);

    private int value;

    private TConfigType(int value) {
        this.value = value;
    }
    
    public int getValue() {
    	return value;	
    }
    
    /**
     * Codes other than 1 and 2 fall back to EConfigTypeSeatBg.
     */
    public static TConfigType valueOf(int value) {    
        switch (value) {
        case 1:
            return TConfigType.EConfigTypeSeatBg;
        case 2:
            return TConfigType.EConfigTypeFlower;
        default:
            return TConfigType.EConfigTypeSeatBg;
        }
    }
}
	
public enum TChannelTextType {
	
    EChannelTextNormal(0),
	
    EChannelTextOtherGift(1),
	
    EChannelTextMyGift(2);

    private int value;

    private TChannelTextType(int value) {
        this.value = value;
    }
    
    public int getValue() {
    	return value;	
    }
    
    /**
     * Codes outside 0..2 read as EChannelTextNormal.
     */
    public static TChannelTextType valueOf(int value) {    
        switch (value) {
        case 0:
            return TChannelTextType.EChannelTextNormal;
        case 1:
            return TChannelTextType.EChannelTextOtherGift;
        case 2:
            return TChannelTextType.EChannelTextMyGift;
        default:
            return TChannelTextType.EChannelTextNormal;
        }
    }
}
	
/**
 * -1 is the sentinel for an unrecognised style; valueOf maps every unknown code to it rather than
 * to a real style.
 */
public enum TChannelStyle {
	
    EChannelStyleUnknown(-1),
	
    EChannelStyleFree(0),
	
    EChannelStyleChairman(1),
	
    EChannelStyleMicqueue(2);

    private int value;

    private TChannelStyle(int value) {
        this.value = value;
    }
    
    public int getValue() {
    	return value;	
    }
    
    public static TChannelStyle valueOf(int value) {    
        switch (value) {
        case -1:
            return TChannelStyle.EChannelStyleUnknown;
        case 0:
            return TChannelStyle.EChannelStyleFree;
        case 1:
            return TChannelStyle.EChannelStyleChairman;
        case 2:
            return TChannelStyle.EChannelStyleMicqueue;
        default:
            return TChannelStyle.EChannelStyleUnknown;
        }
    }
}
	
public enum TChangeRoomQueueType {
	
    EChangeRoomQueueTypeEnterQueue(1),
	
    EChangeRoomQueueTypeExitQueue(2),
	
    EChangeRoomQueueTypeTopQueue(3),
	
    EChangeRoomQueueTypeAutoSeat(4);

    private int value;

    private TChangeRoomQueueType(int value) {
        this.value = value;
    }
    
    public int getValue() {
    	return value;	
    }
    
    /**
     * Unknown codes map to EChangeRoomQueueTypeEnterQueue, the same as a real 1, so an unexpected
     * code is indistinguishable from an enter-queue request.
     */
    public static TChangeRoomQueueType valueOf(int value) {    
        switch (value) {
        case 1:
            return TChangeRoomQueueType.EChangeRoomQueueTypeEnterQueue;
        case 2:
            return TChangeRoomQueueType.EChangeRoomQueueTypeExitQueue;
        case 3:
            return TChangeRoomQueueType.EChangeRoomQueueTypeTopQueue;
        case 4:
            return TChangeRoomQueueType.EChangeRoomQueueTypeAutoSeat;
        default:
            return TChangeRoomQueueType.EChangeRoomQueueTypeEnterQueue;
        }
    }
}
	
public enum TBoardType {
	
    EBoardTypeCharm(1),
	
    EBoardTypeMoney(2),
	
    EBoardTypeRoomContribute(3);

    private int value;

    private TBoardType(int value) {
        this.value = value;
    }
    
    public int getValue() {
    	return value;	
    }
    
    /**
     * Codes outside 1..3 fall back to EBoardTypeCharm.
     */
    public static TBoardType valueOf(int value) {    
        switch (value) {
        case 1:
            return TBoardType.EBoardTypeCharm;
        case 2:
            return TBoardType.EBoardTypeMoney;
        case 3:
            return TBoardType.EBoardTypeRoomContribute;
        default:
            return TBoardType.EBoardTypeCharm;
        }
    }
}
	
public enum TActivityStatus {
	
    EActivityNotStart(0),
	
    EActivityStarted(1),
	
    EActivityPaused(2);

    private int value;

    private TActivityStatus(int value) {
        this.value = value;
    }
    
    public int getValue() {
    	return value;	
    }
    
    /**
     * Codes outside 0..2 read as EActivityNotStart.
     */
    public static TActivityStatus valueOf(int value) {    
        switch (value) {
        case 0:
            return TActivityStatus.EActivityNotStart;
        case 1:
            return TActivityStatus.EActivityStarted;
        case 2:
            return TActivityStatus.EActivityPaused;
        default:
            return TActivityStatus.EActivityNotStart;
        }
    }
}
	
public enum TActionInfo {
	
    EActionInfoNotStartOrEnd(0),
	
    EActionInfoStart(1),
	
    EActionInfoPublic(2);

    private int value;

    private TActionInfo(int value) {
        this.value = value;
    }
    
    public int getValue() {
    	return value;	
    }
    
    /**
     * Codes outside 0..2 read as EActionInfoNotStartOrEnd.
     */
    public static TActionInfo valueOf(int value) {    
        switch (value) {
        case 0:
            return TActionInfo.EActionInfoNotStartOrEnd;
        case 1:
            return TActionInfo.EActionInfoStart;
        case 2:
            return TActionInfo.EActionInfoPublic;
        default:
            return TActionInfo.EActionInfoNotStartOrEnd;
        }
    }
}
	
/**
 * SIG_UNKNOWN (-1) is both a listed value and the fallback for any unmapped code.
 */
public enum SBR_PS_SIGNALING {
	
    SIG_UNKNOWN(-1),
	
    SIG_IMPLICIT(0), 
	
    SIG_EXPLICIT_BW_COMPATIBLE(1), 
	
    SIG_EXPLICIT_HIERARCHICAL(2); 

    private int value;

    private SBR_PS_SIGNALING(int value) {
        this.value = value;
    }
    
    public int getValue() {
    	return value;	
    }
    
    public static SBR_PS_SIGNALING valueOf(int value) {    
        switch (value) {
        case -1:
            return SBR_PS_SIGNALING.SIG_UNKNOWN;
        case 0:
            return SBR_PS_SIGNALING.SIG_IMPLICIT;
        case 1:
            return SBR_PS_SIGNALING.SIG_EXPLICIT_BW_COMPATIBLE;
        case 2:
            return SBR_PS_SIGNALING.SIG_EXPLICIT_HIERARCHICAL;
        default:
            return SBR_PS_SIGNALING.SIG_UNKNOWN;
        }
    }
}
	
/**
 * Values run -1..10 in step; ID_NONE (-1) doubles as the fallback for out-of-range codes. ID_LAST
 * (10) is itself accepted by valueOf.
 */
public enum MP4_ELEMENT_ID {
	
    ID_NONE(-1),
	
    ID_SCE(0),
	
    ID_CPE(1),
	
    ID_CCE(2),
	
    ID_LFE(3),
	
    ID_DSE(4),
	
    ID_PCE(5),
	
    ID_FIL(6),
	
    ID_END(7),
	
    ID_EXT(8),
	
    ID_SCAL(9),
	
    ID_LAST(10);

    private int value;

    private MP4_ELEMENT_ID(int value) {
        this.value = value;
    }
    
    public int getValue() {
    	return value;	
    }
    
    public static MP4_ELEMENT_ID valueOf(int value) {    
        switch (value) {
        case -1:
            return MP4_ELEMENT_ID.ID_NONE;
        case 0:
            return MP4_ELEMENT_ID.ID_SCE;
        case 1:
            return MP4_ELEMENT_ID.ID_CPE;
        case 2:
            return MP4_ELEMENT_ID.ID_CCE;
        case 3:
            return MP4_ELEMENT_ID.ID_LFE;
        case 4:
            return MP4_ELEMENT_ID.ID_DSE;
        case 5:
            return MP4_ELEMENT_ID.ID_PCE;
        case 6:
            return MP4_ELEMENT_ID.ID_FIL;
        case 7:
            return MP4_ELEMENT_ID.ID_END;
        case 8:
            return MP4_ELEMENT_ID.ID_EXT;
        case 9:
            return MP4_ELEMENT_ID.ID_SCAL;
        case 10:
            return MP4_ELEMENT_ID.ID_LAST;
        default:
            return MP4_ELEMENT_ID.ID_NONE;
        }
    }
}
	
/**
 * Values are hexadecimal: 0x2000..0x2004 for one group and 0x4000..0x4001 for the other; they are
 * not ordinals and not contiguous across groups.
 */
public enum MEMORY_SECTION {
	
    SECT_DATA_L1(0x2000),
	
    SECT_DATA_L2(0x2001),
	
    SECT_DATA_L1_A(0x2002),
	
    SECT_DATA_L1_B(0x2003),
	
    SECT_CONSTDATA_L1(0x2004),
	
    SECT_DATA_EXTERN(0x4000),
	
    SECT_CONSTDATA_EXTERN(0x4001);

    private int value;

    private MEMORY_SECTION(int value) {
        this.value = value;
    }
    
    public int getValue() {
    	return value;	
    }
    
    /**
     * Any unlisted code, including 0 or 0x2005, returns SECT_DATA_L1, the same as a real 0x2000.
     */
    public static MEMORY_SECTION valueOf(int value) {    
        switch (value) {
        case 0x2000:
            return MEMORY_SECTION.SECT_DATA_L1;
        case 0x2001:
            return MEMORY_SECTION.SECT_DATA_L2;
        case 0x2002:
            return MEMORY_SECTION.SECT_DATA_L1_A;
        case 0x2003:
            return MEMORY_SECTION.SECT_DATA_L1_B;
        case 0x2004:
            return MEMORY_SECTION.SECT_CONSTDATA_L1;
        case 0x4000:
            return MEMORY_SECTION.SECT_DATA_EXTERN;
        case 0x4001:
            return MEMORY_SECTION.SECT_CONSTDATA_EXTERN;
        default:
            return MEMORY_SECTION.SECT_DATA_L1;
        }
    }
}
	
public enum Gender {
	
    Female(0), 
	
    Male(1);

    private int value;

    private Gender(int value) {
        this.value = value;
    }
    
    public int getValue() {
    	return value;	
    }
    
    /**
     * Any value other than 1, including negatives, reads as Female (0).
     */
    public static Gender valueOf(int value) {    
        switch (value) {
        case 0:
            return Gender.Female;
        case 1:
            return Gender.Male;
        default:
            return Gender.Female;
        }
    }
}
	
/**
 * Values have gaps (0, 3, 4, 5, 12); 1, 2 and 6..11 map to FF_UNKNOWN through the default, as does
 * -1.
 */
public enum FILE_FORMAT {
	
    FF_UNKNOWN(-1),
	
    FF_RAW(0), 
	
    FF_MP4_3GPP(3),
	
    FF_MP4_MP4F(4),
	
    FF_RAWPACKETS(5),
	
    FF_DRMCT(12);

    private int value;

    private FILE_FORMAT(int value) {
        this.value = value;
    }
    
    public int getValue() {
    	return value;	
    }
    
    public static FILE_FORMAT valueOf(int value) {    
        switch (value) {
        case -1:
            return FILE_FORMAT.FF_UNKNOWN;
        case 0:
            return FILE_FORMAT.FF_RAW;
        case 3:
            return FILE_FORMAT.FF_MP4_3GPP;
        case 4:
            return FILE_FORMAT.FF_MP4_MP4F;
        case 5:
            return FILE_FORMAT.FF_RAWPACKETS;
        case 12:
            return FILE_FORMAT.FF_DRMCT;
        default:
            return FILE_FORMAT.FF_UNKNOWN;
        }
    }
}
	
/**
 * Values run 0..32 with no gaps; FDK_MODULE_LAST (32) ends the list and is itself accepted by
 * valueOf.
 */
public enum FDK_MODULE_ID {
	
    FDK_NONE(0), 
	
    FDK_TOOLS(1), 
	
    FDK_SYSLIB(2), 
	
    FDK_AACDEC(3), 
	
    FDK_AACENC(4), 
	
    FDK_SBRDEC(5), 
	
    FDK_SBRENC(6), 
	
    FDK_TPDEC(7), 
	
    FDK_TPENC(8), 
	
    FDK_MPSDEC(9), 
	
    FDK_MPEGFILEREAD(10),
	
    FDK_MPEGFILEWRITE(11),
	
    FDK_MP2DEC(12), 
	
    FDK_DABDEC(13), 
	
    FDK_DABPARSE(14), 
	
    FDK_DRMDEC(15), 
	
    FDK_DRMPARSE(16), 
	
    FDK_AACLDENC(17),
	
    FDK_MP2ENC(18), 
	
    FDK_MP3ENC(19),
	
    FDK_MP3DEC(20), 
	
    FDK_MP3HEADPHONE(21), 
	
    FDK_MP3SDEC(22), 
	
    FDK_MP3SENC(23),
	
    FDK_EAEC(24), 
	
    FDK_DABENC(25),
	
    FDK_DMBDEC(26),
	
    FDK_FDREVERB(27),
	
    FDK_DRMENC(28), 
	
    FDK_METADATATRANSCODER(29),
	
    FDK_AC3DEC(30), 
	
    FDK_PCMDMX(31), 
	
    FDK_MODULE_LAST(32);

    private int value;

    private FDK_MODULE_ID(int value) {
        this.value = value;
    }
    
    public int getValue() {
    	return value;	
    }
    
    /**
     * Codes outside 0..32 map to FDK_NONE, the same as a real 0.
     */
    public static FDK_MODULE_ID valueOf(int value) {    
        switch (value) {
        case 0:
            return FDK_MODULE_ID.FDK_NONE;
        case 1:
            return FDK_MODULE_ID.FDK_TOOLS;
        case 2:
            return FDK_MODULE_ID.FDK_SYSLIB;
        case 3:
            return FDK_MODULE_ID.FDK_AACDEC;
        case 4:
            return FDK_MODULE_ID.FDK_AACENC;
        case 5:
            return FDK_MODULE_ID.FDK_SBRDEC;
        case 6:
            return FDK_MODULE_ID.FDK_SBRENC;
        case 7:
            return FDK_MODULE_ID.FDK_TPDEC;
        case 8:
            return FDK_MODULE_ID.FDK_TPENC;
        case 9:
            return FDK_MODULE_ID.FDK_MPSDEC;
        case 10:
            return FDK_MODULE_ID.FDK_MPEGFILEREAD;
        case 11:
            return FDK_MODULE_ID.FDK_MPEGFILEWRITE;
        case 12:
            return FDK_MODULE_ID.FDK_MP2DEC;
        case 13:
            return FDK_MODULE_ID.FDK_DABDEC;
        case 14:
            return FDK_MODULE_ID.FDK_DABPARSE;
        case 15:
            return FDK_MODULE_ID.FDK_DRMDEC;
        case 16:
            return FDK_MODULE_ID.FDK_DRMPARSE;
        case 17:
            return FDK_MODULE_ID.FDK_AACLDENC;
        case 18:
            return FDK_MODULE_ID.FDK_MP2ENC;
        case 19:
            return FDK_MODULE_ID.FDK_MP3ENC;
        case 20:
            return FDK_MODULE_ID.FDK_MP3DEC;
        case 21:
            return FDK_MODULE_ID.FDK_MP3HEADPHONE;
        case 22:
            return FDK_MODULE_ID.FDK_MP3SDEC;
        case 23:
            return FDK_MODULE_ID.FDK_MP3SENC;
        case 24:
            return FDK_MODULE_ID.FDK_EAEC;
        case 25:
            return FDK_MODULE_ID.FDK_DABENC;
        case 26:
            return FDK_MODULE_ID.FDK_DMBDEC;
        case 27:
            return FDK_MODULE_ID.FDK_FDREVERB;
        case 28:
            return FDK_MODULE_ID.FDK_DRMENC;
        case 29:
            return FDK_MODULE_ID.FDK_METADATATRANSCODER;
        case 30:
            return FDK_MODULE_ID.FDK_AC3DEC;
        case 31:
            return FDK_MODULE_ID.FDK_PCMDMX;
        case 32:
            return FDK_MODULE_ID.FDK_MODULE_LAST;
        default:
            return FDK_MODULE_ID.FDK_NONE;
        }
    }
}
	
/**
 * Values 4..8 are not declared; valueOf maps them, like any other unknown code, to EXT_FIL (0).
 */
public enum EXT_PAYLOAD_TYPE {
	
    EXT_FIL(0), 
	
    EXT_FILL_DATA(1), 
	
    EXT_DATA_ELEMENT(2), 
	
    EXT_DATA_LENGTH(3), 
	
    EXT_LDSAC_DATA(9),
	
    EXT_SAOC_DATA(10), 
	
    EXT_DYNAMIC_RANGE(11),
	
    EXT_SAC_DATA(12), 
	
    EXT_SBR_DATA(13),
	
    EXT_SBR_DATA_CRC(14);

    private int value;

    private EXT_PAYLOAD_TYPE(int value) {
        this.value = value;
    }
    
    public int getValue() {
    	return value;	
    }
    
    public static EXT_PAYLOAD_TYPE valueOf(int value) {    
        switch (value) {
        case 0:
            return EXT_PAYLOAD_TYPE.EXT_FIL;
        case 1:
            return EXT_PAYLOAD_TYPE.EXT_FILL_DATA;
        case 2:
            return EXT_PAYLOAD_TYPE.EXT_DATA_ELEMENT;
        case 3:
            return EXT_PAYLOAD_TYPE.EXT_DATA_LENGTH;
        case 9:
            return EXT_PAYLOAD_TYPE.EXT_LDSAC_DATA;
        case 10:
            return EXT_PAYLOAD_TYPE.EXT_SAOC_DATA;
        case 11:
            return EXT_PAYLOAD_TYPE.EXT_DYNAMIC_RANGE;
        case 12:
            return EXT_PAYLOAD_TYPE.EXT_SAC_DATA;
        case 13:
            return EXT_PAYLOAD_TYPE.EXT_SBR_DATA;
        case 14:
            return EXT_PAYLOAD_TYPE.EXT_SBR_DATA_CRC;
        default:
            return EXT_PAYLOAD_TYPE.EXT_FIL;
        }
    }
}
	
/**
 * The trailing semicolon after this enum's closing brace is an empty declaration inside Types and
 * has no effect.
 */
public enum ERoomType {
	
    ERoomTypeAll(0), 
	
    ERoomTypeMale(1), 
	
    ERoomTypeFemale(2), 
	
    ERoomTypePopularity(3)
    ;

    private int value;

    private ERoomType(int value) {
        this.value = value;
    }
    
    public int getValue() {
    	return value;	
    }
    
    /**
     * Codes outside 0..3 fall back to ERoomTypeAll.
     */
    public static ERoomType valueOf(int value) {    
        switch (value) {
        case 0:
            return ERoomType.ERoomTypeAll;
        case 1:
            return ERoomType.ERoomTypeMale;
        case 2:
            return ERoomType.ERoomTypeFemale;
        case 3:
            return ERoomType.ERoomTypePopularity;
            default:
            	return ERoomType.ERoomTypeAll;
        }
    }
};
}
