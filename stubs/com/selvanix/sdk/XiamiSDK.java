/*
 * Stand-in for the Xiami online music SDK (com.selvanix.sdk; its core library is not in the repo):
 * the signed request to the music library's open API. Without the SDK's server there is no answer,
 * so every request comes back empty, which the callers treat as a failed lookup or search.
 */
package com.selvanix.sdk;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;

public class XiamiSDK {

    public XiamiSDK(Context context, String appKey, String appSecret) {
    }

    /** The API's JSON answer to method with params; null when the server gives none. */
    public String xiamiSDKRequest(String method, HashMap<String, Object> params) throws IOException {
        return null;
    }
}
