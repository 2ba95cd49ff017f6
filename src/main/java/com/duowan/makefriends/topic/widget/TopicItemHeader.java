/*
 * Renders the header row of one topic post: the poster's avatar, gender icon, nickname, level
 * badge, location and relative submit time. All three constructors go through initView, which
 * inflates the layout, caches the child views and sends taps on the avatar, nickname, location and
 * time to the one onClick. onClick reads the userInfo stored by setHeaderInfo, so setHeaderInfo
 * has to run before any of those taps. setHeaderInfo picks an anonymous or a normal styling, and
 * only for normal posters does it ask updateLevelTag to show and position the level badge next to
 * the nickname.
 */
package com.duowan.makefriends.topic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.makefriends.common.TimeUtil;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.ui.widget.PersonCircleImageView;
import com.duowan.makefriends.framework.util.StringUtils;
import com.duowan.makefriends.person.PersonInfoActivity;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.person.widget.LevelTagView;
import com.duowan.makefriends.topic.data.TopicUserInfo;
import com.duowan.xunhuan.R;

import nativemap.java.NativeMapModel;
import nativemap.java.SmallRoomUserModel;
import nativemap.java.Types;

public class TopicItemHeader extends RelativeLayout implements View.OnClickListener {
    private PersonCircleImageView avatar;
    private ImageView genderIcon;
    private TextView nickName;
    private LevelTagView levelTag;
    private TextView location;
    private TextView time;
    private TextView anonymousText;
    private ImageView locationIcon;
    /**
     * The poster last passed to setHeaderInfo; onClick reads its uid and anonymous flag, and
     * updateLevelTag reads its uid.
     */
    private TopicUserInfo userInfo;
    /**
     * Kept from the constructor so onClick has a context to start the profile screen with.
     */
    private Context context;

    public TopicItemHeader(Context context) {
        super(context);
        initView(context);
    }

