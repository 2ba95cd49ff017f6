package nativemap.java;

public class Types {
    /**
     * 房间打开类型
     */
    public static enum ERoomStyle {

        ERoomCreate(0), //创建房间
        ERoomModify(1); //改变房间

        /**
         * The field defaults to 0 but is always overwritten by the constructor. Each constant's
         * number is its wire value, and getValue and valueOf must stay inverse for every listed
         * constant.
         */
        private int value = 0;

        private ERoomStyle(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * This is an int overload next to the built-in valueOf(String). It maps a native int code
         * to the constant, while valueOf(String) still matches by name.
         */
        public static ERoomStyle valueOf(int value) {
            switch (value) {
                case 0:
                    return ERoomCreate;
                case 1:
                    return ERoomModify;
                default:
                    // Any value other than 0 or 1 maps to ERoomCreate, the same result as 0, so a
                    // bad value cannot be told apart from a create request.
                    return ERoomCreate;
            }
        }

    }


    public static enum ERROR_CODE
    {
        NO_DECODING_ERROR (0),
        UNSUPPORTED_LAYER (1),
        UNSUPPORTED_FREE_BITRATE (2),
        FILE_OPEN_ERROR (3),
        CHANNEL_CONFIG_ERROR (4),
        SYNTHESIS_WINDOW_ERROR (5),
        READ_FILE_ERROR (6),
        SIDE_INFO_ERROR (7),
        HUFFMAN_TABLE_ERROR (8),
        COMMAND_LINE_ERROR (9),
        MEMORY_ALLOCATION_ERROR (10),
        NO_ENOUGH_MAIN_DATA_ERROR (11),
        SYNCH_LOST_ERROR (12),
        OUTPUT_BUFFER_TOO_SMALL (13);

        private int value = 0;
        ERROR_CODE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * This switch must stay in step with the constants above. A code left out here reads as
         * NO_DECODING_ERROR.
         */
        public static ERROR_CODE valueOf(int value) {
            switch (value) {
                case 0:
                    return NO_DECODING_ERROR;
                case 1:
                    return UNSUPPORTED_LAYER;
                case 2:
                    return UNSUPPORTED_FREE_BITRATE;
                case 3:
                    return FILE_OPEN_ERROR;
                case 4:
                    return CHANNEL_CONFIG_ERROR;
                case 5:
                    return SYNTHESIS_WINDOW_ERROR;
                case 6:
                    return READ_FILE_ERROR;
                case 7:
                    return SIDE_INFO_ERROR;
                case 8:
                    return HUFFMAN_TABLE_ERROR;
                case 9:
                    return COMMAND_LINE_ERROR;
                case 10:
                    return MEMORY_ALLOCATION_ERROR;
                case 11:
                    return NO_ENOUGH_MAIN_DATA_ERROR;
                case 12:
                    return SYNCH_LOST_ERROR;
                case 13:
                    return OUTPUT_BUFFER_TOO_SMALL;
            }
            // Any code not listed, including negative ones, maps to NO_DECODING_ERROR, so an
            // unknown error reads as no error.
            return NO_DECODING_ERROR;
        }
    }


    public static enum EMsgSettingType {
        /**
         * Each value is a distinct bit, so settings can be ORed into one int mask through
         * getValue().
         */
        EMsgSettingWarn(0x01),
        EMsgSettingStranger(0x2),
        EMsgSettingMusic(0x4),
        EMsgSettingShake(0x8),
        /**
         * EMsgSettingInit sits at bit 16, well apart from the low option bits 0x1-0x8. Adding a
         * new flag between them will not collide with it.
         */
        EMsgSettingInit(0x10000);

        private int value = 0;
        EMsgSettingType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static EMsgSettingType valueOf(int value) {
            switch (value) {
                case 0x01:
                    return EMsgSettingWarn;
                case 0x2:
                    return EMsgSettingStranger;
                case 0x4:
                    return EMsgSettingMusic;
                case 0x8:
                    return EMsgSettingShake;
                case 0x10000:
                    return EMsgSettingInit;
            }
            // EMsgSettingType values are single bits, but this lookup matches exact values only. A
            // combined mask such as 0x01 | 0x4 = 0x5 falls through and returns EMsgSettingWarn, so
            // split a mask into bits before calling this.
            return EMsgSettingWarn;
        }
    }


