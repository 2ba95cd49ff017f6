/*
 * Both methods return topOffset unchanged, so the two panels share one top. Changing one method
 * moves only its own panel.
 */
package lib.common.core.room.layout;

/**
 * Where the room's song bar puts its panels: the compact song name and the owner's panel both start
 * at the top offset the room's layout gives.
 */
public class RoomLayoutHelper {

    public static int getSimpleWidgetTop(int topOffset) {
        return topOffset;
    }

    public static int getNormalWidgetTop(int topOffset) {
        return topOffset;
    }
}
