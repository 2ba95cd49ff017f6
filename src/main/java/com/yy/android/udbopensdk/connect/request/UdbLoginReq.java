/*
 * Builds a UDB login request for the native protocol encoder and turns the server's reply into
 * result and account objects. The constructor seeds the device id, app id and version from
 * `UdbConfig`, and callers then set the user, credentials and dynamic token through setters.
 * `getReqByteData` turns the credentials and dynamic token into byte form and passes every field
 * to `UdbProtoNative.toLoginReq`. A reply moves in stages, each taking the previous stage's
 * output: `parseResultAck` gives a `TransMsgAck`, `parseResultData` gives a `UdbLoginRes`,
 * `transResultData` gives a `LoginAck`, and `getAccountData` gives an `AccountData`. Any stage
 * returns null when its input is null or empty.
 */
package com.yy.android.udbopensdk.connect.request;

import com.yy.android.udbopensdk.UdbConfig;
import com.yy.android.udbopensdk.UdbProtoNative;
import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.connect.ISocketParams;
import com.yy.android.udbopensdk.entity.AccountData;
import com.yy.android.udbopensdk.entity.DynamicToken;
import com.yy.android.udbopensdk.entity.LoginAck;
import com.yy.android.udbopensdk.log.LogUtil;
import com.yy.android.udbopensdk.parser.UdbProtoParser;
import com.yy.android.udbopensdk.utils.CommonUtils;
import com.yy.android.udbopensdk.utils.XXTea;

import java.util.ArrayList;
import java.util.List;

public class UdbLoginReq implements ISocketParams {

    /**
     * Instance field holding the simple class name, used as the log tag for every message here.
     */
    private final String TAG = UdbLoginReq.class.getSimpleName();

    /**
     * Sent as the destination module argument to `UdbProtoNative.toLoginReq` on every request.
     */
    private static final String DST_MODULE = "lg_udb";

    /**
     * Default context string sent with the request; `setContext` can replace it before encoding.
     */
    private String context = "UDBLoginReq";


    private String appId = "";


    /**
     * Default of 1, which the constructor always overwrites with `UdbConfig.INSTANCE.getVerInt()`.
     */
    private int verInt = 1;

    private String verStr = "";

    private short loginType = 0;


    /**
     * Selects how `getDynamicByte` encodes `dynamicToken`: 1 gives a picture code, 16 gives a
     * security question, and any other value sends the raw `tokenContext` bytes.
     */
    private short dynamicStra = 0;


    /**
     * Account name sent in the request; it is also appended to `xxTeaHead` to form the XXTea key,
     * so the key changes with the user.
     */
    private String user = "guest";

    /**
     * Credential kind: 1 with `loginType` 0 sends the stored ticket. `getAccountData` also reads
     * it, keeping the token as a password when 0 and as account info otherwise.
     */
    private short stt = 0;

    /**
     * Defaults to empty rather than null, so the hashing branch of `getStaticTokenByte` runs
     * unless this is set to null explicitly.
     */
    private String staticToken = "";

    private String extension = "";

    /**
     * Prefix joined with `user` to build the XXTea key in `getStaticTokenByte`.
     */
    private String xxTeaHead = "XXTEA_KEY_HEAD_PLACEHOLDER";

    /**
     * Fills the device id, app id and both version fields from `CommonUtils` and the `UdbConfig`
     * singleton; callers can still override them with the setters before encoding.
     */
    public UdbLoginReq() {
        setMacAddress(CommonUtils.getImei());
        appId = UdbConfig.INSTANCE.getAppId();
        setVerInt(UdbConfig.INSTANCE.getVerInt());
        setVerStr(UdbConfig.INSTANCE.getVerStr());
    }

