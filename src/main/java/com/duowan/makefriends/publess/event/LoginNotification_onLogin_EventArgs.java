package com.duowan.makefriends.publess.event;

/**
 * Empty argument type; only its class identity distinguishes the login event.
 */
public class LoginNotification_onLogin_EventArgs {
}
