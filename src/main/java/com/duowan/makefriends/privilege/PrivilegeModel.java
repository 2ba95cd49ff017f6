/*
 * Looks up a user's level privileges and the chat bubble effects they stand for.
 * getPrivilegeSubType scans a user's grown info for one privilege id and returns its sub type.
 * getChatEffects asks SmallRoomUserModel for a room-text-effect privilege, parses its extend
 * content into a ChatEffects object with Gson, and caches the result by sub type. The single
 * instance is built lazily by double-checked locking, and building it also fetches the
 * INoblePrivilege hub.
 */
package com.duowan.makefriends.privilege;

import com.duowan.makefriends.common.provider.xunhuan.api.INoblePrivilege;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.slog.SLog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

import nativemap.java.SmallRoomUserModel;
import nativemap.java.Types;

/**
 * The level privileges a user holds: which sub type (which look) of a privilege the user's grown
 * info names, and the chat bubble effect that a text-effect sub type stands for (the privilege's
 * extend content, a JSON object, read once and kept).
 */
public class PrivilegeModel {

    /**
     * Volatile so the unlocked first check in getInstance sees only a fully built instance made on
     * another thread.
     */
    private static volatile PrivilegeModel instance;

    /**
     * Parsed effects keyed by sub type. The map is a plain HashMap, so it is read and written only
     * inside the synchronized getChatEffects.
     */
    private final Map<Long, ChatEffects> chatEffects = new HashMap<>();

    private PrivilegeModel() {
        // Made once at start (ApplicationProxy): it starts the noble privilege service, which
        // keeps the users' noble grades and hears their changes.
        Transfer.getHub(INoblePrivilege.class);
    }

    public static PrivilegeModel getInstance() {
        if (instance == null) {
            synchronized (PrivilegeModel.class) {
                if (instance == null) {
                    instance = new PrivilegeModel();
                }
            }
        }
        return instance;
    }

    /**
     * The sub type of the privilege typeId (a Types.TPrivilegeId value) in grownInfo, or 0 when
     * the user does not hold it.
     */
    public long getPrivilegeSubType(Types.SUserGrownInfo grownInfo, long typeId) {
        if (grownInfo == null || grownInfo.priId == null) {
            return 0;
        }
        // The first entry with a matching type id wins. Null entries are skipped, and no match
        // gives 0, the same as a missing list.
        for (Types.PrivilegeId id : grownInfo.priId) {
            if (id != null && id.type_id == typeId) {
                return id.sub_type;
            }
        }
        return 0;
    }

    /** The chat effect of the text-effect sub type, or null when the core has none for it. */
    public synchronized ChatEffects getChatEffects(long subType) {
        ChatEffects effects = chatEffects.get(subType);
        if (effects != null) {
            return effects;
        }
        Types.SPrivilegeInfo info = SmallRoomUserModel.getPrivilegeById(
                Types.TPrivilegeId.EPriTypeRoomTextEffect.getValue(), subType);
        // Absent or empty content is not cached, so the next call for this sub type asks the core
        // again.
        if (info == null || info.extendContent == null || info.extendContent.isEmpty()) {
            return null;
        }
        try {
            effects = new Gson().fromJson(info.extendContent, ChatEffects.class);
        } catch (JsonSyntaxException e) {
            SLog.e("PrivilegeModel", "chat effect %d unreadable: %s", subType, e.getMessage());
            return null;
        }
        // Gson gives null for a JSON null literal. Only a real object is kept, so unreadable or
        // null content is parsed again on every call.
        if (effects != null) {
            chatEffects.put(subType, effects);
        }
        return effects;
    }
}