    /*
    加入开放房间方式
    */
    public static enum EJoinRoomType
    {
        EJoinRoomNone(0), //没有任何联系
        EJoinRoomDefault(1), //默认
        EJoinRoomSmallRoom(2); //表示小房间

        private int value = 0;
        EJoinRoomType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static EJoinRoomType valueOf(int value) {
            switch (value) {
                case 0:
                    return EJoinRoomNone;
                case 1:
                    return EJoinRoomDefault;
                case 2:
                    return EJoinRoomSmallRoom;
            }
            // Unknown values map to EJoinRoomNone, the same constant as 0.
            return EJoinRoomNone;
        }

    }

    public static enum CHANNEL_MODE {
        /**
         * Negative sentinel that valueOf returns for any unmapped code.
         */
        MODE_INVALID    ( -1 ),
        MODE_UNKNOWN    ( 0 ),
        MODE_1          ( 1 ),
        MODE_2          ( 2 ),
        MODE_1_2        ( 3 ),
        MODE_1_2_1      ( 4 ),
        MODE_1_2_2      ( 5 ),
        MODE_1_2_2_1    ( 6 ),
        MODE_1_2_2_2_1  ( 7 ),
        MODE_1_1        ( 16 ),
        MODE_1_1_1_1    ( 17 ),
        MODE_1_1_1_1_1_1( 18 ),
        MODE_1_1_1_1_1_1_1_1 ( 19 ),
        MODE_1_1_1_1_1_1_1_1_1_1_1_1 ( 20 ),
        MODE_2_2        ( 21 ),
        MODE_2_2_2      ( 22 ),
        MODE_2_2_2_2    ( 23 ),
        MODE_2_2_2_2_2_2( 24 ),
        MODE_2_1        ( 30 ),
        MODE_7_1_REAR_SURROUND ( 33 ),
        MODE_7_1_FRONT_CENTER  ( 34 );

        private int value = 0;

        private CHANNEL_MODE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * The values are not contiguous: 8-15, 25-29 and 31-32 are unused, so this switch cannot
         * be replaced by an ordinal index.
         */
        public static CHANNEL_MODE valueOf(int value) {
            switch (value) {
                case -1:
                    return MODE_INVALID;
                case 0:
                    return MODE_UNKNOWN;
                case 1:
                    return MODE_1;
                case 2:
                    return MODE_2;
                case 3:
                    return MODE_1_2;
                case 4:
                    return MODE_1_2_1;
                case 5:
                    return MODE_1_2_2;
                case 6:
                    return MODE_1_2_2_1;
                case 7:
                    return MODE_1_2_2_2_1;
                case 16:
                    return MODE_1_1;
                case 17:
                    return MODE_1_1_1_1;
                case 18:
                    return MODE_1_1_1_1_1_1;
                case 19:
                    return MODE_1_1_1_1_1_1_1_1;
                case 20:
                    return MODE_1_1_1_1_1_1_1_1_1_1_1_1;
                case 21:
                    return MODE_2_2;
                case 22:
                    return MODE_2_2_2;
                case 23:
                    return MODE_2_2_2_2;
                case 24:
                    return MODE_2_2_2_2_2_2;
                case 30:
                    return MODE_2_1;
                case 33:
                    return MODE_7_1_REAR_SURROUND;
                case 34:
                    return MODE_7_1_FRONT_CENTER;
            }
            // Unknown codes map to MODE_INVALID (-1), not MODE_UNKNOWN (0). Callers comparing
            // against MODE_UNKNOWN will not catch unmapped input.
            return MODE_INVALID;
        }

    }

