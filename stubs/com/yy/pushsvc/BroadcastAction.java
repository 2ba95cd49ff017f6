// Stand-in for the push SDK's missing BroadcastAction: an action an app asks the push SDK to
// handle (PushMgr.addBroadcastAction); nothing in this program adds one.
package com.yy.pushsvc;

public interface BroadcastAction {
}
