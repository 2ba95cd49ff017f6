/*
 * Builds the ranking once, when the view is created, from the room's participants and PKModel's
 * gift value for each user in the current game, and hands the list to PkGameRankingListAdapter.
 * Each row is a FtsPkProto.UserInfo filled from the participant's uid, that value and the user's
 * cached base info.
 */
package com.duowan.makefriends.room.pk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import com.duowan.makefriends.SafeDialogFragment;
import com.duowan.makefriends.common.protocol.nano.FtsPkProto;
import com.duowan.makefriends.model.pk.PKModel;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nativemap.java.NativeMapModel;
import nativemap.java.SmallRoomModel;
import nativemap.java.Types;

/**
 * The ranking of the PK game running in the room: its users by the value of the gifts they have
 * received in the game, highest first; users who received none are not listed.
 */
public class PkGameRankingDialog extends SafeDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature is removed at the start of onCreateView, because a window feature has
        // to be requested before the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_pk_ranking, container, false);
        ((ListView) view.findViewById(R.id.lv_pk_ranking)).setAdapter(new PkGameRankingListAdapter(ranking(), getContext()));
        return view;
    }

    private static List<FtsPkProto.UserInfo> ranking() {
        List<FtsPkProto.UserInfo> users = new ArrayList<>();
        List<Types.SRoomParticipantInfo> members = SmallRoomModel.getAllParticipant();
        // A null participant list gives an empty ranking instead of an error.
        if (members == null) {
            return users;
        }
        for (Types.SRoomParticipantInfo member : members) {
            long value = PKModel.getInstance().getCurrentGameGiftValue(member.uid);
            // Zero and negative values are skipped, so a user with no gifts in this game never
            // gets a row.
            if (value <= 0) {
                continue;
            }
            FtsPkProto.UserInfo user = new FtsPkProto.UserInfo();
            user.uid = member.uid;
            user.rankValue = value;
            Types.SPersonBaseInfo info = NativeMapModel.getUserBaseInfo(member.uid);
            // Without cached base info, the row keeps the proto's default name, portrait and sex;
            // a null sex is written as 0.
            if (info != null) {
                user.nickname = info.nickname;
                user.portrait = info.portrait;
                user.sex = info.sex == null ? 0 : info.sex.getValue();
            }
            users.add(user);
        }
        Collections.sort(users, new Comparator<FtsPkProto.UserInfo>() {
            @Override
            public int compare(FtsPkProto.UserInfo a, FtsPkProto.UserInfo b) {
                // Comparing b before a sorts by value, highest first, and Long.compare avoids the
                // overflow that subtracting two longs could cause. Values 300, 1200 and 50 come
                // out as 1200, 300, 50; Collections.sort is stable, so users with equal values
                // keep their participant order.
                return Long.compare(b.rankValue, a.rankValue);
            }
        });
        return users;
    }
}
