/*
 * Notified with an account when a login signature is requested for it.
 */
package com.dalremex.login;

import com.im.listener.IMListener;

public interface IMLoginSignatureListener extends IMListener {
    void onAskLoginSignature(String account);
}
