// Stand-in for a missing class of the maker's share SDK (com.yy.android.sharesdk): the empty token
// of each platform, which ShareSdkModel fills from the stored string.
package com.yy.android.sharesdk;

import com.yy.android.sharesdk.impl.TokenInfo;
import com.yy.android.sharesdk.qqweibo.QWeiboTokenInfo;
import com.yy.android.sharesdk.qzone.QTokenInfoV2;
import com.yy.android.sharesdk.sina.SinaTokenInfo;
import com.yy.android.sharesdk.weixin.WxTokenInfo;

public final class ShareUtils {
    private ShareUtils() {
    }

    public static TokenInfo createTokenInfo(int tokenType) {
        switch (tokenType) {
            case ShareConstant.SnsType.SINA:
            case ShareConstant.SnsType.SINA_WEIBO_V2:
                return new SinaTokenInfo();
            case ShareConstant.SnsType.QQ_WEIBO:
                return new QWeiboTokenInfo();
            case ShareConstant.SnsType.WeXIN:
                return new WxTokenInfo();
            case ShareConstant.SnsType.QQ:
                return new QTokenInfoV2();
            default:
                return null;
        }
    }
}
