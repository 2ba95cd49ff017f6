// Stand-in for the push SDK's missing PushAppMsgHandler: keeps the BroadcastActions added
// through PushMgr.
package com.yy.pushsvc;

import java.util.concurrent.CopyOnWriteArrayList;

public class PushAppMsgHandler {
    private static final PushAppMsgHandler sInstance = new PushAppMsgHandler();
    private final CopyOnWriteArrayList<BroadcastAction> mActions = new CopyOnWriteArrayList<BroadcastAction>();

    public static PushAppMsgHandler getInstance() {
        return sInstance;
    }

    public void addBroadcastAction(BroadcastAction action) {
        if (action != null) {
            mActions.addIfAbsent(action);
        }
    }

    public void removeBroadcastAction(BroadcastAction action) {
        mActions.remove(action);
    }
}
