/*
 * Builds the JSON request bodies that the authentication client sends, with one nested request
 * class per operation. Each request class keeps its inputs in public fields set by its
 * constructors. Its marshall() writes those fields as strings into a fresh JSONObject, nests that
 * object under an operation-specific key in the shared root, and then calls
 * AuthBaseReq.marshall(). The base method adds op_cmd and json_ver, keeps the text in json and
 * returns its bytes. Several login-type requests also hand a summary to LogHelper while
 * marshalling. OpCmd holds the command numbers returned by opCmd(), and STRATEGY holds the
 * verification-strategy values that are sent as decimal text.
 */
package com.yy.udbauth;

import com.yy.udbauth.log.LogHelper;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AuthRequest has no instance fields of its own; its nested classes and the two static put helpers
 * do all the work.
 */
public class AuthRequest {

    /**
     * Command numbers reported as op_cmd. They are not declared in numeric order. SmsRegloginReq
     * and RegisterReq both use OP_SMS_REG_LOGIN, so their bodies differ only in the type field.
     */
    public interface OpCmd {
        /**
         * Returned by AuthBaseReq.opCmd(), so a request built from the base class alone marshalls
         * with op_cmd "-1".
         */
        public static final int OP_INVALID_REQ = -1;

        public static final int OP_PASSWORD_LOGIN = 1;
        public static final int OP_CREDIT_LOGIN = 2;
        public static final int OP_TICKET_LOGIN = 3;
        public static final int OP_SMS_REG_LOGIN = 5;
        public static final int OP_QUICK_MOD_PWD = 9;
        public static final int OP_QUERY = 8;
        public static final int OP_SMS_MOD_PWD = 6;

        public static final int OP_REFRESH_PIC = 7;
        public static final int OP_SEND_SMS = 4;
        public static final int OP_CHECK_SMS_UP = 11;
        public static final int OP_VERIFY_SMSCODE = 12;
        public static final int OP_THIRD_LOGIN =  13;
        public static final int OP_QRCODE_LOGIN =  14; // 扫描登录地址
        public static final int OP_QRCODE_CANCEL =  22; // 取消扫码
        public static final int OP_QRCODE_CONFIRM = 21;
        public static final int OP_QRCODE_CHECK = 20; // 轮询询扫码状态
        public static final int OP_ANONYMOUS_LOGIN = 19; // 匿名登录

        public static final int OP_CANCEL = 15;

        public static final int OP_LOG_REPORT = 10;

        public static final int OP_CHECK_MOD_PWD = 16;
        public static final int OP_CHECK_REGISTER = 17;
        public static final int OP_CHECK_USER_EXIST = 18;

        /**
         * The 100-range commands are used by the Open* requests at the end of this file, which add
         * appid, appsign and device_id to their bodies.
         */
        public static final int OP_OPEN_APP_CHECK = 100;
        public static final int OP_OPEN_PWD_LOGIN = 101;
        public static final int OP_OPEN_CREDIT_LOGIN = 102;

    }

    /**
     * Verification-strategy values carried in each strategy field. Each nonzero value is a
     * distinct single bit. Requests send the int through Integer.toString, so PICCODE|SMSCODE =
     * 0x1|0x8 = 9 would go out as "9".
     */
    public interface STRATEGY
    {
        int NONE = 0x0;
        int PICCODE = 0x1;
        int MOBTOKEN = 0x2;
        int SMSCODE = 0x8;
        int HWTOKEN = 0x4;
        int SLIDE = 0x10;
        int SMS_UP = 0x20;
    }

    /**
     * Common base of every request. A subclass overrides opCmd() and getContext(). Its marshall()
     * must put its own body into getParentJsonObject() before calling super.marshall(), because
     * the base turns the root into text at the end of its own marshall().
     */
    public static class AuthBaseReq implements Serializable {
        private static final long serialVersionUID = -2155227490328940982L;

        /**
         * Holds the last marshalled text and stays "{}" until marshall() runs. Unlike the root
         * object it is not transient, so this is the form that Java serialization keeps.
         */
        protected String json = "{}";

        /**
         * Written as op_cmd by marshall(); every subclass in this file overrides it to return its
         * own OP_CMD.
         */
        protected int opCmd() {
            return OpCmd.OP_INVALID_REQ;
        }

        /**
         * Returns the caller's pass-through context for a request; subclasses return their context
         * field, and the base returns null.
         */
        public String getContext() {
            return null;
        }

        /**
         * Written as json_ver; no class in this file overrides it, so every request sends "0".
         */
        protected int getJsonVer() {
            return 0;
        }

        /**
         * Root of the outgoing JSON, shared by the base and the subclass's marshall(). Because the
         * field is transient and the constructor is not rerun when an object is read back by Java
         * deserialization, marshall() expects a request that was built through a constructor.
         */
        private transient JSONObject mRootJsonObject;

        /**
         * Each request gets its own empty root, which subclasses reach through
         * getParentJsonObject().
         */
        public AuthBaseReq() {
            mRootJsonObject = new JSONObject();
        }

        protected JSONObject getParentJsonObject() {
            return mRootJsonObject;
        }

        /**
         * Finishes every request: it adds op_cmd and json_ver beside the subclass's body key,
         * stores the text in json and returns it as bytes. Keys are replaced rather than appended,
         * so a second call rebuilds the body from the current field values. Subclasses that log
         * will log again on each call.
         */
        public byte[] marshall() {
            // op_cmd
            putString(mRootJsonObject, "op_cmd", Integer.toString(opCmd()));
            // json_ver
            putString(mRootJsonObject, "json_ver", Integer.toString(getJsonVer()));
            // For a LoginReq with strategy PICCODE this yields an object holding pwd_login with
            // strategy "1", plus op_cmd "1" and json_ver "0". The order of the keys is left to
            // JSONObject.
            json = mRootJsonObject.toString();
            // String.getBytes() with no charset argument uses the platform default encoding.
            return json.getBytes();
        }
    }

