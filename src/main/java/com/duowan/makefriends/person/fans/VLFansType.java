/*
 * Renders one row of a list whose items are user ids, showing the user's portrait, nickname,
 * gender and age, and signature; tapping the row opens PersonInfoActivity for that user.
 * onViewCreate only inflates the row layout. onViewUpdate caches the child views in a ViewHolder
 * on the row's tag, then fills them from IPersonal's user info, or shows loading placeholders when
 * that info is not yet available.
 */
package com.duowan.makefriends.person.fans;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.duowan.makefriends.common.prersonaldata.IPersonal;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.makefriends.framework.ui.widget.PersonCircleImageView;
import com.duowan.makefriends.person.PersonInfoActivity;
import com.duowan.makefriends.person.layout.PersonGenderAgeLayout;
import com.duowan.xunhuan.R;

import com.duowan.makefriends.common.Utils;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.image.Images;

import com.duowan.makefriends.framework.slog.SLog;

public class VLFansType implements VLListView.VLListViewType<Long> {
    private static final String TAG = "VLFansType";

    @Override
    public View onViewCreate(VLListView listView, int position, LayoutInflater inflater, Long userId, Object tag) {
        // Inflated without a parent; all content is filled in by onViewUpdate.
        return inflater.inflate(R.layout.layout_fans_item, null);
    }

    @Override
    public void onViewUpdate(VLListView listView, int position, View view, final Long userId, Object tag) {
        // A null id returns before anything is set, so the row keeps whatever it last showed and
        // its old click target.
        if (userId == null) {
            SLog.e(TAG, "null data onViewUpdate");
            return;
        }
        // Rows are reused, so after the first update the tag already holds a ViewHolder and
        // findViewById runs only once per row view.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder();
            viewHolder.portraitView = (PersonCircleImageView) view.findViewById(R.id.portrait);
            viewHolder.nameView = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.genderAgeView = (PersonGenderAgeLayout) view.findViewById(R.id.gender_age);
            viewHolder.signatureView = (TextView) view.findViewById(R.id.tv_signature);
            viewHolder.dividerView = view.findViewById(R.id.divider);
            view.setTag(viewHolder);
        }
        // The info may not be loaded yet; in that case a default portrait and loading text stand
        // in.
        UserInfo userInfo = Transfer.getImpl(IPersonal.class).getUserInfo(userId);
        if (userInfo == null) {
            viewHolder.portraitView.setImageResource(com.duowan.makefriends.R.drawable.topic_icon_default_male);
            viewHolder.nameView.setText(R.string.common_loading);
            // Each branch sets every child view because a reused row may still show another user;
            // the gender-age view is hidden while loading and made visible again in the other
            // branch.
            viewHolder.genderAgeView.setVisibility(View.GONE);
            viewHolder.signatureView.setText(R.string.common_loading);
        } else {
            Images.with(view).loadPortrait(userInfo.portrait).placeholder(com.duowan.makefriends.R.drawable.topic_icon_default_male).into(viewHolder.portraitView);
            viewHolder.nameView.setText(userInfo.nickname);
            viewHolder.genderAgeView.setVisibility(View.VISIBLE);
            // Age is computed from the birthday, and sex is passed as its numeric value.
            viewHolder.genderAgeView.setGenderAgeView(userInfo.sex.getValue(), Utils.getAgeFromBirthday(userInfo.birthday));
            viewHolder.signatureView.setText(userInfo.motto);
        }
        // The divider is hidden only when position equals the list size. With 5 items at positions 0 to
        // 4, position never reaches 5, so a 0-based position always shows the divider.
        if (position == listView.getAllData(VLFansType.class).size()) {
            viewHolder.dividerView.setVisibility(View.GONE);
        } else {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on every update so it captures the id currently bound to this
        // row.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonInfoActivity.start(v.getContext(), userId);
            }
        });
    }

    /**
     * Holds a row's child views so later updates skip the lookups.
     */
    public class ViewHolder {
        public View dividerView;
        public PersonGenderAgeLayout genderAgeView;
        public TextView nameView;
        public TextView signatureView;
        public PersonCircleImageView portraitView;

        public ViewHolder() {
        }
    }
}