    public static enum AUDIO_OBJECT_TYPE {
        /**
         * Negative sentinel that valueOf returns for any unmapped code. It is distinct from
         * AOT_NULL_OBJECT, which is a real code 0.
         */
        AOT_NONE            ( -1 ),
        AOT_NULL_OBJECT     ( 0 ),
        AOT_AAC_MAIN        ( 1 ),
        AOT_AAC_LC          ( 2 ),
        AOT_AAC_SSR         ( 3 ),
        AOT_AAC_LTP         ( 4 ),
        AOT_SBR             ( 5 ),
        AOT_AAC_SCAL        ( 6 ),
        AOT_TWIN_VQ         ( 7 ),
        AOT_CELP            ( 8 ),
        AOT_HVXC            ( 9 ),
        AOT_RSVD_10         ( 10 ),
        AOT_RSVD_11         ( 11 ),
        AOT_TTSI            ( 12 ),
        AOT_MAIN_SYNTH      ( 13 ),
        AOT_WAV_TAB_SYNTH   ( 14 ),
        AOT_GEN_MIDI        ( 15 ),
        AOT_ALG_SYNTH_AUD_FX( 16 ),
        AOT_ER_AAC_LC       ( 17 ),
        AOT_RSVD_18         ( 18 ),
        AOT_ER_AAC_LTP      ( 19 ),
        AOT_ER_AAC_SCAL     ( 20 ),
        AOT_ER_TWIN_VQ      ( 21 ),
        AOT_ER_BSAC         ( 22 ),
        AOT_ER_AAC_LD       ( 23 ),
        AOT_ER_CELP         ( 24 ),
        AOT_ER_HVXC         ( 25 ),
        AOT_ER_HILN         ( 26 ),
        AOT_ER_PARA         ( 27 ),
        AOT_RSVD_28         ( 28 ),
        AOT_PS              ( 29 ),
        AOT_MPEGS           ( 30 ),
        AOT_ESCAPE          ( 31 ),
        AOT_MP3ONMP4_L1     ( 32 ),
        AOT_MP3ONMP4_L2     ( 33 ),
        AOT_MP3ONMP4_L3     ( 34 ),
        AOT_RSVD_35         ( 35 ),
        AOT_RSVD_36         ( 36 ),
        AOT_AAC_SLS         ( 37 ),
        AOT_SLS             ( 38 ),
        AOT_ER_AAC_ELD      ( 39 ),
        AOT_USAC            ( 42 ),
        AOT_SAOC            ( 43 ),
        AOT_LD_MPEGS        ( 44 ),
        /**
         * Values 128 and up are virtual types, not stream codes. They have no equivalent in a
         * transmitted AOT field.
         */
        AOT_RSVD50          ( 50 ),            /*!< Interim AOT for Rsvd50 */
        AOT_MP2_AAC_MAIN    ( 128 ),            /*!< Virtual AOT MP2 Main Profile */
        AOT_MP2_AAC_LC      ( 129 ),            /*!< Virtual AOT MP2 Low Complexity Profile */
        AOT_MP2_AAC_SSR     ( 130 ),            /*!< Virtual AOT MP2 Scalable Sampling Rate Profile */
        AOT_MP2_SBR         ( 132 ),             /*!< Virtual AOT SBR signaling with MPEG-2 AAC */
        AOT_DAB             ( 134 ),             /*!< Virtual AOT Digital Audio Broacasting MPEG-2 AAC*/
        AOT_DABPLUS_AAC_LC  ( 135 ),          /*!< Virtual AOT DAB+ AAC (AAC-HEv1) */
        AOT_DABPLUS_SBR     ( 136 ),             /*!< Virtual AOT DAB+ SBR (AAC-HEv2)*/
        AOT_DABPLUS_PS      ( 137 ),              /*!< Virtual AOT DAB+ PS*/
        AOT_PLAIN_MP1       ( 140 ),        /*!< Virtual AOT for plain mp1 audio */
        AOT_PLAIN_MP2       ( 141 ),        /*!< Virtual AOT for plain mp2 audio */
        AOT_PLAIN_MP3       ( 142 ),        /*!< Virtual AOT for plain mp3 audio */
        AOT_DRM_AAC         ( 143 ),        /*!< Virtual AOT for DRM  (ER-AAC without SBR) */
        AOT_DRM_SBR         ( 144 ),        /*!< Virtual AOT for DRM  (ER-AAC with SBR) */
        AOT_DRM_MPEG_PS     ( 145 ),         /*!< Virtual AOT for DRM  (ER-AAC with SBR and MPEG-PS) */
        AOT_DRM_SURROUND    ( 146 ),       /*!< Virtual AOT for DRM surround  ( ER-AAC with SBR and Parametric Surround) */
        AOT_MP2_PS          ( 156 ),             /*!< Virtual AOT MPEG2 parametric stereo */
        /**
         * This is the largest code, 256, which does not fit in an unsigned byte. Store these
         * values as int, not byte.
         */
        AOT_MPEGS_RESIDUALS ( 256 );
        private int value = 0;

