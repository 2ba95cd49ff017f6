// Stand-in for the IM cloud SDK's file settings (the maker's IM SDK, not available): the folders,
// under the SDK's root folder, that downloaded images and voice clips go to.
package com.im.http;

public class IMSdkConfig {

    public static String imageFileDir() {
        return "/image/";
    }

    public static String voiceFileDir() {
        return "/voice/";
    }
}
