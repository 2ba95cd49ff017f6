package com.duowan.makefriends.roomfloat;

/**
 * The logic of the floating current-room view, made once at start (ApplicationProxy) and let go
 * when the application is released.
 */
public class RoomFloatLogic {

    private static RoomFloatLogic instance;

    public static synchronized RoomFloatLogic getInstance() {
        if (instance == null) {
            instance = new RoomFloatLogic();
        }
        return instance;
    }

    public void unInit() {
        synchronized (RoomFloatLogic.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