        private AUDIO_OBJECT_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * The values are sparse and run from -1 to 256, so this lookup must stay a switch or map
         * keyed by value, never values()[value].
         */
        public static AUDIO_OBJECT_TYPE valueOf(int value) {
            switch (value) {
                case -1:
                    return AOT_NONE;
                case 0:
                    return AOT_NULL_OBJECT;
                case 1:
                    return AOT_AAC_MAIN;
                case 2:
                    return AOT_AAC_LC;
                case 3:
                    return AOT_AAC_SSR;
                case 4:
                    return AOT_AAC_LTP;
                case 5:
                    return AOT_SBR;
                case 6:
                    return AOT_AAC_SCAL;
                case 7:
                    return AOT_TWIN_VQ;
                case 8:
                    return AOT_CELP;
                case 9:
                    return AOT_HVXC;
                case 10:
                    return AOT_RSVD_10;
                case 11:
                    return AOT_RSVD_11;
                case 12:
                    return AOT_TTSI;
                case 13:
                    return AOT_MAIN_SYNTH;
                case 14:
                    return AOT_WAV_TAB_SYNTH;
                case 15:
                    return AOT_GEN_MIDI;
                case 16:
                    return AOT_ALG_SYNTH_AUD_FX;
                case 17:
                    return AOT_ER_AAC_LC;
                case 18:
                    return AOT_RSVD_18;
                case 19:
                    return AOT_ER_AAC_LTP;
                case 20:
                    return AOT_ER_AAC_SCAL;
                case 21:
                    return AOT_ER_TWIN_VQ;
                case 22:
                    return AOT_ER_BSAC;
                case 23:
                    return AOT_ER_AAC_LD;
                case 24:
                    return AOT_ER_CELP;
                case 25:
                    return AOT_ER_HVXC;
                case 26:
                    return AOT_ER_HILN;
                case 27:
                    return AOT_ER_PARA;
                case 28:
                    return AOT_RSVD_28;
                case 29:
                    return AOT_PS;
                case 30:
                    return AOT_MPEGS;
                case 31:
                    return AOT_ESCAPE;
                case 32:
                    return AOT_MP3ONMP4_L1;
                case 33:
                    return AOT_MP3ONMP4_L2;
                case 34:
                    return AOT_MP3ONMP4_L3;
                case 35:
                    return AOT_RSVD_35;
                case 36:
                    return AOT_RSVD_36;
                case 37:
                    return AOT_AAC_SLS;
                case 38:
                    return AOT_SLS;
                case 39:
                    return AOT_ER_AAC_ELD;
                case 42:
                    return AOT_USAC;
                case 43:
                    return AOT_SAOC;
                case 44:
                    return AOT_LD_MPEGS;
                case 50:
                    return AOT_RSVD50;
                case 128:
                    return AOT_MP2_AAC_MAIN;
                case 129:
                    return AOT_MP2_AAC_LC;
                case 130:
                    return AOT_MP2_AAC_SSR;
                case 132:
                    return AOT_MP2_SBR;
                case 134:
                    return AOT_DAB;
                case 135:
                    return AOT_DABPLUS_AAC_LC;
                case 136:
                    return AOT_DABPLUS_SBR;
                case 137:
                    return AOT_DABPLUS_PS;
                case 140:
                    return AOT_PLAIN_MP1;
                case 141:
                    return AOT_PLAIN_MP2;
                case 142:
                    return AOT_PLAIN_MP3;
                case 143:
                    return AOT_DRM_AAC;
                case 144:
                    return AOT_DRM_SBR;
                case 145:
                    return AOT_DRM_MPEG_PS;
                case 146:
                    return AOT_DRM_SURROUND;
                case 156:
                    return AOT_MP2_PS;
                case 256:
                    return AOT_MPEGS_RESIDUALS;

            }
            // Unknown codes, including the unused gaps 40-41, 45-49, 51-127, 131, 133, 138-139 and
            // 147-155, map to AOT_NONE (-1), not AOT_NULL_OBJECT (0).
            return AOT_NONE;
        }

    }

    public static enum AUDIO_CHANNEL_TYPE {
        ACT_NONE(0),             ///< Undefined type
        ACT_FRONT(1),            ///< Front speaker
        ACT_SIDE(2),             ///< Side speaker
        ACT_BACK(3),             ///< Back speaker
        ACT_LFE(4),              ///< Low frequency effect speaker
        ACT_FRONT_TOP(5),        ///< Height speaker at front
        ACT_SIDE_TOP(6),         ///< Height speaker at side
        ACT_BACK_TOP(7),         ///< Height speaker at back
        /**
         * ACT_TOP has no comment in the source. valueOf maps 8 to it, like any other value.
         */
        ACT_TOP(8);
        private int value = 0;

