/*
 * Packs each request as one UTF-8 JSON object whose uri names the message, with byte arrays as
 * Base64, string arrays as JSON arrays and null values left out. Answers are unpacked by
 * reflection into the nested UdbProtoParser class named by the uri, filling only public non-static
 * fields present in the JSON. pack and unpackRequest are the mirror calls, so a frame written by
 * one side reads back on the other. Failures give an empty array or null, except in pack, which
 * throws IllegalArgumentException.
 */
package com.yy.android.udbopensdk;

import android.util.Base64;

import com.yy.android.udbopensdk.parser.IProto;
import com.yy.android.udbopensdk.parser.UdbProtoParser;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the UDB open SDK's native protocol library (libudbproto, missing). It packs the
 * requests and unpacks the answers in a plain frame of its own, not the server's wire format: one
 * UTF-8 JSON object whose "uri" names the message (for answers: the UdbProtoParser class) and whose
 * other keys are the message's fields (byte arrays in Base64). UdbServerStandIn speaks the same.
 */
public class UdbProtoNative {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static byte[] toExchangeKeyReq(byte[] e, byte[] n) {
        return toRequest("ExchangeKeyReq", "e", e, "n", n);
    }

    public static byte[] toLoginReq(String mac, String appId, String dstModule, String context, String clientIp,
                                    int verInt, String verStr, short loginType, short dynamicStra, String user,
                                    short stt, byte[] staticToken, byte[] dynamicToken, String[] jumpAppids,
                                    String[] jumpSession, String extension) {
        return toRequest("UdbLoginReq", "dstModule", dstModule, "mac", mac, "appId", appId, "context", context,
                "clientIp", clientIp, "verInt", verInt, "verStr", verStr, "loginType", loginType,
                "dynamicStra", dynamicStra, "user", user, "stt", stt, "staticToken", staticToken,
                "dynamicToken", dynamicToken, "jumpAppids", jumpAppids, "jumpSession", jumpSession,
                "extension", extension);
    }

    public static byte[] sendSmsReq4Reg(String dstModule, String appId, String deviceId, String sdkVerStr,
                                        String protocolVer, String callbackData, String phone, int appType) {
        return toRequest("UdbSendSmsReq4Reg", "dstModule", dstModule, "appId", appId, "deviceId", deviceId,
                "sdkVer", sdkVerStr, "protocolVer", protocolVer, "callbackData", callbackData, "phone", phone,
                "appType", appType);
    }

    public static byte[] transLoginPicCode(String picId, String picCode) {
        return toRequest("LoginPicCode", "picId", picId, "picCode", picCode);
    }

    public static byte[] transLoginSecq(String question, String answer) {
        return toRequest("LoginSecq", "question", question, "answer", answer);
    }

    public static byte[] toEncodeTicket(byte[] ticket) {
        return Base64.encode(ticket, Base64.NO_WRAP);
    }

    /**
     * The one-time jump token of an account for another app: who, for which app, the client nonce,
     * and an HMAC-SHA256 of these keyed with the account's access token (ms0).
     */
    public static byte[] getJumpTokenFromM0byte(int loginType, int ms0size, long yyuid, byte[] ms0, String appId,
                                                String targetAppId, String cNonce) {
        try {
            String signed = yyuid + "|" + appId + "|" + targetAppId + "|" + cNonce;
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(ms0, 0, ms0size, "HmacSHA256"));
            return toRequest("JumpToken", "yyuid", yyuid, "appId", appId, "targetAppId", targetAppId,
                    "cNonce", cNonce, "loginType", loginType, "sign", mac.doFinal(signed.getBytes(UTF8)));
        } catch (Exception e) {
            return new byte[0];
        }
    }

    /** Packs a request: its uri, then key/value pairs (String, number, byte[], String[]; null left out). */
    public static byte[] toRequest(String uri, Object... keyValues) {
        try {
            JSONObject json = new JSONObject();
            json.put("uri", uri);
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                Object value = keyValues[i + 1];
                if (value instanceof byte[]) {
                    value = Base64.encodeToString((byte[]) value, Base64.NO_WRAP);
                } else if (value instanceof String[]) {
                    JSONArray array = new JSONArray();
                    for (String s : (String[]) value) {
                        array.put(s);
                    }
                    value = array;
                }
                if (value != null) {
                    json.put((String) keyValues[i], value);
                }
            }
            return json.toString().getBytes(UTF8);
        } catch (Exception e) {
            return new byte[0];
        }
    }

    /** Unpacks a frame of the access layer (ExchangeKeyAck, TransMsgAck); null when it is none. */
    public static IProto nativeParse(byte[] data) {
        return nativeProtocolParse(data);
    }

    /** Unpacks a message that the service put in a TransMsgAck; null when it cannot. */
    public static UdbProtoParser.UdbProto nativeProtocolParse(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, UTF8));
            Class<?> type = Class.forName(UdbProtoParser.class.getName() + "$" + json.getString("uri"));
            return (UdbProtoParser.UdbProto) read(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static UdbProtoParser.UdbProto nativeParsePicCode(byte[] data) {
        return nativeProtocolParse(data);
    }

    /** Packs a message of UdbProtoParser the way nativeProtocolParse reads it (the server's side). */
    static byte[] pack(UdbProtoParser.UdbProto proto) {
        try {
            JSONObject json = (JSONObject) write(proto);
            json.put("uri", proto.getClass().getSimpleName());
            return json.toString().getBytes(UTF8);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Object read(JSONObject json, Class<?> type) throws Exception {
        Object result = type.newInstance();
        for (Field field : type.getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && json.has(field.getName())) {
                field.set(result, readValue(json.get(field.getName()), field.getType(), field));
            }
        }
        return result;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object readValue(Object value, Class<?> type, Field field) throws Exception {
        if (type == byte[].class) {
            return Base64.decode((String) value, Base64.NO_WRAP);
        } else if (type == int.class || type == Integer.class) {
            return ((Number) value).intValue();
        } else if (type == long.class || type == Long.class) {
            return ((Number) value).longValue();
        } else if (type.isEnum()) {
            return Enum.valueOf((Class<Enum>) type, (String) value);
        } else if (List.class.isAssignableFrom(type)) {
            Class<?> element = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(read(array.getJSONObject(i), element));
            }
            return list;
        }
        return read((JSONObject) value, type);
    }

    private static Object write(Object value) throws Exception {
        if (value instanceof byte[]) {
            return Base64.encodeToString((byte[]) value, Base64.NO_WRAP);
        } else if (value instanceof Number) {
            return value;
        } else if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        } else if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) {
                array.put(write(item));
            }
            return array;
        }
        JSONObject json = new JSONObject();
        for (Field field : value.getClass().getFields()) {
            Object fieldValue = field.get(value);
            if (!Modifier.isStatic(field.getModifiers()) && fieldValue != null) {
                json.put(field.getName(), write(fieldValue));
            }
        }
        return json;
    }

    /** Reads one request that toRequest packed (the server's side). */
    static JSONObject unpackRequest(byte[] data) throws Exception {
        return new JSONObject(new String(data, UTF8));
    }
}
