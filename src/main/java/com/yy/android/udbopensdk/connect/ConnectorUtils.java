/*
 * Runs the client side of an RSA key exchange. getExchangeKeyReq generates a key pair and encodes
 * its public exponent and modulus into a request. doExchangeKey parses the server's ack,
 * RSA-decrypts the RC4 key it carries and wraps it in an EncryptCipher. Both calls share mRsa, so
 * doExchangeKey must follow getExchangeKeyReq on the same instance, or it returns null.
 */
package com.yy.android.udbopensdk.connect;

import android.util.Log;

import com.yy.android.udbopensdk.UdbProtoNative;
import com.yy.android.udbopensdk.log.LogUtil;
import com.yy.android.udbopensdk.parser.IProto;
import com.yy.android.udbopensdk.parser.UdbProtoParser;
import com.yy.android.udbopensdk.utils.EncryptCipher;
import com.yy.android.udbopensdk.utils.ProtoRSA;

public class ConnectorUtils {
    private static final String TAG = "or";

    private ProtoRSA mRsa = null;

    /**
     * Makes up to five generation attempts and keeps the first key that passes keyIsValid. An
     * exception and an invalid key both count as a failed attempt; after five failures mRsa is
     * left null.
     */
    private ProtoRSA getProtoRSA() {
        int count = 0;


        do {
            try {
                mRsa = ProtoRSA.generate();
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
            if (mRsa == null || !mRsa.keyIsValid()) {
                mRsa = null;
            } else {
                break;
            }
            ++count;
        } while (count < 5);
        return mRsa;
    }

    public byte[] getExchangeKeyReq() {
        ProtoRSA RSA = getProtoRSA();
        if (RSA == null) {
            return null;
        }
        // BigInteger.toByteArray gives big-endian two's-complement bytes, so a positive value may
        // carry a leading zero byte.
        byte[] e = RSA.getPublicKey().getPublicExponent().toByteArray();
        byte[] n = RSA.getPublicKey().getModulus().toByteArray();
        return UdbProtoNative.toExchangeKeyReq(e, n);

    }

    /**
     * Returns null when there is no key pair or the ack is not a successful EXCHANGE_KEY_ACK.
     * Otherwise err becomes PARSEKEYFAIL if the ack had no encrypted key, or RSADECRYPTFAIL if
     * decryption returned null, and stays UNKNOWN on success.
     */
    public ExchangeKeyResult doExchangeKey(byte[] params) {

        ExchangeKeyResult result = null;
        if (mRsa != null) {
            result = parseExchangeKeyAck(params);
            if (result != null && result.encryptedKey != null) {
                byte[] dres = mRsa.decryptData(result.encryptedKey);
                result.rc4 = dres;
                if (dres == null) {
                    Log.w("login", "prepare, decrypt fail");
                    result.err = ConnectReporter.ConnectErr.RSADECRYPTFAIL;

                } else {
                    result.cipher = new EncryptCipher(dres);
                }
            } else {
                Log.w("login", "exchange key failed");
                if (result != null) {
                    result.err = ConnectReporter.ConnectErr.PARSEKEYFAIL;
                }
            }
        }
        return result;
    }

    /**
     * Builds a result holding only encryptedKey, and only for an EXCHANGE_KEY_ACK whose result is
     * SUCCESS; any other message or outcome is logged and yields null.
     */
    private ExchangeKeyResult parseExchangeKeyAck(byte[] params) {

        LogUtil.e(TAG, "parseExchangeKeyAck ok ");
        IProto proto = UdbProtoNative.nativeParse(params);
        ExchangeKeyResult result = null;
        if (proto != null && proto.getUri() == UdbProtoParser.UdbProto.Type.EXCHANGE_KEY_ACK) {
            UdbProtoParser.ExchangeKeyAck keyAck = (UdbProtoParser.ExchangeKeyAck) proto;
            if (keyAck.result == UdbProtoParser.ExchangeKeyAck.Result.SUCCESS) {
                result = new ExchangeKeyResult();
                result.encryptedKey = keyAck.encrypted_rc4_key;
                return result;

            }

        }
        LogUtil.e(TAG, "parseExchangeKeyInfo return null, proto = %s", proto != null ? proto.getUri() : "");
        return result;
    }

    private Object parserLoginReq(byte[] params) {
        IProto proto = UdbProtoNative.nativeParse(params);
        if (proto == null || proto.getUri() != UdbProtoParser.UdbProto.Type.COM_TRANS_MSG_ACK) {
        }
        return null;
    }

    public static class ExchangeKeyResult {
        public byte[] encryptedKey;
        public byte[] rc4;
        public EncryptCipher cipher;

        /**
         * doExchangeKey leaves this default in place on success, so a completed exchange shows as
         * a non-null cipher rather than a distinct err value.
         */
        public ConnectReporter.ConnectErr err = ConnectReporter.ConnectErr.UNKNOWN;

    }
}