    public String getContext() {
        return context;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    private String clientIp;


    public void setContext(String context) {
        this.context = context;
    }

    public short getDynamicStra() {
        return dynamicStra;
    }

    public void setDynamicStra(short dynamicStra) {
        this.dynamicStra = dynamicStra;
    }

    public DynamicToken getDynamicToken() {
        return dynamicToken;
    }

    public void setDynamicToken(DynamicToken dynamicToken) {
        this.dynamicToken = dynamicToken;
    }

    public String[] getJumpAppids() {
        return jumpAppids;
    }

    public void setJumpAppids(String[] jumpAppids) {
        // Stores a copy of the array, so later edits by the caller do not change the request. A
        // null argument throws `NullPointerException` from `clone`, so to leave the field null,
        // skip the call.
        this.jumpAppids = jumpAppids.clone();
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public String[] getJumpSession() {
        return jumpSession;
    }

    public void setJumpSession(String[] jumpSession) {
        this.jumpSession = jumpSession.clone();
    }

    public short getLoginType() {
        return loginType;
    }

    public void setLoginType(short loginType) {
        this.loginType = loginType;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }


    private String macAddress;

    public String getStaticToken() {
        return staticToken;
    }

    public void setStaticToken(String staticToken) {
        this.staticToken = staticToken;
    }


    /**
     * Keeps the caller's array by reference; it is sent only on the ticket path of
     * `getStaticTokenByte`.
     */
    public void setStaticTicket(byte[] ticket) {
        this.ticket = ticket;
    }

    public short getStt() {
        return stt;
    }

    public void setStt(short stt) {
        this.stt = stt;
    }


    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }


    public int getVerInt() {
        return verInt;
    }

    public void setVerInt(int verInt) {
        this.verInt = verInt;
    }

    public String getVerStr() {
        return verStr;
    }

    public void setVerStr(String verStr) {
        this.verStr = verStr;
    }

    /**
     * Null until `setStaticTicket` is called; on the ticket path a null here reaches the native
     * encoder as null.
     */
    private byte[] ticket;
    private DynamicToken dynamicToken;

    /**
     * Both jump arrays stay null unless set and are passed to the native encoder as they are.
     */
    private String[] jumpAppids;



    private String[] jumpSession;


    /**
     * Reads the local IP again on every call and overwrites any value from `setClientIp`. It does
     * this before `getDataString`, so the logged string shows the address actually sent.
     */
    public byte[] getReqByteData() {
        String clientIp = CommonUtils.getLocalIpAddress();
        LogUtil.i(TAG, " login getReqByteData , clientIp = %s ", clientIp);
        setClientIp(clientIp);
        String dataToStr = getDataString();
        LogUtil.e(TAG, "dataString = %s ", dataToStr);


        // Credentials are turned into bytes before the native call, because the encoder takes byte
        // arrays for the static and dynamic tokens.
        byte[] staticToken = getStaticTokenByte();

        byte[] dynamicToken = getDynamicByte();





        byte[] data = UdbProtoNative.toLoginReq(getMacAddress(), getAppId(), DST_MODULE, getContext(), clientIp, getVerInt(),
                getVerStr(), getLoginType(), getDynamicStra(), getUser(), getStt(), staticToken, dynamicToken,
                getJumpAppids(), getJumpSession(), getExtension());

        return data;
    }


    /**
     * Returns empty bytes whenever the token, or the part needed for the current `dynamicStra`, is
     * null, so the encoder never gets a null dynamic token.
     */
    private byte[] getDynamicByte() {

        byte[] dynamicBytes;
        if (dynamicToken == null) {
            dynamicBytes = "".getBytes();
        } else {

            switch (dynamicStra) {

                // picture code verification
                case 1:

                    if (dynamicToken.loginPicCode != null) {
                        LogUtil.e(TAG, " dynamicToken.getPicCodeId() = %s,dynamicToken.getSecqAns() = %s", dynamicToken.getPicCodeId(), dynamicToken.getPicValiCode());
                        // The native helper packs the picture id and the typed answer into the
                        // dynamic-token bytes.
                        dynamicBytes = UdbProtoNative.transLoginPicCode(dynamicToken.getPicCodeId(), dynamicToken.getPicValiCode());

                    } else {
                        dynamicBytes = "".getBytes();
                    }

                    break;


                // security question
                case 16:

                    if (dynamicToken.loginSecq != null) {
                        LogUtil.e(TAG, " dynamicToken.getSecqQue() = %s,dynamicToken.getSecqAns() = %s", dynamicToken.getSecqQue(), "***");

                        // Only a mask is logged for the answer; the real answer goes to the native
                        // packer.
                        dynamicBytes = UdbProtoNative.transLoginSecq(dynamicToken.getSecqQue(), dynamicToken.getSecqAns());
                    } else {
                        dynamicBytes = "".getBytes();
                    }

                    break;



                // Any strategy other than 1 or 16 sends the token context as
                // platform-default-charset bytes.
                default:
                    if (dynamicToken.tokenContext != null) {
                        dynamicBytes = dynamicToken.tokenContext.getBytes();
                    } else {
                        dynamicBytes = "".getBytes();
                    }
            }

        }


        return dynamicBytes;
    }

    // Ticket login sends the stored ticket; otherwise the SHA-1 of the password is XXTea-encrypted with a per-user key
    private byte[] getStaticTokenByte() {
        byte[] staticTokenByte;
        // Both conditions must hold: for example, stt=1 with loginType=0 sends `ticket`, while
        // stt=1 with loginType=2 falls through to hashing `staticToken`.
        if ((stt == 1) && (loginType == 0)) {
            staticTokenByte = ticket;

        } else {

            if (staticToken != null) {
                // The SHA-1 hex string of the token, not the token itself, is what gets encrypted.
                String tempStr = CommonUtils.sha1(staticToken);
                String staticTokenStr = xxTeaHead + getUser();
                staticTokenByte = XXTea.encrypt(tempStr.getBytes(), staticTokenStr.getBytes());

            } else {
                staticTokenByte = "".getBytes();

            }
        }

        return staticTokenByte;
    }

    /**
     * Decodes the raw reply with the native parser and casts it to `TransMsgAck`. It returns null
     * for null or zero-length data, and later stages treat that as no result.
     */
    @Override
    public UdbProtoParser.TransMsgAck parseResultAck(byte[] revData) {
        LogUtil.i(TAG, " parserResultAck  ");
        UdbProtoParser.TransMsgAck result = null;
        if (revData != null && revData.length > 0) {


            result = (UdbProtoParser.TransMsgAck) UdbProtoNative.nativeParse(revData);
            // Dereferences `result.result` without a null check, so it relies on the native parser
            // returning a non-null ack for non-empty input.
            LogUtil.e(TAG, " transMsgAck result  = %s ", result.result.name());


        } else {
            LogUtil.e(TAG, "parseResultAck: no data!");
        }

        return result;

    }

    /**
     * Decodes the inner protocol bytes of the ack into a `UdbLoginRes`. It returns null when
     * either the ack or its `trans_msg` is missing.
     */
    @Override
    public UdbProtoParser.UdbProto parseResultData(UdbProtoParser.TransMsgAck transMsg) {
        UdbProtoParser.UdbLoginRes loginRes = null;

        if (transMsg != null && transMsg.trans_msg != null) {
            loginRes = (UdbProtoParser.UdbLoginRes) UdbProtoNative.nativeProtocolParse(transMsg.trans_msg);
            LogUtil.e(TAG, " udbLoginRes resCode =  %s", loginRes.resCode);
            LogUtil.i(TAG, " _login_data  = {%s} ", String.valueOf(loginRes._login_data));




        } else {
            LogUtil.i(TAG, " udbLoginRes result == null ");
        }

        return loginRes;

    }

    /**
     * Copies the decoded response into a `LoginAck`, turning byte fields into strings. Only
     * non-null byte fields are converted, so missing ones stay at the `LoginAck` defaults.
     */
    @Override
    public IUdbResult transResultData(UdbProtoParser.UdbProto udbProto) {

        LogUtil.i(TAG, " transResult  ");

        LoginAck loginAck = null;

        // `instanceof` is already false for null, so this test also rejects any other proto type,
        // which would otherwise fail the cast below.
        if (udbProto != null && udbProto instanceof UdbProtoParser.UdbLoginRes) {

            UdbProtoParser.UdbLoginRes udbLoginRes = (UdbProtoParser.UdbLoginRes) udbProto;


            loginAck = new LoginAck();

            if (udbLoginRes.context != null) {

                loginAck.context = CommonUtils.byteToString(udbLoginRes.context);
            }

            loginAck.resCode = udbLoginRes.resCode;

            if (udbLoginRes.reason != null) {

                loginAck.reason = CommonUtils.byteToString(udbLoginRes.reason);
            }

            loginAck.dynamicStra = udbLoginRes.dynamicStra;

            if (udbLoginRes.extension != null) {

                loginAck.extension = CommonUtils.byteToString(udbLoginRes.extension);
            }

            loginAck.loginData = transLoginData(udbLoginRes);

            loginAck.jumpTokens = transToken(udbLoginRes);

            if (udbLoginRes.nextNeed != null) {


                LogUtil.e(TAG, " dynamicStra = %s ", udbLoginRes.dynamicStra);
                // lowest bit set: the next step needs a picture code
                if ((udbLoginRes.dynamicStra & 1) == 1) {
                    LogUtil.e(TAG, "native parse next Need");

                    UdbProtoParser.PPicCodeLoad picCodeLoad = (UdbProtoParser.PPicCodeLoad) UdbProtoNative.nativeParsePicCode(udbLoginRes.nextNeed);

                    loginAck.nextNeedPicCode = transPicCode(picCodeLoad);


                } else {


                    loginAck.nextNeedContext = CommonUtils.byteToString(udbLoginRes.nextNeed);

                    LogUtil.e(TAG, "udbLoginRes.nextNeed = %s,  loginAck.nextNeedContext = %s ", udbLoginRes.nextNeed.length, loginAck.nextNeedContext);

                }
            }

        } else {
            LogUtil.i(TAG, " transResultData , loginAck  == null ");
        }

        return loginAck;
    }

    /**
     * Converts the picture-code payload to the ack form; it returns null when native parsing gave
     * nothing.
     */
    private LoginAck.PicCodeLoadAck transPicCode(UdbProtoParser.PPicCodeLoad picCodeLoad) {
        LoginAck.PicCodeLoadAck picCodeLoadAck = null;
        if (picCodeLoad != null) {
            picCodeLoadAck = new LoginAck.PicCodeLoadAck();

            picCodeLoadAck.picCode = picCodeLoad._pic_code;

            picCodeLoadAck.picId = CommonUtils.byteToString(picCodeLoad._pic_id);

            picCodeLoadAck.reason = CommonUtils.byteToString(picCodeLoad._reason);

        } else {
            LogUtil.i(TAG, " transPicCode , picCodeLoad  == null ");
        }

        return picCodeLoadAck;
    }

    /**
     * Copies the user ids and converts the passport, access token, account info and mobile mask to
     * strings. It returns null when the response carries no login data.
     */
    private LoginAck.LoginDataAck transLoginData(UdbProtoParser.UdbLoginRes udbLoginRes) {
        LoginAck.LoginDataAck loginDataAck = null;

        LogUtil.i(TAG, " transLoginData  begin");


        if (udbLoginRes._login_data != null) {

            LogUtil.i(TAG, " _login_data  = {%s} ", udbLoginRes._login_data.toString());

            loginDataAck = new LoginAck.LoginDataAck();

            loginDataAck.yyUid = udbLoginRes._login_data._yyuid;


            loginDataAck.yyId = udbLoginRes._login_data._yyid;

            LogUtil.i(TAG, "  loginDataAck.yyUid = %s,", loginDataAck.yyUid);

            loginDataAck.udbUid = udbLoginRes._login_data._udbuid;


            loginDataAck.passport = CommonUtils.byteToString(udbLoginRes._login_data._passport);

            loginDataAck.accessToken = CommonUtils.byteToString(udbLoginRes._login_data._accessToken);

            loginDataAck.accountInfo = CommonUtils.byteToString(udbLoginRes._login_data._accountInfo);

            loginDataAck.mobileMask = CommonUtils.byteToString(udbLoginRes._login_data._mobile_mask);

        } else {

            LogUtil.i(TAG, " transLoginData  loginDataAck == null ");

        }


        return loginDataAck;


    }

    /**
     * Converts each jump token in list order; it returns null, not an empty list, when the
     * response has no jump tokens.
     */
    private List<LoginAck.JumpTokenAck> transToken(UdbProtoParser.UdbLoginRes udbLoginRes) {
        List<LoginAck.JumpTokenAck> ackList = null;
        if (udbLoginRes._jump_tokens != null) {
            int size = udbLoginRes._jump_tokens.size();
            LogUtil.i(TAG, " transLoginData_jump_tokens , list  size ==  " + size);
            ackList = new ArrayList<>();

            for (int i = 0; i < size; i++) {
                UdbProtoParser.JumpToken token = udbLoginRes._jump_tokens.get(i);

                LoginAck.JumpTokenAck jumpTokenAck = new LoginAck.JumpTokenAck();

                jumpTokenAck.appId = CommonUtils.byteToString(token._appid);
                jumpTokenAck.reason = CommonUtils.byteToString(token._reason);
                jumpTokenAck.token = CommonUtils.byteToString(token._token);


                jumpTokenAck.result = token._result;

                ackList.add(jumpTokenAck);
            }

        } else {
            LogUtil.i(TAG, " transLoginData , list == null ");
        }

        return ackList;

    }


    /**
     * Uses `Object.toString`, which includes the identity hash, so two separate request objects
     * give different strings even with identical fields.
     */
    @Override
    public String toString4RepeatChecking() {

        return super.toString();
    }

    /**
     * Builds the field summary used only for logging; the static token shows as `***` when set,
     * and a missing dynamic token shows as empty.
     */
    public String getDataString() {

        String data = String.format("context = %s," +
                        "appId= %s," +
                        "macAddress = %s," +
                        "clientIp = %s," +
                        "verInt = %s," +
                        "verStr = %s," +
                        "loginType = %s," +
                        "dynamicStra = %s," +
                        "user = %s," +
                        "stt = %s," +
                        "staticToken = %s," +
                        "dynamicToken = %s"
                , context, appId, macAddress, clientIp, verInt, verStr, loginType, dynamicStra, user, stt, staticToken != null ? "***" : null, dynamicToken != null ? dynamicToken.toString() : "");

        return data;
    }

    /**
     * Builds the account record from this request's user and token, then adds ids from a
     * successful `LoginAck`. When login data is present, its `accountInfo` replaces the token
     * stored for non-zero `stt`.
     */
    @Override
    public AccountData getAccountData(IUdbResult udbResult) {

        AccountData account = new AccountData();

        account.accountName = this.getUser();

        account.loginType = stt;

        if (stt == 0) {
            LogUtil.e(TAG, "  staticToken = %s", "***");

            account.pwd = staticToken;
        } else {
            account.accountInfo = staticToken;
        }

        if (udbResult != null && udbResult instanceof LoginAck) {


            LoginAck loginAck = (LoginAck) udbResult;

            if (loginAck.loginData != null) {
                LoginAck.LoginDataAck loginData = loginAck.loginData;

                account.mobilePhone = loginData.mobileMask;

                account.yyid = loginData.yyId;

                account.yyUid = loginData.yyUid;

                account.udbUid = loginData.udbUid;

                account.accountInfo = loginData.accountInfo;

                account.accessToken = loginData.accessToken;

                // Login time is the current wall-clock milliseconds as a string, taken when this
                // method runs rather than when the reply arrived.
                account.last_loginTime = String.valueOf(System.currentTimeMillis());

                account.last_loginType = 0;

            }
        }

        return account;
    }
}