        private AUDIO_CHANNEL_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static AUDIO_CHANNEL_TYPE valueOf(int value) {
            switch (value) {
                case 0:
                    return ACT_NONE;
                case 1:
                    return ACT_FRONT;
                case 2:
                    return ACT_SIDE;
                case 3:
                    return ACT_BACK;
                case 4:
                    return ACT_LFE;
                case 5:
                    return ACT_FRONT_TOP;
                case 6:
                    return ACT_SIDE_TOP;
                case 7:
                    return ACT_BACK_TOP;
                case 8:
                    return ACT_TOP;
            }
            // Unknown values map to ACT_NONE, the same constant as 0.
            return ACT_NONE;
        }

    }

    /**
     * Codes are grouped by their high nibble: 0x1xxx sync, 0x2xxx init, 0x4xxx decode and 0x8xxx
     * ancillary data. Each group has lower-case start and end markers, so a range test such as
     * 0x2000 < code < 0x2FFF classifies a code without listing every member. New codes must stay
     * inside their group's bounds.
     */
    public static enum AAC_DECODER_ERROR {
        /**
         * Zero means success. valueOf also falls back to this constant.
         */
        AAC_DEC_OK                   (0x0000),
        AAC_DEC_OUT_OF_MEMORY        (0x0002),
        AAC_DEC_UNKNOWN              (0x0005),

/* Synchronization errors           (0x10xx) */
        aac_dec_sync_error_start     (0x1000),
        AAC_DEC_TRANSPORT_SYNC_ERROR (0x1001),
        AAC_DEC_NOT_ENOUGH_BITS      (0x1002),
        /**
         * Upper marker for the sync range, paired with the start marker at 0x1000.
         */
        aac_dec_sync_error_end       (0x1FFF),

/* Initialization errors            (0x20xx) */
        aac_dec_init_error_start      (0x2000),
        AAC_DEC_INVALID_HANDLE       (0x2001),
        AAC_DEC_UNSUPPORTED_AOT      (0x2002),
        AAC_DEC_UNSUPPORTED_FORMAT   (0x2003),
        AAC_DEC_UNSUPPORTED_ER_FORMAT(0x2004),
        AAC_DEC_UNSUPPORTED_EPCONFIG (0x2005),
        AAC_DEC_UNSUPPORTED_MULTILAYER (0x2006),
        AAC_DEC_UNSUPPORTED_CHANNELCONFIG (0x2007),
        AAC_DEC_UNSUPPORTED_SAMPLINGRATE (0x2008),
        AAC_DEC_INVALID_SBR_CONFIG   (0x2009),
        AAC_DEC_SET_PARAM_FAIL       (0x200A),
        AAC_DEC_NEED_TO_RESTART      (0x200B),
        aac_dec_init_error_end       (0x2FFF),

/* Decode errors                    (0x40xx) */
        aac_dec_decode_error_start   (0x4000),
        AAC_DEC_TRANSPORT_ERROR      (0x4001),
        AAC_DEC_PARSE_ERROR          (0x4002),
        AAC_DEC_UNSUPPORTED_EXTENSION_PAYLOAD  (0x4003),
        AAC_DEC_DECODE_FRAME_ERROR   (0x4004),
        AAC_DEC_CRC_ERROR            (0x4005),
        AAC_DEC_INVALID_CODE_BOOK    (0x4006),
        AAC_DEC_UNSUPPORTED_PREDICTION (0x4007),
        AAC_DEC_UNSUPPORTED_CCE        (0x4008),
        AAC_DEC_UNSUPPORTED_LFE        (0x4009),
        AAC_DEC_UNSUPPORTED_GAIN_CONTROL_DATA  (0x400A),
        AAC_DEC_UNSUPPORTED_SBA        (0x400B),
        AAC_DEC_TNS_READ_ERROR         (0x400C),
        AAC_DEC_RVLC_ERROR             (0x400D),
        aac_dec_decode_error_end     (0x4FFF),

/* Ancillary data errors            (0x80xx) */
        aac_dec_anc_data_error_start (0x8000),
        AAC_DEC_ANC_DATA_ERROR       (0x8001),
        AAC_DEC_TOO_SMALL_ANC_BUFFER (0x8002),
        AAC_DEC_TOO_MANY_ANC_ELEMENTS(0x8003),
        /**
         * Upper marker. 0x8FFF still fits in a positive Java int, so no sign issue arises when
         * comparing.
         */
        aac_dec_anc_data_error_end   (0x8FFF);

