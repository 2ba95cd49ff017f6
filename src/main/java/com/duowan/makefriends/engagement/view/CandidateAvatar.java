/*
 * Shows one candidate as an Avatar with a number badge, a name and a character value; the uid is
 * stored on the inner Avatar and read back on click. A click opens the candidate's profile, or,
 * for an anonymous login, sets the join status to 2 and goes to login.
 */
package com.duowan.makefriends.engagement.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.makefriends.person.PersonInfoActivity;
import com.duowan.makefriends.prelogin.PreLoginModel;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.vl.VLActivity;
import com.duowan.xunhuan.R;

public class CandidateAvatar extends FrameLayout {

    private Avatar avatarView;
    private TextView numberView;
    private TextView nameView;
    private TextView rpView;

    public CandidateAvatar(Context context) {
        this(context, null);
    }

    public CandidateAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this FrameLayout; the layout must hold an Avatar with id candidate_avatar
        // and the three TextViews.
        View view = LayoutInflater.from(context).inflate(R.layout.engagement_candidate_avatar, this, true);
        avatarView = (Avatar) view.findViewById(R.id.candidate_avatar);
        numberView = (TextView) view.findViewById(R.id.candidate_avatar_num);
        nameView = (TextView) view.findViewById(R.id.candidate_avatar_name);
        rpView = (TextView) view.findViewById(R.id.candidate_avatar_rp);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view's context must be a VLActivity for the model lookup to work.
                if (((VLActivity) view.getContext()).getModel(PreLoginModel.class).getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
                    PreLoginModel preLoginModel = ((VLActivity) view.getContext()).getModel(PreLoginModel.class);
                    preLoginModel.setJoinStatus(2);
                    Navigator.instance.navigateToLogin(getContext());
                    return;
                }
                PersonInfoActivity.start(view.getContext(), getUid());
            }
        });
    }

    public void setCandidateAvatarRoundColor(int color) {
        // Ring and background get the same colour, so the gaps between the arcs vanish and the
        // ring reads as one solid circle.
        avatarView.setRingHighlight(true, color, color);
    }

    public void setNumber(int n, boolean b) {
        // A negative n hides the badge with INVISIBLE, which keeps its space; b picks the man
        // background, otherwise the woman one.
        if (n >= 0) {
            numberView.setText(String.valueOf(n));
            numberView.setVisibility(VISIBLE);
            if (b) {
                //变成男圈
                numberView.setBackgroundResource(R.drawable.engagement_select_state_man);
            } else {
                //变成女圈
                numberView.setBackgroundResource(R.drawable.engagement_select_state_woman);
            }
        } else {
            numberView.setVisibility(INVISIBLE);
        }
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setRp(long rp) {
        // The long is formatted directly, so 42 shows as 人品:42.
        rpView.setText(String.format("人品:%d", rp));
    }

    public void setUrl(String url) {
        avatarView.setAvatarUrl(url);
    }

    public void setUid(long uid) {
        avatarView.setUid(uid);
    }

    public long getUid() {
        return avatarView.getUid();
    }
}
