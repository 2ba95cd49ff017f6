/*
 * Defines the mobile protocol packet: a header holding two 16-bit URI parts and a map of string
 * options keyed by 16-bit tags, followed by an opaque byte body. MobPacket turns a header plus
 * body into a ByteString through Pack and reads it back through Unpack. MobHead wraps the option
 * map with typed getters and setters for sub-channel, platform, device, app data, version,
 * channel, hdid and test-environment routing. The setters that read device, version, hdid or
 * channel pull those values from the app context or SDK singletons when called.
 */
package com.duowan.makefriends.svc.yyp;

import android.annotation.SuppressLint;

import com.duowan.makefriends.common.SysDeviceUtils;
import com.duowan.makefriends.common.svc.ByteString;
import com.duowan.makefriends.framework.appinfo.ChannelMarketInfo;
import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.common.svc.VersionUtils;
import com.yy.hiidostatis.api.HiidoSDK;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PMobcli {
    public final static String CONTENT_TYPE_PROTOBUF = "protobuf";
    public static final int MAX_TYPE_START = 20000; // 请求开始的UR索引start

    private static final String TAG = "PMobcli";

    /**
     * The body is written after the header, so unString must read the header first to find where
     * the body starts.
     */
    public static class MobPacket implements ByteStringable {
        public MobHead head = new MobHead();
        public byte[] data = new byte[]{};

        @Override
        public void toString(ByteString strz) {
            Pack pk = new Pack();
            head.marshall(pk);
            //包内object对象
            pk.push(data);
            strz.setData(pk.toBytes());
        }

        @Override
        public void unString(ByteString strz) {
            byte[] bytes = strz.getData();
            Unpack upk = new Unpack(bytes);
            head.unmarshall(upk);
            data = upk.popBytes();
            // The fallback runs only when the first read yields an empty body but bytes remain. A
            // failure logs the URI and full packet, then rethrows as unchecked.
            if (data.length == 0 && upk.size() > 0) {
                try {
                    data = upk.popBytesUint32(); //兼容以前的
                } catch (Throwable e) {
                    String logStr = "popBytesUint32 error, uri=" + head.maxType.intValue()+ '.'+ head.minType.intValue() + " ,fullPacket=" + Arrays.toString(bytes);
                    SLog.error(TAG, logStr);
                    throw new RuntimeException(logStr, e);
                }
            }
        }
    }

    @SuppressLint("UseSparseArrays")
    public static class MobHead implements Marshallable {
        /**
         * marshall writes maxType, minType, then extend, and unmarshall reads them in that same
         * order. Changing one side breaks decoding.
         */
        public Uint16 maxType; // 主URI
        public Uint16 minType; // 子URI
        /**
         * getExtend builds a fresh Uint16 for every lookup, so stored entries are found only if
         * Uint16 keys compare equal by value.
         */
        public Map<Uint16, String> extend; 
        public static final String RECEIVE_TIMEOUT_FALSE_FLAG = "-T";
        
        public enum PlatformEnum {
            Invalid_Platform, Android_Platform, IPhone_Platform, WPhone_Platform;

            /**
             * Out-of-range values are clamped rather than rejected. For example, -3 becomes
             * Invalid_Platform, and 7 becomes index 3, WPhone_Platform.
             */
            public static PlatformEnum getPlatformEnum(int value) {
                if (value < 0) {
                    value = 0;
                } else if (value >= PlatformEnum.values().length) {
                    value = PlatformEnum.values().length - 1;
                }
                return PlatformEnum.values()[value];
            }

            /**
             * The ordinal is the wire value, so the declaration order must stay Invalid, Android,
             * IPhone, WPhone to match 1, 2, 3 on the wire.
             */
            public int getValue() {
                return ordinal();
            }
        }

        /**
         * Each value is stored as a Uint16 key, and every listed value is below 65536.
         */
        public enum KeyEnum {
            Invalid_Key(0), //key非法
            Subcid_Key(1), //subcid，值为数字型字符串
            Platform_Key(2), //platform，值为1（Android），2（IPhone），3（WPhone）
            Deviceid_Key(3), //设备id，值为字符串
            LoginType_Key(4), //登陆方式
            AppData_Key(5), //该数据会原样带回到响应模块，类型为字符串
            Version_Key(6), //前端版本号，类型为字符串
            Tag_MobileActName_key(7),
            Tag_MobileAct_id(8),
            Tag_MobileJsonp_key(9),
            Tag_ContentType_key(10), //指定包体内数据的打包格式
            Tag_Anchor_uid(20), //主播uid
            Tag_Pts(21),
            TestEnv_ToIpPort_Key(60001),
            TestEnv_ToNameGroup_Key(60003),
            Hdid_Key(65011),
            Channel_Key(65013),
            AppID_Key(65012);

            private int value = 0;

            KeyEnum(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        public MobHead() {
            extend = new HashMap<>();
            maxType = new Uint16(0);
            minType = new Uint16(0);
        }

        /**
         * A missing key makes Long.valueOf(null) throw NumberFormatException, which is caught, so
         * both an absent and a non-numeric value return 0.
         */
        public long getSubCid() {
            String subCidStr = getExtend(KeyEnum.Subcid_Key.getValue());
            long subCid = 0;
            try {
                subCid = Long.valueOf(subCidStr);
            } catch (Exception e) {
                subCid = 0;
            }
            return subCid;
        }

        public void setSubCid(long subCid) {
            setExtend(KeyEnum.Subcid_Key.getValue(), String.valueOf(subCid));
        }

        /**
         * An absent or non-numeric value parses as 0, which clamps to Invalid_Platform.
         */
        public PlatformEnum getPlatform() {
            String platformStr = getExtend(KeyEnum.Platform_Key.getValue());
            int platform = 0;
            try {
                platform = Integer.valueOf(platformStr);
            } catch (Exception e) {
                platform = 0;
            }
            return PlatformEnum.getPlatformEnum(platform);
        }
        
        public void setPlatformAndroid() {
            setExtend(KeyEnum.Platform_Key.getValue(), PlatformEnum.Android_Platform.getValue());
        }
        
        public void setPlatformIphone() {
            setExtend(KeyEnum.Platform_Key.getValue(), PlatformEnum.IPhone_Platform.getValue());
        }
        
        public void setPlatformWinphone() {
            setExtend(KeyEnum.Platform_Key.getValue(), PlatformEnum.WPhone_Platform.getValue());
        }
        
        public void setDevicesId() {
            setExtend(KeyEnum.Deviceid_Key.getValue(), SysDeviceUtils.getDeviceId(AppContext.INSTANCE.getApplicationContext()));
        }

        public String getDevicesId() {
            return getExtend(KeyEnum.Deviceid_Key.getValue());
        }

        public void setAppId() {
            setExtend(KeyEnum.AppID_Key.getValue(), "makefriends_appid");
        }

        public void setHdid() {
            String Hdid = HiidoSDK.instance().getHdid(AppContext.INSTANCE.getApplicationContext());
            setExtend(KeyEnum.Hdid_Key.getValue(), Hdid);
        }

        /**
         * 设置当前的渠道号
         */
        public void setChannel() {
            String channel = ChannelMarketInfo.INSTANCE.getChannel();
            setExtend(KeyEnum.Channel_Key.getValue(), channel);
        }

        /**
         * A UUID string ends in a hex digit, never in "-T", so isReceiveTimeout reads this value
         * as true.
         */
        public void setAppData() {
            String uuid = UUID.randomUUID().toString();
            setExtend(KeyEnum.AppData_Key.getValue(), String.valueOf(uuid));
        }

        /**
         * Passing false yields "<uuid>-T", which makes isReceiveTimeout return false. Passing true
         * yields a bare UUID.
         */
        public void setAppData(boolean isReceiveTimeout) {
            StringBuilder appData = new StringBuilder();
            appData.append(UUID.randomUUID());
            if (!isReceiveTimeout) {
                appData.append(RECEIVE_TIMEOUT_FALSE_FLAG);
            }
            setExtend(KeyEnum.AppData_Key.getValue(), appData.toString());
        }

        /**
         * Returns false only when the stored app data ends with RECEIVE_TIMEOUT_FALSE_FLAG.
         */
        public boolean isReceiveTimeout() {
            String appData = getAppData();
            StringBuilder flag = new StringBuilder();
            flag.append(RECEIVE_TIMEOUT_FALSE_FLAG);
            return !appData.endsWith(flag.toString());
        }

        public String getAppData() {
            return getExtend(KeyEnum.AppData_Key.getValue());
        }

        /**
         * A UUID written by setAppData is not a number, so this returns 0 for it. An absent value
         * also throws NumberFormatException and returns 0.
         */
        public long getAppDataLong() {
            long appData = 0;
            try {
                appData = Long.parseLong(getExtend(KeyEnum.AppData_Key.getValue()));
            } catch (NumberFormatException e) {
                appData = 0;
            }
            return appData;
        }

        public void setVersion() {
            String version = VersionUtils.getVersionName(AppContext.INSTANCE.getApplicationContext());
            setExtend(KeyEnum.Version_Key.getValue(), version);
        }

        public String getVersion() {
            return getExtend(KeyEnum.Version_Key.getValue());
        }

        /**
         * 获取当前的渠道号
         */
        public String getChannel() {
            return getExtend(KeyEnum.Channel_Key.getValue());
        }

        /**
         * 获取当前的AppId
         */
        public String getAppId() {
            return getExtend(KeyEnum.AppID_Key.getValue());
        }

        /**
         * 获取当前的Hdid
         */
        public String getHdid() {
            return getExtend(KeyEnum.Hdid_Key.getValue());
        }
        
        public void setProtobufContentType() {
            setExtend(KeyEnum.Tag_ContentType_key.getValue(), CONTENT_TYPE_PROTOBUF);
        }
        
        public String getContentType() {
            return getExtend(KeyEnum.Tag_ContentType_key.getValue());
        }
        
        //根据ip、port修改服务地址
        //@param ip ip字符串、端口
        public void setTestEnvIpPort(String ip, int port) {
            setExtend(KeyEnum.TestEnv_ToIpPort_Key.getValue(), ip + ":" + port);
        }

        //根据节点名、服务组修改服务地址
        //@param nodeName 节点名、服务组
        public void setTestEnvNameGroup(String nodeName, int srvGroup) {
            setExtend(KeyEnum.TestEnv_ToNameGroup_Key.getValue(), nodeName + ":" + srvGroup);
        }

        public String getExtend(int KeyEnum) {
            return extend.get(new Uint16(KeyEnum));
        }
        
        /**
         * put replaces any earlier value for the same key, so each tag holds at most one string.
         */
        public void setExtend(int KeyEnum, String value) {
            extend.put(new Uint16(KeyEnum), value);
        }

        /**
         * The int is stored as its decimal string. For example, Android_Platform becomes "1",
         * which getPlatform parses back.
         */
        public void setExtend(int KeyEnum, int value) {
            extend.put(new Uint16(KeyEnum), String.valueOf(value));
        }
        
        @Override
        public void marshall(Pack pk) {
            pk.push(maxType).push(minType);
            MarshalContainer.marshalMapUint16String(pk, extend);
        }

        @Override
        public void unmarshall(Unpack up) {
            maxType = up.popUint16();
            minType = up.popUint16();
            // The decoded entries go into the existing extend map instead of a new one.
            UnmarshalContainer.unmarshalMapUint16String(up, extend);
        }
    }

}
