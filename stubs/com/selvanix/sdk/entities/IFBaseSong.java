/*
 * Stand-in for the Xiami online music SDK (com.selvanix.sdk; its core library is not in the repo):
 * a song the SDK's player can play from its listen file.
 */
package com.selvanix.sdk.entities;

public interface IFBaseSong {
    String getListenFile();
}