        private int value = 0;

        private AAC_DECODER_ERROR(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * This switch must list every constant above. A constant added to the enum but left out
         * here decodes as AAC_DEC_OK.
         */
        public static AAC_DECODER_ERROR valueOf(int value) {
            switch (value) {
                case 0:
                    return AAC_DEC_OK;
                case 2:
                    return AAC_DEC_OUT_OF_MEMORY;
                case 5:
                    return AAC_DEC_UNKNOWN;
                case 0x1000:
                    return aac_dec_sync_error_start;
                case 0x1001:
                    return AAC_DEC_TRANSPORT_SYNC_ERROR;
                case 0x1002:
                    return AAC_DEC_NOT_ENOUGH_BITS;
                case 0x1FFF:
                    return aac_dec_sync_error_end;
                case 0x2000:
                    return aac_dec_init_error_start;
                case 0x2001:
                    return AAC_DEC_INVALID_HANDLE;
                case 0x2002:
                    return AAC_DEC_UNSUPPORTED_AOT;
                case 0x2003:
                    return AAC_DEC_UNSUPPORTED_FORMAT;
                case 0x2004:
                    return AAC_DEC_UNSUPPORTED_ER_FORMAT;
                case 0x2005:
                    return AAC_DEC_UNSUPPORTED_EPCONFIG;
                case 0x2006:
                    return AAC_DEC_UNSUPPORTED_MULTILAYER;
                case 0x2007:
                    return AAC_DEC_UNSUPPORTED_CHANNELCONFIG;
                case 0x2008:
                    return AAC_DEC_UNSUPPORTED_SAMPLINGRATE;
                case 0x2009:
                    return AAC_DEC_INVALID_SBR_CONFIG;
                case 0x200A:
                    return AAC_DEC_SET_PARAM_FAIL;
                case 0x200B:
                    return AAC_DEC_NEED_TO_RESTART;
                case 0x2FFF:
                    return aac_dec_init_error_end;
                case 0x4000:
                    return aac_dec_decode_error_start;
                case 0x4001:
                    return AAC_DEC_TRANSPORT_ERROR;
                case 0x4002:
                    return AAC_DEC_PARSE_ERROR;
                case 0x4003:
                    return AAC_DEC_UNSUPPORTED_EXTENSION_PAYLOAD;
                case 0x4004:
                    return AAC_DEC_DECODE_FRAME_ERROR;
                case 0x4005:
                    return AAC_DEC_CRC_ERROR;
                case 0x4006:
                    return AAC_DEC_INVALID_CODE_BOOK;
                case 0x4007:
                    return AAC_DEC_UNSUPPORTED_PREDICTION;
                case 0x4008:
                    return AAC_DEC_UNSUPPORTED_CCE;
                case 0x4009:
                    return AAC_DEC_UNSUPPORTED_LFE;
                case 0x400A:
                    return AAC_DEC_UNSUPPORTED_GAIN_CONTROL_DATA;
                case 0x400B:
                    return AAC_DEC_UNSUPPORTED_SBA;
                case 0x400C:
                    return AAC_DEC_TNS_READ_ERROR;
                case 0x400D:
                    return AAC_DEC_RVLC_ERROR;
                case 0x4FFF:
                    return aac_dec_decode_error_end;
                case 0x8000:
                    return aac_dec_anc_data_error_start;
                case 0x8001:
                    return AAC_DEC_ANC_DATA_ERROR;
                case 0x8002:
                    return AAC_DEC_TOO_SMALL_ANC_BUFFER;
                case 0x8003:
                    return AAC_DEC_TOO_MANY_ANC_ELEMENTS;
                case 0x8FFF:
                    return aac_dec_anc_data_error_end;
            }
            // Any code not listed maps to AAC_DEC_OK, so an unknown native error reads as success;
            // callers cannot tell the two apart from the enum alone.
            return AAC_DEC_OK;
        }

    }

}
