/*
 * Builds the jump-token bytes used to carry a logged-in account over to a target app.
 * instanceJumpTokenByte first reports the attempt through DataReport and then requires a non-empty
 * access token. It forms a client nonce from the S_TIME and C_NONCE counter stored for the uid and
 * passes the nonce, the token bytes and both app ids to UdbProtoNative. A native result of 20
 * bytes or fewer is turned into a UdbException that carries its text.
 */
package com.yy.android.udbopensdk.utils;

import com.yy.android.sdkServices.SharedPreferencesHelper;
import com.yy.android.tools.ErrorCode;
import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.UdbConfig;
import com.yy.android.udbopensdk.UdbProtoNative;
import com.yy.android.udbopensdk.connect.DataReport;
import com.yy.android.udbopensdk.entity.AccountData;

import java.io.UnsupportedEncodingException;

/**
 * 生成jumpToken
 *
 */
public class LoginHelper {

    private static String sessionKey1 = "";
    private static String s1 = "";
    private static String seed = "";
    private static String ver = "";

    /**
     * SDK获取登录凭证。
     *
     * @param accountData  帐号的登录信息。
     * @param yyuid        登录的YY UID.
     * @param tagetAppid   目标AppId
     * @throws UdbException
     */
    public static byte[] instanceJumpTokenByte(int loginType,AccountData accountData,long yyuid,String tagetAppid) throws UdbException {

        // Reporting runs before validation, so a call that then fails with -112 is still reported.
        // iso8859-1 maps chars 0 to 255 one-to-one onto bytes, keeping the token's raw byte
        // values.
        if (accountData != null) {
            try {
                DataReport.loginReport("instanceJumpTokenByte", accountData.getAccount(), "" + accountData.getYyUid(),
                        accountData.accessToken == null ? null : accountData.accessToken.getBytes("iso8859-1"), "none", accountData.toString(), "" + loginType);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
        }

        // The -112 error covers a null account as well as a missing or empty access token.
        if (accountData == null || accountData.accessToken == null || accountData.accessToken.length() <= 0) {

            throw new UdbException(ErrorCode.get(-112));
        }
        /**
         * 从本地读取 S_TIME 和 C_NONCE 序号，序号补零到 9 位
         */
        String time = SharedPreferencesHelper.getS_time(OpenUdbSdk.INSTANCE.getContext(),"" +yyuid);

        long index = SharedPreferencesHelper.getC_nonce(OpenUdbSdk.INSTANCE.getContext(), "" + yyuid);

        // Left-pads the counter to 9 digits, e.g. 42 becomes "000000042"; a value that already has
        // 9 or more digits is left unchanged.
        String str = "" + index;
        switch (str.length()){
            case 1:
                str = "00000000" + str;
                break;
            case 2:
                str = "0000000" + str;
                break;
            case 3:
                str = "000000" + str;
                break;
            case 4:
                str = "00000" + str;
                break;
            case 5:
                str = "0000" + str;
                break;
            case 6:
                str = "000" + str;
                break;
            case 7:
                str = "00" + str;
                break;
            case 8:
                str = "0" + str;
                break;
        }

        // The nonce is the stored time string followed directly by the padded counter, e.g. time
        // "123" and counter 42 give "123000000042".
        String c_nonce = "" + time + str;

        // The token's char count equals its iso8859-1 byte count, so this is the length of the
        // byte array passed alongside it.
        int ms0size = accountData.accessToken.length();

        /**
         * 获取OTP
         */
        byte[] otps = new byte[0];
        try {
            otps = UdbProtoNative.getJumpTokenFromM0byte(loginType, ms0size, yyuid, accountData.accessToken.getBytes("iso8859-1"), UdbConfig.INSTANCE.getAppId(), tagetAppid,c_nonce);

            String stat = new String(otps);
            System.out.println("---生成JumpToken 第四步（获取OTP result）---");

            // A result of 20 bytes or fewer is treated as error text from the native call: it is
            // decoded into stat and appended to the -111 message.
            if (otps.length <= 20) {
                throw new UdbException(ErrorCode.get(-111)+stat);
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return otps;
    }

}
