/*
 * Plain data holders for the decoded fields of each protocol response, kept as public mutable
 * fields. Text comes as raw byte arrays. UdbProto gives every subclass a default message type of
 * INVALID_PROTOCOL_VALUE and a result code of 0. Only some subclasses override these: the two ack
 * classes report their own Type, and UdbLoginRes and UdbLoginRes2 return their resCode field. A
 * few classes turn byte fields into text in toString, using the platform default charset.
 */
package com.yy.android.udbopensdk.parser;

import java.util.List;

public class UdbProtoParser {

    public static class UdbProto implements IProto {
        /**
         * getUri returns one of these constants to identify a message. Only ExchangeKeyAck and
         * TransMsgAck return anything other than INVALID_PROTOCOL_VALUE.
         */
        public enum Type {
            INVALID_PROTOCOL_VALUE,
            EXCHANGE_KEY_ACK,
            COM_TRANS_MSG_ACK,
        }

        @Override
        public Type getUri() {
            return Type.INVALID_PROTOCOL_VALUE;
        }

        @Override
        public int getResCode() {
            return 0;
        }
    }

    public static class JumpToken extends UdbProto {
        public byte[] _appid;
        public byte[] _token;
        public Integer _result;
        public byte[] _reason;

        @Override
        public String toString() {
            String s = " _appid = %s , _token = %s ,_result = %s, _reason = %s";
            // All three byte arrays must be non-null, or new String throws NullPointerException.
            // _result may be null and prints as "null".
            return String.format(s, new String(_appid), new String(_token), _result, new String(_reason));
        }
    }

    public static class PPicCodeLoad extends UdbProto {
        public byte[] _pic_id;
        public byte[] _pic_code;
        public byte[] _reason;

        @Override
        public String toString() {
            String s = " _pic_id = %s , _reason = %s";
            // _pic_code is left out of the text. _pic_id and _reason must be non-null.
            return String.format(s, new String(_pic_id), new String(_reason));
        }
    }

    public static class DynamicTokenReq extends UdbProto {
        public byte[] verificationTitle;
        public byte[] verificationSelectionTitle;
        public byte[] tokenData;
        /**
         * This class has no overrides, so getUri and getResCode return the UdbProto defaults.
         */
        public int tokenType;
    }

    public static class UdbLoginRes2 extends UdbProto {
        public int resCode;
        public byte[] description;
        public byte[] extension;
        public byte[] context;
        public byte[] picId;
        public byte[] picData;
        public byte[] reason;
        public byte[] callbackData;
        public long yyuid;
        public LoginData2 loginData;
        public List<DynamicTokenReq> dynamicTokenReqs;

        @Override
        public Type getUri() {
            return Type.INVALID_PROTOCOL_VALUE;
        }

        @Override
        public int getResCode() {
            // The primitive field defaults to 0, so an unset response reads as code 0.
            return resCode;
        }
    }

    public static class LoginData2 extends UdbProto {
        public long yyid;
        public long udbuid;
        public byte[] passport;
        public byte[] ticket;
        public byte[] accessToken;
        public byte[] accountInfo;
        public byte[] cookie;
        public byte[] yyCookie;
        public List<JumpToken> jumpTokens;

        @Override
        public String toString() {
            String format = " yyid = %d, udbuid = %d, passport = %s, accessToken = %s, accountInfo = %s, ticket.length = %d, yyCookie.length = %d, cookie = %s";
            // Every field is null-checked here. ticket and yyCookie are shown only by their
            // length, for example 32 for a 32-byte ticket and 0 when null. jumpTokens is not
            // printed.
            return String.format(format, yyid, udbuid, passport == null ? "null" : new String(passport),
                    accessToken == null ? "null" : new String(accessToken),
                    accountInfo == null ? "null" : new String(accountInfo),
                    ticket == null ? 0 : ticket.length,
                    yyCookie == null ? 0 : yyCookie.length,
                    cookie == null ? "null" : new String(cookie));
        }
    }

    public static class UdbLoginRes extends UdbProto {

        public Integer resCode;
        public byte[] reason;
        public Integer dynamicStra;
        public byte[] nextNeed;
        public LoginData _login_data;
        public byte[] extension;
        public byte[] context;
        public List<JumpToken> _jump_tokens;

        @Override
        public Type getUri() {
            return Type.INVALID_PROTOCOL_VALUE;
        }

        @Override
        public int getResCode() {
            // resCode is an Integer that is unboxed here, so calling this before resCode is set
            // throws NullPointerException.
            return resCode;
        }
    }

