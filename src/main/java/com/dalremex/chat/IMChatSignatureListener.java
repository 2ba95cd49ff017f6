/*
 * Listener for requests to supply an app chat signature, called from ChatHandler.
 */
package com.dalremex.chat;

import com.im.listener.IMListener;

import java.util.ArrayList;

/**
 * 聊天签名相关监听器
 */
public interface IMChatSignatureListener extends IMListener {
	public void onGetAppSignature(String myAccount,ArrayList<String> toAccounts,long genTs);
}
