package com.yy.platform.baseservice.profile;

/**
 * Stand-in for the service SDK's settings source (missing piece): log settings and the access
 * server to use (a test server; none means the SDK's own choice).
 */
public interface ServiceProfileFactory {

    interface ChannelProfile {
        String ipAddress();

        int ipPort();
    }

    LogProfile logProfile();

    ChannelProfile channelProfile();
}
