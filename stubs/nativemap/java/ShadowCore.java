/*
 * Stand-in for the native core library behind nativemap.java.Core (libnativemap, the maker's
 * C++ client core talking to its servers; not available). A Robolectric shadow of
 * Core.callNative: every call down is recorded (dispatch id and the packed argument bytes), and
 * the answer is a zero-filled buffer, which every getter decodes as its empty value (0, false,
 * "", an empty list or map, an absent record). The current room (189) is the exception: outside a
 * room the core holds an empty room record, with an empty id and owner, which its callers read
 * without a check. The server's answers come back up the way the native side sends them: through
 * Core.onNativeEvent. The core logs in to the proto SDK with its own account: its login success
 * comes with the proto SDK's login (see onNativeEvent).
 */
package nativemap.java;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import com.bratevik.base.Marshallable;
import com.bratevik.jni.YYSdk;
import com.bratevik.outlet.LoginEvent;
import com.bratevik.outlet.LoginRequest;
import com.yy.wrapper.PackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Implements(Core.class)
public class ShadowCore {

    /**
     * Large enough for the longest flat record a getter reads; a zero length or count ends every
     * list, string and optional record early.
     */
    private static final int EMPTY_ANSWER_SIZE = 4096;

    /** One call down to the native core. */
    public static final class Call {
        public final int dispatchId;
        /** The argument block as PackHelper handed it over (its whole buffer), or null. */
        public final byte[] data;

        Call(int dispatchId, byte[] data) {
            this.dispatchId = dispatchId;
            this.data = data;
        }
    }

    private static final List<Call> calls = new ArrayList<>();

    // im: what the core holds for a getter (the logged-in state, one's uid ...), set by a test that
    // plays the core's state: the bytes the getter decodes, instead of the empty answer.
    private static final java.util.Map<Integer, byte[]> held = new java.util.HashMap<>();

    public static void hold(int dispatchId, byte[] answer) {
        synchronized (calls) {
            held.put(dispatchId, Arrays.copyOf(answer, EMPTY_ANSWER_SIZE));
        }
    }

    @Implementation
    protected static byte[] callNative(int dispatchId, byte[] data) {
        synchronized (calls) {
            // PackHelper reuses one buffer for every call, so the bytes are copied as they are now.
            calls.add(new Call(dispatchId, data == null ? null : Arrays.copyOf(data, data.length)));
            byte[] answer = held.get(dispatchId);
            if (answer != null) {
                return Arrays.copyOf(answer, answer.length);
            }
        }
        if (dispatchId == CURRENT_ROOM_INFO) {
            Types.SRoomInfo room = new Types.SRoomInfo();
            room.roomId = new Types.SRoomId();
            room.ownerInfo = new Types.SRoomOwnerInfo();
            PackHelper empty = new PackHelper();
            empty.writePackable(room);
            return Arrays.copyOf(empty.toByteArray(), EMPTY_ANSWER_SIZE);
        }
        return new byte[EMPTY_ANSWER_SIZE];
    }

    /**
     * The core's login success (event 4) comes after the proto SDK's login with the core's
     * account, which the native layer hands up through the proto SDK's JNI bridge: the login
     * record that it then holds, with the core's uid (NativeMapModel.myUid's answer), and the
     * login result. The event then goes on as the app's Core.onNativeEvent delivers it.
     */
    @Implementation
    protected static void onNativeEvent(int dispatchId, byte[] data) {
        if (dispatchId == LOGIN_SUCCEEDED) {
            Marshallable record = new Marshallable();
            record.pushInt(NativeMapModel.myUid());
            record.pushBytes32(null);        // token
            record.pushBytes32(null);        // cookie
            record.pushInt(0);               // WAN IP
            record.pushInt(0);               // area
            record.pushInt(0);               // ISP
            YYSdk.setQueryInfo(0, 1, 0, record.marshall());
            Marshallable result = new Marshallable();
            result.pushString16("");         // context
            result.pushString16("");         // tracing context
            result.pushInt(LoginEvent.LoginResNGEvent.LOGIN_SUCESS);
            result.pushInt(0);               // IP
            result.pushBytes32(null);        // auth data
            result.pushInt(0);               // auth type
            YYSdk.deliverEvent(LoginRequest.mtype, 40, result.marshall());
        }
        Shadow.directlyOn(Core.class, "onNativeEvent",
                ClassParameter.from(int.class, dispatchId), ClassParameter.from(byte[].class, data));
    }

    /** Core.onNativeEvent's id of the core's login success. */
    private static final int LOGIN_SUCCEEDED = 4;

    /** SmallRoomModel.getCurrentRoomInfo's dispatch id. */
    private static final int CURRENT_ROOM_INFO = 189;

    /** The calls made so far, oldest first. */
    public static List<Call> getCalls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** The last call with this dispatch id, or null. */
    public static Call lastCall(int dispatchId) {
        synchronized (calls) {
            for (int i = calls.size() - 1; i >= 0; i--) {
                if (calls.get(i).dispatchId == dispatchId) {
                    return calls.get(i);
                }
            }
        }
        return null;
    }

    @Resetter
    public static void reset() {
        synchronized (calls) {
            calls.clear();
            held.clear();
        }
    }
}
