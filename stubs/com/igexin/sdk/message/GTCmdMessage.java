// Stand-in for Getui's command-result message (none of its members are read here).
package com.igexin.sdk.message;

public class GTCmdMessage {
}