    public TopicItemHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TopicItemHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.topic_item_head, this);
        avatar = (PersonCircleImageView) findViewById(R.id.iv_portrait);
        genderIcon = (ImageView) findViewById(com.duowan.makefriends.R.id.iv_gender);
        nickName = (TextView) findViewById(R.id.tv_nick);
        levelTag = (LevelTagView) findViewById(R.id.ltv_level);
        location = (TextView) findViewById(R.id.tv_location);
        time = (TextView) findViewById(R.id.tv_time);
        anonymousText = (TextView) findViewById(R.id.tv_topic_header_anonymous);
        locationIcon = (ImageView) findViewById(R.id.iv_location);
        avatar.setOnClickListener(this);
        nickName.setOnClickListener(this);
        location.setOnClickListener(this);
        time.setOnClickListener(this);
        // This runs after super() has applied any XML attributes, so it replaces layout-supplied
        // padding: rhythm_10 top and bottom, 0 left and right.
        int padding = getResources().getDimensionPixelSize(R.dimen.rhythm_10);
        TopicItemHeader.this.setPadding(0, padding, 0, padding);
        // This is only an initial background; setHeaderInfo replaces it with a drawable in both of
        // its branches.
        TopicItemHeader.this.setBackgroundColor(getResources().getColor(R.color.common_bg_default));
    }

    @Override
    public void onClick(View view) {
        // Every registered child opens the same profile, and the poster's anonymous flag is passed
        // along with the uid.
        PersonInfoActivity.navigate(context, userInfo.uid, userInfo.anonymous());
    }

    /**
     * Both branches set the same views' colours, icons, background and visibility, so a header
     * that is bound again to a different poster does not keep the previous poster's styling.
     */
    public void setHeaderInfo(TopicUserInfo userInfo) {
        this.userInfo = userInfo;
        // Any sex value other than EMale, including an unset one, gets the female placeholder.
        if ((userInfo.sex == Types.TSex.EMale.getValue())) {
            Images.with(this).loadPortrait(userInfo.userHead).placeholder(R.drawable.topic_icon_default_male).into(avatar);
        } else {
            Images.with(this).loadPortrait(userInfo.userHead).placeholder(R.drawable.topic_icon_default_female).into(avatar);
        }

        if (userInfo.anonymous()) {
            //匿名用户
            anonymousText.setVisibility(View.VISIBLE);
            // Anonymous posters never show a level badge, and updateLevelTag is not called for
            // them.
            levelTag.setVisibility(View.GONE);
            TopicItemHeader.this.setBackgroundResource(R.drawable.topic_guest_bg_ic);
            nickName.setTextColor(getResources().getColor(R.color.white));
            if ((userInfo.sex == Types.TSex.EMale.getValue())) {
                genderIcon.setImageResource(R.drawable.topic_anonymous_male);
            } else {
                genderIcon.setImageResource(R.drawable.topic_anonymous_female);
            }
            location.setTextColor(getResources().getColor(R.color.topic_header_anonymous));
            time.setTextColor(getResources().getColor(R.color.topic_header_anonymous));
            locationIcon.setImageResource(R.drawable.topic_location_anonymous_ic);
        } else {
            if ((userInfo.sex == Types.TSex.EMale.getValue())) {
                genderIcon.setImageResource(R.drawable.common_male_with_border);
            } else {
                genderIcon.setImageResource(R.drawable.common_female_with_border);
            }
            nickName.setTextColor(getResources().getColor(R.color.default_text_color));
            location.setTextColor(getResources().getColor(R.color.third_text_color));
            time.setTextColor(getResources().getColor(R.color.third_text_color));
            anonymousText.setVisibility(View.GONE);
            TopicItemHeader.this.setBackgroundResource(R.drawable.bg_topic_item_top);
            locationIcon.setImageResource(R.drawable.topic_location_ic);

            // This runs after the normal styling so the badge's visibility and the margins are
            // decided last.
            updateLevelTag();
        }
        nickName.setText(userInfo.userName);

        // Province and city are resolved to display text. An empty result falls back to the
        // default city string rather than leaving the label blank.
        String cityString = NativeMapModel.getCityStr(userInfo.province, userInfo.city);
        if (StringUtils.isEmpty(cityString)) {
            location.setText(R.string.topic_default_city);
        } else {
            location.setText(cityString);
        }
        // The timestamp is shown in relative form through TimeUtil.
        time.setText(TimeUtil.formatRelative(userInfo.submitTime));
    }

    public void setHeaderVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden header takes no space in its parent.
        setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 更新头像徽章信息
     */
    private void updateLevelTag() {
        // The badge is shown only when PersonModel grants the level-mark privilege for this uid's
        // growth info; otherwise it is hidden.
        Types.SUserGrownInfo grownInfo = SmallRoomUserModel.getUserGrownInfo(userInfo.uid);
        if (PersonModel.hasLevelMarkPrivilege(grownInfo)) {
            levelTag.setLevel(grownInfo);
            levelTag.setVisibility(View.VISIBLE);
        } else {
            levelTag.setVisibility(View.GONE);
        }
        // The badge width is read after its visibility is settled. The casts below require the
        // nickname and the badge to sit inside a LinearLayout in topic_item_head.
        int tagWidth = levelTag.getTagViewWith();
        LinearLayout.LayoutParams nickNameParams = (LinearLayout.LayoutParams) nickName.getLayoutParams();
        LinearLayout.LayoutParams levelTagParams = (LinearLayout.LayoutParams) levelTag.getLayoutParams();
        // Example: a tagWidth of 60 gives the nickname a right margin of 80 and the badge a left
        // margin of -75. The badge then sits 5 px past the end of the nickname, inside the space
        // that margin reserves.
        if(levelTag.getVisibility() == VISIBLE){
            nickNameParams.rightMargin = tagWidth + 20;
            levelTagParams.leftMargin = -tagWidth - 15;
        } else {
            nickNameParams.rightMargin = 0;
        }
    }

}
