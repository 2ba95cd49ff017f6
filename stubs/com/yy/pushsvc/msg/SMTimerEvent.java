// Stand-in for the push SDK's missing SMTimerEvent: the event a state-machine timer delivers,
// named by its key.
package com.yy.pushsvc.msg;

public class SMTimerEvent {
    public String key;
}