    /**
     * Used by every marshall(). With org.json, a null value removes the key instead of writing
     * null, so any field left null is simply absent from the body. A JSONException is printed and
     * that key skipped, so a rejected put does not stop marshall().
     */
    protected static void putString(JSONObject root, String key, String value)
    {
        try
        {
            root.put(key, value);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Nests a request body under its operation key in the root, with the same null-removes-key and
     * print-and-continue behaviour as putString.
     */
    protected static void putJsonObject(JSONObject root, String key, JSONObject value)
    {
        try
        {
            root.put(key, value);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Password login, sent under pwd_login with op_cmd 1.
     */
    public static class LoginReq extends AuthBaseReq {

        private static final long serialVersionUID = -4229409087135379087L;

        public static final int OP_CMD = OpCmd.OP_PASSWORD_LOGIN;

        public String user;

        /**
         * Sent as the password field exactly as given; nothing in this class hashes it, so the
         * caller supplies the already-derived value.
         */
        public String passwordSha1;

        /**
         * The NONE default is always overwritten, since the only constructor assigns this field.
         */
        public int strategy = STRATEGY.NONE;

        /**
         * Token that goes with the chosen strategy, sent as stra_token and left out of the body
         * when null.
         */
        public String strategyToken;

        public String context;

        public LoginReq(String user, String passwordSha1, int strategy,
                        String strategyToken, String context) {
            this.user = user;
            this.passwordSha1 = passwordSha1;
            this.strategy = strategy;
            this.strategyToken = strategyToken;
            this.context = context;
        }

        @Override
        public int opCmd() {
            return OP_CMD;
        }

        @Override
        public String getContext() {
            return context;
        }

        /**
         * Builds the pwd_login body from the current field values, records the request with
         * LogHelper, then lets the base add the command fields. The fields are public, so changes
         * made after construction but before this call are what gets sent.
         */
        @Override
        public byte[] marshall() {
            JSONObject loginParams = new JSONObject();
            // user
            putString(loginParams, "user", user);
            // password
            putString(loginParams, "password", passwordSha1);
            // strategy
            putString(loginParams, "strategy", Integer.toString(strategy));
            // stra_token
            putString(loginParams, "stra_token", strategyToken);
            // context
            putString(loginParams, "context", context);
            // Must come before super.marshall(), which serializes the root; a body added after
            // that call would reach neither json nor the returned bytes.
            putJsonObject(getParentJsonObject(), "pwd_login", loginParams);

            // add for log
            LogHelper.getInstance().logRequest("req_log", 1, Global.getAppId(), user, "0",
                    Integer.toString(OP_CMD), Integer.toString(strategy), context, "0", null);
            return super.marshall();
        }
    }

    /**
     * Login with a stored credit for a uid, sent under credit_login with op_cmd 2.
     */
    public static class CreditLoginReq extends AuthBaseReq {

        private static final long serialVersionUID = 7733784382956730164L;

        public static final int OP_CMD = OpCmd.OP_CREDIT_LOGIN;

        public String uid;

        public String credit;

        public int strategy = STRATEGY.NONE;

        public String strategyToken;

        public String context;

        /**
         * Looks the credit up through AuthSDK.getCredit(uid) once, here, and keeps it in the
         * credit field, so a credit stored after construction is not picked up by marshall().
         */
        public CreditLoginReq(String uid, int strategy, String strategyToken,
                              String context) {
            this.uid = uid;
            this.credit = AuthSDK.getCredit(uid);
            this.strategy = strategy;
            this.strategyToken = strategyToken;
            this.context = context;
        }

        /**
         * Same request, built with a credit the caller already has instead of looking it up.
         */
        public CreditLoginReq(String uid, String credit, int strategy,
                              String strategyToken, String context) {
            this.uid = uid;
            this.credit = credit;
            this.strategy = strategy;
            this.strategyToken = strategyToken;
            this.context = context;
        }

        @Override
        public int opCmd() {
            return OP_CMD;
        }

        @Override
        public String getContext() {
            return context;
        }

        /**
         * Same shape as the LoginReq body but keyed by uid and credit. The log entry passes an
         * empty string and then the uid, where LoginReq passes its user and then "0".
         */
        @Override
        public byte[] marshall() {
            JSONObject loginParams = new JSONObject();
            // uid
            putString(loginParams, "uid", uid);
            // credit
            putString(loginParams, "credit", credit);
            // strategy
            putString(loginParams, "strategy", Integer.toString(strategy));
            // stra_token
            putString(loginParams, "stra_token", strategyToken);
            // context
            putString(loginParams, "context", context);
            putJsonObject(getParentJsonObject(), "credit_login", loginParams);
            // add for log
            LogHelper.getInstance().logRequest("req_log", 1, Global.getAppId(), "", uid,
                    Integer.toString(OP_CMD), Integer.toString(strategy),
                    context, "0", null);
            return super.marshall();
        }
    }

    /**
     * Login with a ticket, sent under ticket_login with op_cmd 3. The log call passes null where
     * the other logins pass the strategy.
     */
    public static class TicketLoginReq extends AuthBaseReq {

        private static final long serialVersionUID = -523781001157606608L;

        public static final int OP_CMD = OpCmd.OP_TICKET_LOGIN;

        public String uid;

        public String ticket;
        /**
         * Sent under the key appid in the ticket_login body.
         */
        public String ticketAppId;
        public String context;

        public TicketLoginReq(String uid, String ticket, String ticketAppId, String context) {
            this.uid = uid;
            this.ticket = ticket;
            this.context = context;
            this.ticketAppId = ticketAppId;
        }

        @Override
        public int opCmd() {
            return OP_CMD;
        }

        @Override
        public String getContext() {
            return context;
        }

        /**
         * Builds ticket_login from uid, ticket, appid and context; putString leaves out any of
         * them that is null.
         */
        @Override
        public byte[] marshall() {
            JSONObject loginParams = new JSONObject();
            //uid
            putString(loginParams, "uid", uid);
            //ticket
            putString(loginParams, "ticket", ticket);
            //ticketAppId
            putString(loginParams, "appid", ticketAppId);
            //context
            putString(loginParams, "context", context);
            putJsonObject(getParentJsonObject(), "ticket_login", loginParams);
            //add for log
            LogHelper.getInstance().logRequest("req_log", 1, Global.getAppId(), "", uid,
                    Integer.toString(OP_CMD), null, context, "0", null);
            return super.marshall();
        }
    }

    /**
     * Asks for an SMS code, sent under send_sms with op_cmd 4. The three public constructors
     * choose user_type and type for the caller, and all of them delegate to the protected one.
     */
    public static class SendSmsReq extends AuthBaseReq {

        private static final long serialVersionUID = 2263399049883589649L;

        /**
         * Sent as type "1". The only public constructor that can send it is the one that takes
         * smsType.
         */
        public static final int SMS_TYPE_REGISTER_OR_LOGIN = 1;
        
        public static final int SMS_TYPE_LOGIN_OR_MODPWD = 2;
        
        public static final int OP_CMD = OpCmd.OP_SEND_SMS;

        public String user;
        
        public String secMobile;
        
        /**
         * Chooses user_type: true sends "1" and false sends "0". Only the (user, strategy,
         * strategyToken, context) constructor sets it to true.
         */
        public boolean isUid;
        
        private final String USER_TYPE_USERNAME = "0";
        private final String USER_TYPE_UID = "1";

        /**
         * The default is overwritten by every constructor, since all of them pass through the
         * protected one.
         */
        public int smsType = SMS_TYPE_REGISTER_OR_LOGIN;
        
        public int strategy = STRATEGY.NONE;

        public String strategyToken;

        public String context;

        /**
         * Treats user as a uid, with user_type "1", type 2 and no sec_mobile. For example, new
         * SendSmsReq("12345", STRATEGY.NONE, null, c) sends user "12345", user_type "1", type "2"
         * and strategy "0", with stra_token and sec_mobile absent.
         */
        public SendSmsReq(String user, int strategy, String strategyToken,
                          String context) {
            this(user, null, true, SMS_TYPE_LOGIN_OR_MODPWD, strategy, strategyToken, context);
        }

        /**
         * Treats user as a name or mobile (user_type "0") with a type chosen by the caller and no
         * sec_mobile.
         */
        public SendSmsReq(String user, int smsType, int strategy, String strategyToken,
                          String context) {
            this(user, null, false, smsType, strategy, strategyToken, context);
        }

        /**
         * Treats user as a name and sends the bound secMobile with type 2. A five-argument call
         * with null as the second argument matches this overload, because an int parameter cannot
         * take null.
         */
        public SendSmsReq(String user, String secMobile, int strategy, String strategyToken,
                          String context) {
            this(user, secMobile, false, SMS_TYPE_LOGIN_OR_MODPWD, strategy, strategyToken, context);
        }

        protected SendSmsReq(String user, String secMobile, boolean isUid, int smsType,
                             int strategy, String strategyToken, String context) {
            this.user = user;
            this.secMobile = secMobile;
            this.isUid = isUid;
            this.smsType = smsType;
            this.strategy = strategy;
            this.strategyToken = strategyToken;
            this.context = context;
        }

        @Override
        public int opCmd() {
            return OP_CMD;
        }

        @Override
        public String getContext() {
            return context;
        }

        /**
         * Unlike the login requests, this marshall() writes no LogHelper entry.
         */
        @Override
        public byte[] marshall() {
            JSONObject reqParams = new JSONObject();
            // user
            putString(reqParams, "user", user);
            // Absent from the body for the two constructors that pass null.
            putString(reqParams, "sec_mobile", secMobile);
            putString(reqParams, "user_type", isUid ? USER_TYPE_UID : USER_TYPE_USERNAME);
            putString(reqParams, "type", Integer.toString(smsType));
            // strategy
            putString(reqParams, "strategy", Integer.toString(strategy));
            // stra_token
            putString(reqParams, "stra_token", strategyToken);
            //context
            putString(reqParams, "context", context);
            
            putJsonObject(getParentJsonObject(), "send_sms", reqParams);
            
            return super.marshall();
        }

    }

    /**
     * SMS-code registration followed by login, with op_cmd 5 and body key sms_reglogin carrying
     * type "0". RegisterReq shares the op_cmd and the body key and differs only by type "1"; the
     * static checks in both classes tell the two apart by that field.
     */
    public static class SmsRegloginReq extends AuthBaseReq
    {

        protected static final int TYPE_REGISTER_AND_LOGIN = 0;
        protected static final int TYPE_REGISTER_ONLY = 1;
        private static final long serialVersionUID = -5185074958697095217L;

        public static final int OP_CMD = OpCmd.OP_SMS_REG_LOGIN;

        public String mobile;

        public String smsCode;

        /**
         * Optional: the three-argument constructor leaves it null, so the password key is left
         * out.
         */
        public String passwordSha1 = null;

        public String context;

        public SmsRegloginReq(String mobile, String smsCode,
                String passwordSha1, String context)
        {
            this.mobile = mobile;
            this.smsCode = smsCode;
            this.passwordSha1 = passwordSha1;
            this.context = context;
        }

        public SmsRegloginReq(String mobile, String smsCode, String context)
        {
            this.mobile = mobile;
            this.smsCode = smsCode;
            this.passwordSha1 = null;
            this.context = context;
        }

        @Override
        public int opCmd()
        {
            return OP_CMD;
        }

        @Override
        public String getContext() {
            return context;
        }

        /**
         * Parses json and returns true only when it has an sms_reglogin object whose type reads as
         * 0. Unparsable text, a missing key or a type that is not a number all raise JSONException
         * and give false. marshall() writes type as the string "0", so this relies on getInt
         * converting numeric strings. A body from this class therefore gives true, and one from
         * RegisterReq gives false.
         */
        public static boolean isSmsRegloginReq(String json)
        {
            boolean result = false;
            try
            {
                JSONObject reqJsonObject = new JSONObject(json);

                JSONObject smsRegloginJsonObject = reqJsonObject.getJSONObject("sms_reglogin");
                
                if (smsRegloginJsonObject.getInt("type") == TYPE_REGISTER_AND_LOGIN)
                {
                    result = true;
                }
            }
            catch (JSONException jsonException)
            {
                result = false;
            }
            
            return result;
        }

        /**
         * Here type is always "0"; the rest of the body matches RegisterReq's field for field.
         */
        @Override
        public byte[] marshall()
        {
            JSONObject loginParams = new JSONObject();
            // mobile
            putString(loginParams, "mobile", mobile);
            // sms_code
            putString(loginParams, "sms_code", smsCode);
            // password
            putString(loginParams, "password", passwordSha1);
            // type
            putString(loginParams, "type", Integer.toString(TYPE_REGISTER_AND_LOGIN));
            // context
            putString(loginParams, "context", context);
            putJsonObject(getParentJsonObject(), "sms_reglogin", loginParams);
            // add for log
            LogHelper.getInstance().logRequest("req_log", 1, Global.getAppId(), mobile, "0",
                    Integer.toString(OP_CMD), null, context, "0", null);
            return super.marshall();
        }
        
    }
    
    /**
     * Registration without login: the same op_cmd 5 and sms_reglogin key as SmsRegloginReq, but
     * with type "1". opCmd() alone cannot distinguish the two classes; the type field in the body
     * does.
     */
    public static class RegisterReq extends AuthBaseReq
    {
    
        protected static final int TYPE_REGISTER_AND_LOGIN = 0;
        protected static final int TYPE_REGISTER_ONLY = 1;
        private static final long serialVersionUID = -1754640489764223067L;
    
        public static final int OP_CMD = OpCmd.OP_SMS_REG_LOGIN;
    
        public String mobile;
    
        public String smsCode;
    
        public String passwordSha1 = null;
    
        public String context;
    
        public RegisterReq(String mobile, String smsCode,
                String passwordSha1, String context)
        {
            this.mobile = mobile;
            this.smsCode = smsCode;
            this.passwordSha1 = passwordSha1;
            this.context = context;
        }
    
        @Override
        public int opCmd()
        {
            return OP_CMD;
        }
    
        @Override
        public String getContext() {
            return context;
        }
    
        /**
         * Starts from true and clears it when type is anything but 1 or when parsing fails. The
         * result is therefore true only for a parsed sms_reglogin whose type reads as 1. A body
         * made by this class gives true, while one made by SmsRegloginReq, with type 0, gives
         * false.
         */
        public static boolean isRegisterReq(String json)
        {
            boolean result = true;
            try
            {
                JSONObject reqJsonObject = new JSONObject(json);
    
                JSONObject smsRegloginJsonObject = reqJsonObject.getJSONObject("sms_reglogin");
                
                if (smsRegloginJsonObject.getInt("type") != TYPE_REGISTER_ONLY)
                {
                    result = false;
                }
            }
            catch (JSONException jsonException)
            {
                result = false;
            }
            
            return result;
        }
    
        @Override
        public byte[] marshall()
        {
            JSONObject loginParams = new JSONObject();
            // mobile
            putString(loginParams, "mobile", mobile);
            // sms_code
            putString(loginParams, "sms_code", smsCode);
            // password
            putString(loginParams, "password", passwordSha1);
            
            // This type value is the only difference from the SmsRegloginReq body.
            putString(loginParams, "type", Integer.toString(TYPE_REGISTER_ONLY));
            
            // context
            putString(loginParams, "context", context);
            putJsonObject(getParentJsonObject(), "sms_reglogin", loginParams);
            // add for log
            LogHelper.getInstance().logRequest("req_log", 1, Global.getAppId(), mobile, "0",
                    Integer.toString(OP_CMD), null, context, "0", null);
            return super.marshall();
        }
    }
    

    /**
     * Resets a password with an SMS code, with op_cmd 6 and body key sms_modpawd. The constructor
     * used decides which number goes out as mobile.
     */
    public static class SmsModPwdReq extends AuthBaseReq
    {

        private static final long serialVersionUID = 5177176641334949964L;

        public static final int OP_CMD = OpCmd.OP_SMS_MOD_PWD;

        /**
         * user为空时使用
         */
        public String loginMobile;
        
        /**
         * Null after the four-argument constructor; marshall() then sends loginMobile as mobile
         * and leaves user out.
         */
        public String user;

        public String secMobile;

        public String smsCode;

        public String passwordSha1;

        public String context;

        /**
         * 重置密码
         * 
         * @param loginMobile
         *            登录手机号
         * @param passwordSha1
         *            新密码Sha1
         * @param smsCode
         *            短信验证码
         * @param context
         *            透传
         */
        public SmsModPwdReq(String loginMobile, String passwordSha1,
                String smsCode, String context)
        {
            this.loginMobile = loginMobile;
            this.user = null;
            this.passwordSha1 = passwordSha1;
            this.smsCode = smsCode;
            this.context = context;
        }
        
        /**
         * 重置密码
         * 
         * @param user
         *            用户名
         * @param secMobile
         *            绑定的手机号
         * @param passwordSha1
         *            新密码Sha1
         * @param smsCode
         *            短信验证码
         * @param context
         *            透传
         */
        public SmsModPwdReq(String user, String secMobile, String passwordSha1,
                String smsCode, String context)
        {
            // loginMobile stays null here. If user is also passed as null, marshall() picks
            // loginMobile and the mobile key is left out.
            this.user = user;
            this.secMobile = secMobile;
            this.passwordSha1 = passwordSha1;
            this.smsCode = smsCode;
            this.context = context;
        }

        @Override
        public int opCmd()
        {
            return OP_CMD;
        }

        @Override
        public String getContext() {
            return context;
        }

        /**
         * new SmsModPwdReq("u1", "m1", h, code, c) sends mobile "m1" and user "u1". new
         * SmsModPwdReq("m2", h, code, c) sends mobile "m2" and no user. The new password goes
         * under pwd, not under password as in the login bodies. The log entry names user when it
         * is set, else loginMobile.
         */
        @Override
        public byte[] marshall()
        {
            JSONObject loginParams = new JSONObject();
            // mobile
            putString(loginParams, "mobile", user == null ? loginMobile : secMobile);
            putString(loginParams, "user", user);
            // sms_code
            putString(loginParams, "sms_code", smsCode);
            // pwd
            putString(loginParams, "pwd", passwordSha1);
            // context
            putString(loginParams, "context", context);

            putJsonObject(getParentJsonObject(), "sms_modpawd", loginParams);
            // add for log
            LogHelper.getInstance().logRequest("req_log", 1, Global.getAppId(), user == null ? loginMobile : user, "0",
                    Integer.toString(OP_CMD), null, context, "0", null);
            return super.marshall();
        }
    }

    /**
     * Sets a new password for a user, with op_cmd 9 and body key quick_modpwd. The body carries no
     * SMS code, and the password goes under pwd.
     */
    public static class QuickModPwdReq extends AuthBaseReq
    {

        private static final long serialVersionUID = 4136757518833473988L;

        public static final int OP_CMD = OpCmd.OP_QUICK_MOD_PWD;

        public String user;

        public String passwordSha1;

        public String context;

        /**
         * 重置密码
         * 
         * @param user
         *            用户名
         * @param passwordSha1
         *            新密码Sha1
         * @param context
         *            透传
         */
        public QuickModPwdReq(String user, String passwordSha1, String context)
        {
            this.user = user;
            this.passwordSha1 = passwordSha1;
            this.context = context;
        }

        @Override
        public int opCmd()
        {
            return OP_CMD;
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public byte[] marshall()
        {
            JSONObject passwordParams = new JSONObject();
            // user
            putString(passwordParams, "user", user);
            // password
            putString(passwordParams, "pwd", passwordSha1);

            // context
            putString(passwordParams, "context", context);

            putJsonObject(getParentJsonObject(), "quick_modpwd", passwordParams);
            // add for log
            LogHelper.getInstance().logRequest("req_log", 1, Global.getAppId(), user, "0",
                    Integer.toString(OP_CMD), null, context, "0", null);
            return super.marshall();
        }
    }

    /**
     * Queries data for a uid and appid, with op_cmd 8 and body key query. queryType is sent as
     * type; nothing here restricts it to the TYPE_QUERY_* values below.
     */
    public static class QueryReq extends AuthBaseReq {

        private static final long serialVersionUID = -1688327466240443212L;

        public static final int OP_CMD = OpCmd.OP_QUERY;

        public static final int TYPE_QUERY_TICKET = 1;
        
        public static final int TYPE_QUERY_WEBCOOKIE = 2;
        
        public static final int TYPE_QUERY_OTP = 3;

        public int queryType;

        public String uid;

        public String appid;

        /**
         * No constructor sets this field. It stays null and product_id is omitted unless the
         * caller assigns it before marshall().
         */
        public String productId;

        public String context;

        public QueryReq(String uid, String appid, int queryType,
                        String context) {
            this.queryType = queryType;
            this.uid = uid;
            this.appid = appid;
            this.context = context;
        }

        @Override
        public int opCmd() {
            return OP_CMD;
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public byte[] marshall() {
            JSONObject queryParams = new JSONObject();
            // queryType
            putString(queryParams, "type", Integer.toString(queryType));
            // uid
            putString(queryParams, "uid", uid);
            // appid
            putString(queryParams, "appid", appid);

            // product_id
            putString(queryParams, "product_id" , productId);
            // context
            putString(queryParams, "context", context);

            putJsonObject(getParentJsonObject(), "query", queryParams);
            return super.marshall();
        }
    }

    /**
     * Sends only a context under cancel_req with op_cmd 15; the body names no other request.
     */
    public static class CancelReq extends AuthBaseReq {

        private static final long serialVersionUID = -7809869704419138693L;

        public static final int OP_CMD = OpCmd.OP_CANCEL;

        public String context;

        public CancelReq(String context) {
            this.context = context;
        }

        @Override
        public int opCmd() {
            return OP_CMD;
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public byte[] marshall() {
            JSONObject cancelParams = new JSONObject();

            // context
            putString(cancelParams, "context", context);

            putJsonObject(getParentJsonObject(), "cancel_req", cancelParams);
            return super.marshall();
        }
    }

    /**
     * Asks for a new picture code for a user, with op_cmd 7 and body key refresh_pic. The user key
     * is omitted when null.
     */
    public static class RefreshPicReq extends AuthBaseReq {
        
        private static final long serialVersionUID = 6946020940099296736L;
        
        public static final int OP_CMD = OpCmd.OP_REFRESH_PIC;
        
        public String user;

        public String context;
        
        public RefreshPicReq(String user, String context) {
            // user
            this.user = user;
            
            this.context = context;
        }
        
        @Override
        public int opCmd() {
            return OP_CMD;
        }
        
        @Override
        public String getContext() {
            return context;
        }
        
        @Override
        public byte[] marshall() {
            JSONObject refreshPicParams = new JSONObject();
            // user
            putString(refreshPicParams, "user", user);
            // context
            putString(refreshPicParams, "context", context);
            putJsonObject(getParentJsonObject(), "refresh_pic", refreshPicParams);
            return super.marshall();
        }
    }
    
    /**
     * Sends a user and password under check_smsup with op_cmd 11, plus an optional retry_time.
     */
    public static class CheckSmsUpReq extends AuthBaseReq
    {
        
        private static final long serialVersionUID = 5900893581401115351L;
        
        public static final int OP_CMD = OpCmd.OP_CHECK_SMS_UP;
        public String user;
        /**
         * The empty default is always replaced by the constructor argument, which may be null.
         */
        public String passwordSha1 = "";
        public String context;
        /**
         * Stored as a long although the constructor takes an int; it is 0 after the three-argument
         * constructor.
         */
        public long timeout;
        
        public CheckSmsUpReq(String user, String passwordSha1, String context)
        {
            this.user = user;
            this.passwordSha1 = passwordSha1;
            this.context = context;
        }
        
        public CheckSmsUpReq(String user, String passwordSha1, int timeout, String context)
        {
            this.user = user;
            this.passwordSha1 = passwordSha1;
            this.timeout = timeout;
            this.context = context;
        }
        
        @Override
        public int opCmd()
        {
            return OP_CMD;
        }
        
        @Override
        public String getContext()
        {
            return context;
        }
        
        @Override
        public byte[] marshall()
        {
            JSONObject body = new JSONObject();
            
            putString(body, "user", user);
            
            putString(body, "password", passwordSha1);
            
            // retry_time is sent only for a positive timeout, as decimal text: 30 goes out as
            // "30". A value of 0 or below becomes null, so the key is dropped.
            putString(body, "retry_time", timeout > 0 ? "" + timeout : null);
            
            putString(body, "context", context);
            
            putJsonObject(getParentJsonObject(), "check_smsup", body);
            
            // add for log
            LogHelper.getInstance().logRequest("req_log", 1, Global.getAppId(), user, "0",
                    Integer.toString(OP_CMD), null, context, "0", null);
            
            return super.marshall();
        }
    }
    
    /**
     * Carries a client log line to the server, with op_cmd 10 and body key client_log. Being
     * protected, it can be built only from this package or from subclasses of AuthRequest.
     */
    protected static class ClientLogReq extends AuthBaseReq {
        
        private static final long serialVersionUID = -2565519774640032425L;
        
        public static final int OP_CMD = OpCmd.OP_LOG_REPORT;
        
        public int level;
        
        public String localtime;
        
        public String detail;
        
        public String context;
        
        public String user;
        
        /**
         * Stamps the request at construction: localtime comes from AUtils.getCurrentTime(), and
         * context is System.currentTimeMillis() as decimal text. Context here is therefore a
         * timestamp rather than a caller value, and two requests built in the same millisecond
         * share it.
         */
        public ClientLogReq(String user, int level, String detail)
        {
            this.user = user;
            this.level = level;
            localtime = AUtils.getCurrentTime();
            context = Long.toString(System.currentTimeMillis());
            this.detail = detail;
        }
        
        @Override
        public int opCmd()
        {
            return OP_CMD;
        }
        
        @Override
        public String getContext()
        {
            return context;
        }
        
        @Override
        public byte[] marshall()
        {
            JSONObject cancelParams = new JSONObject();
            
            putString(cancelParams, "user", user);
            
            putString(cancelParams, "level", Integer.toString(level));

            putString(cancelParams, "local_time", localtime);

            putString(cancelParams, "detail", detail);
            
            // context
            putString(cancelParams, "context", context);
            
            putJsonObject(getParentJsonObject(), "client_log", cancelParams);
            return super.marshall();
        }
    }

    /**
     * Checks an SMS code for a user, with op_cmd 12 and body key verify_smscode. The code goes out
     * under smscode with no underscore, unlike sms_code in the registration and reset bodies.
     */
    public static class VerifySmsCodeReq extends AuthBaseReq
    {

        private static final long serialVersionUID = -5620158068709905833L;

        public static final int OP_CMD = OpCmd.OP_VERIFY_SMSCODE;

        public String user;

        public String smsCode = "";

        public String context;

        public VerifySmsCodeReq(String user, String smsCode, String context)
        {
            this.user = user;
            this.smsCode = smsCode;
            this.context = context;
        }

        @Override
        public int opCmd()
        {
            return OP_CMD;
        }

        @Override
        public String getContext()
        {
            return context;
        }

        @Override
        public byte[] marshall()
        {
            JSONObject loginParams = new JSONObject();
            // user
            putString(loginParams, "user", user);
            // smscode
            putString(loginParams, "smscode", smsCode);
            // context
            putString(loginParams, "context", context);

            putJsonObject(getParentJsonObject(), "verify_smscode", loginParams);
            return super.marshall();
        }
    }

    /**
     * Login through a third-party token, with op_cmd 13 and body key 3rdtoken_login. The
     * five-argument constructor fills only source, thirdSubSystem, requestType, tokenId and
     * context. Every other field stays null and is left out unless assigned before marshall().
     */
    public static class ThirdPartyLoginReq extends AuthBaseReq
    {

        private static final long serialVersionUID = -8544219987024705511L;

        public static final int OP_CMD = OpCmd.OP_THIRD_LOGIN;

        public String source; // 第三方来源

        public String thirdSubSystem; // 授权请求时客户端指定的子系统

        public String requestType; // 请求类型

        public String tokenId; // 第三方返回的tokenid

        public String thirdAppkey; // 第三方的appkey

        public String partnerUid; // 第三方uid

        public String context; // 透传字段

        public String tokenSecret; // 第三方返回的token_secret

        public String oauthUrl; // 第三方接口url

        public String channel; // 渠道号

        public String oauthType; // 授权类型

        public String flowId; // 第三方工作流id

        public String reserve1; // 预留字段1

        public String reserve2; // 预留字段2

        public String reserve3; // 保留字段3

        public String loginType; // 第三方登录类型

        public String stra_token;

        /**
         * A String here, sent as given, unlike the int strategy fields of the other logins, which
         * go through Integer.toString.
         */
        public String strategy;

        /**
         * Leaves every field null; marshalling it right away produces an empty 3rdtoken_login
         * object.
         */
        public ThirdPartyLoginReq()
        {
        }

        public ThirdPartyLoginReq(String source, String thirdSubSystem,
                                  String requestType, String tokenId, String context)
        {
            this.source = source;
            this.thirdSubSystem = thirdSubSystem;
            this.requestType = requestType;
            this.tokenId = tokenId;
            this.context = context;
        }

        @Override
        public int opCmd()
        {
            return OP_CMD;
        }

        @Override
        public String getContext()
        {
            return context;
        }

        /**
         * Writes all eighteen fields under their wire names, then logs through logRequestWithCode
         * instead of the logRequest used by the other logins.
         */
        @Override
        public byte[] marshall()
        {
            JSONObject loginParams = new JSONObject();

            putString(loginParams, "source", source);

            putString(loginParams, "third_sub_sys", thirdSubSystem);

            putString(loginParams, "request_type", requestType);

            putString(loginParams, "tokenid", tokenId);

            putString(loginParams, "third_appkey", thirdAppkey);

            putString(loginParams, "partner_uid", partnerUid);

            putString(loginParams, "token_secret", tokenSecret);

            putString(loginParams, "oauth_url", oauthUrl);

            putString(loginParams, "channel", channel);

            putString(loginParams, "oauth_type", oauthType);

            putString(loginParams, "flowid", flowId);

            putString(loginParams, "reserve1", reserve1);

            putString(loginParams, "reserve2", reserve2);

            putString(loginParams, "reserve3", reserve3);

            putString(loginParams, "context", context);

            putString(loginParams, "third_login_type", loginType);

            putString(loginParams, "stra_token", stra_token);

            putString(loginParams, "strategy", strategy);

            // The log's user argument joins source and partnerUid with an underscore. Java string
            // concatenation turns a null into "null", so source "s" with no partnerUid logs
            // "s_null".
            putJsonObject(getParentJsonObject(), "3rdtoken_login", loginParams);

            // add for log
            LogHelper
                    .getInstance()
                    .logRequestWithCode("req_log",
                            1,
                            Global.getAppId(),
                            source + "_" + partnerUid,
                            10,
                            "",
                            Integer.toString(OP_CMD),
                            null,
                            context,
                            "0",
                            null);

            return super.marshall();
        }
    }

    /**
     * Sends a user and context under check_modpwd with op_cmd 16.
     */
    public static class CheckModPwdReq extends AuthBaseReq
    {
        
        private static final long serialVersionUID = -1732455313478844972L;
        
        public static final int OP_CMD = OpCmd.OP_CHECK_MOD_PWD;
        

        public String user; //手机号或用户名

        public String context; // 透传字段
        
        public CheckModPwdReq(String user, String context)
        {
            this.user = user;
            this.context = context;
        }

        @Override
        public int opCmd()
        {
            return OP_CMD;
        }

        @Override
        public String getContext()
        {
            return context;
        }

        @Override
        public byte[] marshall()
        {
            JSONObject loginParams = new JSONObject();

            putString(loginParams, "user", user);

            putString(loginParams, "context", context);

            putJsonObject(getParentJsonObject(), "check_modpwd", loginParams);

            return super.marshall();
        }
    }
    
    /**
     * Sends a user and context under check_reg with op_cmd 17; it has the same shape as
     * CheckModPwdReq and differs only in command and key.
     */
    public static class CheckRegisterReq extends AuthBaseReq
    {
        
        private static final long serialVersionUID = -1732455313478789789L;
        
        public static final int OP_CMD = OpCmd.OP_CHECK_REGISTER;
        

        public String user; //手机号或用户名

        public String context; // 透传字段
        
        public CheckRegisterReq(String user, String context)
        {
            this.user = user;
            this.context = context;
        }

        @Override
        public int opCmd()
        {
            return OP_CMD;
        }

        @Override
        public String getContext()
        {
            return context;
        }

        @Override
        public byte[] marshall()
        {
            JSONObject loginParams = new JSONObject();

            putString(loginParams, "user", user);

            putString(loginParams, "context", context);

            putJsonObject(getParentJsonObject(), "check_reg", loginParams);

            return super.marshall();
        }
    }
    
    /**
     * Submits the login data read from a QR code, with op_cmd 14 and body key qrcode_login. It
     * carries the same strategy and stra_token pair as the password login.
     */
    public static class QRCodeLoginReq extends AuthBaseReq
    {
        private static final long serialVersionUID = 693451564546136L;

        public static final int OP_CMD = OpCmd.OP_QRCODE_LOGIN;

        public String loginData; //二维码地址中包含的登录信息

        public String strategyToken; //强校验token
        

        public String context; // 透传字段
        
        /**
         * Sent in decimal like the other int strategy fields, so NONE goes out as "0".
         */
        public int strategy = STRATEGY.NONE;

        /**
         * 扫描登录地址
         * @param loginData 二维码地址中包含的登录信息
         * @param strategy 强校验类型
         * @param strategyToken 强校验token
         * @param context 透传
         */
        public QRCodeLoginReq(String loginData, int strategy, String strategyToken, String context)
        {
            this.loginData = loginData;
            this.strategy = strategy;
            this.strategyToken = strategyToken;
            this.context = context;
        }

        @Override
        public int opCmd()
        {
            return OP_CMD;
        }

        @Override
        public String getContext()
        {
            return context;
        }

        @Override
        public byte[] marshall()
        {
            JSONObject loginParams = new JSONObject();

            putString(loginParams, "login_data", loginData);

            // strategy
            putString(loginParams, "strategy", Integer.toString(strategy));
            // stra_token
            putString(loginParams, "stra_token", strategyToken);
            
            putString(loginParams, "context", context);

            putJsonObject(getParentJsonObject(), "qrcode_login", loginParams);

            return super.marshall();
        }
    }
    
    /**
     * Polls a QR code's state by qrid, with op_cmd 20 and body key qrcode_check. mob_context and
     * context are both sent, and each is omitted when null.
     */
    public static class QRCodeCheckReq extends AuthBaseReq
    {
        private static final long serialVersionUID = 694602094009928456L;

        public static final int OP_CMD = OpCmd.OP_QRCODE_CHECK;

        public String qrId; //二位码id

        public String mobContext; // 透传字段
        
        public String context; // 透传字段

        public QRCodeCheckReq(String qrid, String mobContext, String context)
        {
            this.qrId = qrid;
            this.mobContext = mobContext;
            this.context = context;
        }

        @Override
        public int opCmd()
        {
            return OP_CMD;
        }

        @Override
        public String getContext()
        {
            return context;
        }

        @Override
        public byte[] marshall()
        {
            JSONObject loginParams = new JSONObject();

            putString(loginParams, "qrid", qrId);

            putString(loginParams, "mob_context", mobContext);
            
            putString(loginParams, "context", context);

            putJsonObject(getParentJsonObject(), "qrcode_check", loginParams);

            return super.marshall();
        }
    }
    
    /**
     * Confirms a QR code login, with op_cmd 21 and key qrcode_confirm. The two-argument
     * constructor passes a null mobContext, so mob_context is left out.
     */
    public static class QRCodeConfirmReq extends AuthBaseReq
    {
        private static final long serialVersionUID = 69345120099296736L;

        public static final int OP_CMD = OpCmd.OP_QRCODE_CONFIRM;

        public String qrId; //二位码id

        public String mobContext; // 透传字段
        
        public String context; // 透传字段

        public QRCodeConfirmReq(String qrid, String context)
        {
            this(qrid, null, context);
        }
        
        public QRCodeConfirmReq(String qrid, String mobContext, String context)
        {
            this.qrId = qrid;
            this.mobContext = mobContext;
            this.context = context;
        }

        @Override
        public int opCmd()
        {
            return OP_CMD;
        }

        @Override
        public String getContext()
        {
            return context;
        }

        @Override
        public byte[] marshall()
        {
            JSONObject loginParams = new JSONObject();

            putString(loginParams, "qrid", qrId);

            putString(loginParams, "mob_context", mobContext);
            
            putString(loginParams, "context", context);

            putJsonObject(getParentJsonObject(), "qrcode_confirm", loginParams);

            return super.marshall();
        }
    }
    
    /**
     * Cancels a QR code login, with op_cmd 22 and key qrcode_cancel. It is built like
     * QRCodeConfirmReq, and its two-argument constructor likewise leaves out mob_context.
     */
    public static class QRCodeCancelReq extends AuthBaseReq
    {
        private static final long serialVersionUID = 69345154326532964L;

        public static final int OP_CMD = OpCmd.OP_QRCODE_CANCEL;

        public String qrId; //二位码id

        public String mobContext; // 透传字段

        public String context; // 透传字段

        public QRCodeCancelReq(String qrid, String context)
        {
            this(qrid, null, context);
        }
        
        public QRCodeCancelReq(String qrid, String mobContext, String context)
        {
            this.qrId = qrid;
            this.mobContext = mobContext;
            this.context = context;
        }

        @Override
        public int opCmd()
        {
            return OP_CMD;
        }

        @Override
        public String getContext()
        {
            return context;
        }

        @Override
        public byte[] marshall()
        {
            JSONObject loginParams = new JSONObject();

            putString(loginParams, "qrid", qrId);

            putString(loginParams, "mob_context", mobContext);
            
            putString(loginParams, "context", context);

            putJsonObject(getParentJsonObject(), "qrcode_cancel", loginParams);

            return super.marshall();
        }
    }
    
    /**
     * Anonymous login, with op_cmd 19 and key anonymous_login. picCode goes out as piccode and is
     * dropped when null.
     */
    public static class AnonymousReq extends AuthBaseReq
    {
        
        private static final long serialVersionUID = -780986970448978975L;
        
        public static final int OP_CMD = OpCmd.OP_ANONYMOUS_LOGIN;
        
        public String context;
        
        public String picCode;
        
        /**
         * 匿名登录
         * 
         * @param context 透传
         */
        public AnonymousReq(String context, String picCode)
        {
            this.context = context;
            this.picCode = picCode;
        }
        
        @Override
        public int opCmd()
        {
            return OP_CMD;
        }
        
        @Override
        public String getContext()
        {
            return context;
        }
        
        @Override
        public byte[] marshall()
        {
            JSONObject loginParams = new JSONObject();
            
            putString(loginParams, "piccode", picCode);
            
            putString(loginParams, "context", context);
            
            putJsonObject(getParentJsonObject(), "anonymous_login", loginParams);
            
            return super.marshall();
        }
    }

    /**
     * Sends appid, appsign, device_id and uid under app_check_req with op_cmd 100. Unlike the two
     * Open login requests, it writes no log entry.
     */
    public static class OpenCheckAppReq extends AuthBaseReq {

        private static final long serialVersionUID = 5494653124928456L;

        public static final int OP_CMD = OpCmd.OP_OPEN_APP_CHECK;

        public String appid;
        public String appSign;
        public String deviceId;
        public String uid;
        public String context;

        public OpenCheckAppReq(String appid, String appSign, String deviceId,
                               String uid, String context) {
            this.appid = appid;
            this.appSign = appSign;
            this.deviceId = deviceId;
            this.uid = uid;
            this.context = context;
        }

        @Override
        public int opCmd() {
            return OP_CMD;
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public byte[] marshall() {
            JSONObject params = new JSONObject();
            putString(params, "appid", appid);
            putString(params, "appsign", appSign);
            putString(params, "device_id", deviceId);
            putString(params, "uid", uid);
            putString(params, "context", context);

            putJsonObject(getParentJsonObject(), "app_check_req", params);
            return super.marshall();
        }
    }

    /**
     * Password login that also carries appid, appsign and device_id, with op_cmd 101 and key
     * pwd_login_auth. Apart from those three keys and the key name, the body matches the LoginReq
     * body.
     */
    public static class OpenPwdLoginReq extends AuthBaseReq {

        private static final long serialVersionUID = -345124578579279087L;

        public static final int OP_CMD = OpCmd.OP_OPEN_PWD_LOGIN;

        public String user;
        public String passwordSha1;
        public int strategy = STRATEGY.NONE;
        public String strategyToken;


        public String context;

        public String appid;
        public String appSign;
        public String deviceId;

        public OpenPwdLoginReq(String user, String passwordSha1, int strategy,
                               String strategyToken, String appid, String appSign, String deviceID,
                               String context) {
            this.user = user;
            this.passwordSha1 = passwordSha1;
            this.strategy = strategy;
            this.strategyToken = strategyToken;
            this.appid = appid;
            this.appSign = appSign;
            this.deviceId = deviceID;
            this.context = context;
        }

        @Override
        public int opCmd() {
            return OP_CMD;
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public byte[] marshall() {
            JSONObject loginParams = new JSONObject();
            // user
            putString(loginParams, "user", user);
            // password
            putString(loginParams, "password", passwordSha1);
            // strategy
            putString(loginParams, "strategy", Integer.toString(strategy));
            // stra_token
            putString(loginParams, "stra_token", strategyToken);
            //appid
            putString(loginParams, "appid", appid);
            //appsign
            putString(loginParams, "appsign", appSign);
            //deviceid
            putString(loginParams, "device_id", deviceId);
            // context
            putString(loginParams, "context", context);
            putJsonObject(getParentJsonObject(), "pwd_login_auth", loginParams);

            // add for log
            LogHelper.getInstance().logRequest("req_log", 1, Global.getAppId(), user, "0",
                    Integer.toString(OP_CMD), Integer.toString(strategy),
                    context, "0", null);
            return super.marshall();
        }
    }

    /**
     * Credit login with appid, appsign and device_id, with op_cmd 102 and key credit_login_auth.
     * No constructor here looks the credit up, so the caller must supply it.
     */
    public static class OpenCreditLoginReq extends AuthBaseReq {

        private static final long serialVersionUID = -3798767449279087L;

        public static final int OP_CMD = OpCmd.OP_OPEN_CREDIT_LOGIN;

        public String uid;
        public String credit;
        public int strategy = STRATEGY.NONE;
        public String strategyToken;

        public String context;

        public String appid;
        public String appSign;
        public String deviceId;

        public OpenCreditLoginReq(String uid, String credit, int strategy,
                                  String strategyToken, String appid, String appSign, String deviceId,
                                  String context) {
            this.uid = uid;
            this.credit = credit;
            this.strategy = strategy;
            this.strategyToken = strategyToken;
            this.appid = appid;
            this.appSign = appSign;
            this.deviceId = deviceId;
            this.context = context;
        }

        @Override
        public int opCmd() {
            return OP_CMD;
        }

        @Override
        public String getContext() {
            return context;
        }

        /**
         * Logs with uid first and "0" after it, the same argument layout LoginReq uses for its
         * user.
         */
        @Override
        public byte[] marshall() {
            JSONObject params = new JSONObject();
            // uid
            putString(params, "uid", uid);
            // credit
            putString(params, "credit", credit);
            // strategy
            putString(params, "strategy", Integer.toString(strategy));
            // stra_token
            putString(params, "stra_token", strategyToken);
            //appid
            putString(params, "appid", appid);
            //appsign
            putString(params, "appsign", appSign);
            //deviceID
            putString(params, "device_id", deviceId);
            // context
            putString(params, "context", context);
            putJsonObject(getParentJsonObject(), "credit_login_auth", params);
            // add for log
            LogHelper.getInstance().logRequest("req_log", 1, Global.getAppId(), uid, "0",
                    Integer.toString(OP_CMD), Integer.toString(strategy),
                    context, "0", null);
            return super.marshall();
        }
    }
}
