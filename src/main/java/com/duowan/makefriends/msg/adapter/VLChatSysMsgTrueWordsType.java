/*
 * Binds the truth-game entry row in a VLListView and manages a one-time guide image on it. The
 * guide shows while the IS_MSG_TRUE_WORDS_GUIDE_SHOWED flag is unset in the current user's
 * preferences and the user is logged in. Tapping the row reports the click, sets the flag for a
 * logged-in user and opens the game. onViewCreate must run before any update or click, since it
 * stores the context that the preferences and navigation use.
 */
package com.duowan.makefriends.msg.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.common.Utils;
import com.duowan.makefriends.sdkwrapper.SdkWrapper;
import com.duowan.makefriends.statistics.DiscoverTabStatistics;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;

import nativemap.java.NativeMapModel;

public class VLChatSysMsgTrueWordsType implements VLListView.VLListViewType<Integer> {

    public static final String IS_MSG_TRUE_WORDS_GUIDE_SHOWED = "IS_MSG_TRUE_WORDS_GUIDE_SHOWED";

    /**
     * Taken from the list view in onViewCreate and shared by every later update and click.
     */
    private Context mContext;

    private static class TrueWordHolder {
        ImageView guideImage;
    }

    @Override
    public View onViewCreate(VLListView listView, final int viewType, LayoutInflater layoutInflater, Integer item, Object userObject) {
        View view = layoutInflater.inflate(R.layout.item_msg_truewords, null);
        mContext = listView.getContext();
        return view;
    }

    /**
     * The preferences file is named after the current user's uid, so each account keeps its own
     * guide flag.
     */
    private SharedPreferences getSharedPreferences() {
        return mContext
                .getSharedPreferences(Long.toString(NativeMapModel.myUid()), Context.MODE_PRIVATE);
    }

    @Override
    public void onViewUpdate(VLListView listView, final int position, final View convertView, final Integer item, Object userObject) {
        final TrueWordHolder holder;
        if (convertView.getTag() instanceof TrueWordHolder) {
            holder = (TrueWordHolder) convertView.getTag();
        } else {
            holder = new TrueWordHolder();
            holder.guideImage = (ImageView) convertView.findViewById(R.id.guide_image);
        }

        if (!getSharedPreferences().getBoolean(IS_MSG_TRUE_WORDS_GUIDE_SHOWED, false) && SdkWrapper.instance().isUserLogin()) {
            holder.guideImage.setVisibility(View.VISIBLE);
        } else {
            holder.guideImage.setVisibility(View.GONE);
        }

        // Statistics are reported before the login check, so taps by logged-out users are counted
        // too. The flag is written with commit, which saves synchronously; the guide image itself
        // hides only on the next update.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsLogic.getInstance().reportEvent("v2_3_PlayTruth_Message");
                DiscoverTabStatistics.reportTabClick("truth_click", "3");
                if (Utils.checkLoginForContext(mContext)) {
                    if (!getSharedPreferences().getBoolean(IS_MSG_TRUE_WORDS_GUIDE_SHOWED, false)) {
                        SharedPreferences.Editor editor = getSharedPreferences().edit();
                        editor.putBoolean(IS_MSG_TRUE_WORDS_GUIDE_SHOWED, true);
                        editor.commit();
                    }
                    Navigator.INSTANCE.toTruthGame(mContext);
                }

            }
        });
    }
}