    /**
     * Unlike LoginData2, this holder does not extend UdbProto, and its ids are nullable Long
     * values.
     */
    public static class LoginData {

        public Long _yyid;
        public Long _yyuid;
        public Long _udbuid;
        public byte[] _passport;
        public byte[] _accessToken;
        public byte[] _accountInfo;
        public byte[] _mobile_mask;

        @Override
        public String toString() {
            String s = " _yyuid = %s , _yyid = %s , _udbuid = %s ,"
                    + "_passport = %s,_accessToken = %s,_accountInfo = %s , _mobile_mask = %s";
            // The Long ids may be null and print as "null". All four byte arrays must be non-null
            // for new String to succeed.
            return String.format(s, _yyuid, _yyid, _udbuid, new String(_passport),
                    new String(_accessToken), new String(_accountInfo), new String(_mobile_mask));
        }
    }

    /**
     * getResCode is inherited and returns 0, so the resCode field here is read only directly.
     */
    public static class SMS2LoginRes extends UdbProto {
        public int resCode;
        public byte[] reason;
        public byte[] description;
        public byte[] extension;
        public byte[] context;
        public byte[] authToken;
        public byte[] pic_id;
        public byte[] pic_data;
        public byte[] callback_data;
        public long yyuid;
        public LoginData2 login_data;
    }

    public static class ExchangeKeyAck extends UdbProto {

        public enum Result {
            SUCCESS, UNKNOWN_ERROR, INVALID_REQ;

            /**
             * This overloads the enum's built-in valueOf(String) to map wire codes. For example, 2
             * gives INVALID_REQ, and any code outside 0 to 2 gives null, which callers must check
             * for.
             */
            public static Result valueOf(int value) {
                switch (value) {
                    case 0:
                        return SUCCESS;
                    case 1:
                        return UNKNOWN_ERROR;
                    case 2:
                        return INVALID_REQ;
                    default:
                        return null;
                }
            }
        }

        public Result result;
        public byte[] encrypted_rc4_key;

        @Override
        public Type getUri() {
            // The overridden Type lets a caller tell this ack apart from the responses that keep
            // INVALID_PROTOCOL_VALUE.
            return Type.EXCHANGE_KEY_ACK;
        }
    }

    public static class TransMsgAck extends UdbProto {

        public enum Result {
            SUCCESS, INVALID_PARAM, TIMEOUT, SYSTEM_ERR;

            /**
             * Maps codes 0 to 3 in declaration order. For example, 3 gives SYSTEM_ERR and 4 gives
             * null.
             */
            public static Result valueOf(int value) {
                switch (value) {
                    case 0:
                        return SUCCESS;
                    case 1:
                        return INVALID_PARAM;
                    case 2:
                        return TIMEOUT;
                    case 3:
                        return SYSTEM_ERR;
                    default:
                        return null;
                }
            }
        }

        public Result result;
        public byte[] trans_msg;

        @Override
        public Type getUri() {
            // The overridden Type marks this object as the ack for a transferred message.
            return Type.COM_TRANS_MSG_ACK;
        }
    }

    /**
     * Like the holders below it, this class keeps its own result field, while getResCode stays at
     * the inherited 0.
     */
    public static class GetPicCodeRep extends UdbProto {
        public Integer uRes;
        public byte[] strSeq;
        public byte[] strInternalId;
        public byte[] strImg;
    }

    public static class ExchangeOtpcodeRes extends UdbProto {
        public Integer result;
        public byte[] accessToken;
        public byte[] context;
        public List<JumpToken> _jump_tokens;
    }

    public static class UDBSendSmscodeRes extends UdbProto {
        public Integer _rescode;
        public byte[] _context;
        public byte[] _reason;
        public byte[] _extension;
    }

    public static class UDBSendSmscodeRes2 extends UdbProto {
        public int resCode;
        public byte[] reason;
        public byte[] description;
        public byte[] extension;
        public byte[] context;
    }

    public static class sendSMS4LoginRes extends UdbProto {
        public int resCode;
        public byte[] reason;
        public byte[] description;
        public byte[] extension;
        public byte[] context;
        public byte[] passport;
    }

    public static class UDBSendSmscodeRes4Reg extends UdbProto {
        public int resCode;
        public byte[] strSeq;
        public byte[] reason;
        public byte[] strCallBack;
    }

    public static class UdbRegister4PhoneRes extends UdbProto {
        public int resCode;
        public byte[] reason;
        public long yyuid;
        public long yyid;
        public byte[] passport;
        public byte[] ms0;
        public byte[] strSeq;
    }
}
