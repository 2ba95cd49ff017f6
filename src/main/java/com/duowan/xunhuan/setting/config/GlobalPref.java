/*
 * Declares typed get and put methods that the portalpref annotations map onto keys in one
 * preference store. Each @Get key pairs with the @Put that has the same string, so the two must be
 * changed together.
 */
package com.duowan.xunhuan.setting.config;

import com.duowan.makefriends.framework.portalpref.annotation.Get;
import com.duowan.makefriends.framework.portalpref.annotation.Name;
import com.duowan.makefriends.framework.portalpref.annotation.Put;

/**
 * The app-wide switches of the settings module, kept in the "GlobalPref" preferences; each getter
 * takes the value to return when nothing is stored.
 */
public interface GlobalPref {

    /**
     * A key that was never put returns defaultValue, so getFormalServer(true) on a fresh store
     * gives true.
     */
    @Get("formal_server")
    @Name("GlobalPref")
    boolean getFormalServer(boolean defaultValue);

    @Put("formal_server")
    @Name("GlobalPref")
    void setFormalServer(boolean formalServer);

    @Get("hiido_test")
    @Name("GlobalPref")
    boolean getHiidoTest(boolean defaultValue);

    @Put("hiido_test")
    @Name("GlobalPref")
    void setHiidoTest(boolean hiidoTest);

    @Get("leak_switch")
    @Name("GlobalPref")
    boolean getLeakSwitchOpened(boolean defaultValue);

    @Put("leak_switch")
    @Name("GlobalPref")
    void setLeakSwitchOpened(boolean open);

    @Get("block_switch")
    @Name("GlobalPref")
    boolean getBlockSwitchOpened(boolean defaultValue);

    @Put("block_switch")
    @Name("GlobalPref")
    void setBlockSwitchOpened(boolean open);
}
