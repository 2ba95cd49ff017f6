/*
 * Lists the services together with their numeric app ids: getAppId gives the number used when
 * sending, and fromAppId turns a number that arrived back into its constant.
 */
package com.duowan.makefriends.common.svc;

/**
 * The services behind the service channel, each under its app id: data sent goes to the service of
 * its app id, and data that arrives is routed by the app id it carries.
 */
public enum SvcApp {
    XunYou(60100),
    SmallRoom(60050),
    Revenue(60110),
    DuoWan(15068),
    PKROOM(60120),
    USER(10372),
    NewBroadcast(60204),
    RandomMatch(60130),
    GiftAppId(60140),
    ChatImAppId(60150),
    BillboardAppId(60160),
    SmallRoomPluginAppId(60170),
    kSmallRoomPlayAppId(60180),
    WeekStar(60190),
    XhSingerMatchAppId(60210),
    XhSingerGameAppId(60220),
    // rank: the noble service (noble.lannovo.XhNobleLannoVo)
    XhNobleAppId(60230);

    private final int appId;

    SvcApp(int appId) {
        this.appId = appId;
    }

    public int getAppId() {
        return appId;
    }

    /**
     * The service of an app id, or null for an app id that no service here has.
     */
    public static SvcApp fromAppId(int appId) {
        // A linear scan over values(), which returns a fresh copy of the 17 constants on each
        // call. The ids are all distinct, so at most one constant matches; for example, 60130
        // gives RandomMatch.
        for (SvcApp app : values()) {
            if (app.appId == appId) {
                return app;
            }
        }
        // Callers must handle null, because any unknown id, such as 0, ends here.
        return null;
    }
}
