/*
 * Shows a slide-in panel listing the engagement candidates of one sex. LEFT shows male candidates
 * and enters from the right screen edge; RIGHT shows female candidates and enters from the left.
 * Construction inflates the matching layout, registers with NotificationCenter and, through
 * applyHolingMode, sends the first candidate request. onCandidateResponse rebuilds the row of
 * CandidateAvatar tiles, and onUserCharacter fills in the current user's rank and character. show
 * adds the view to the activity content the first time; show and hide then run a translate
 * animation whose end listener sets the final margins.
 */
package com.duowan.makefriends.engagement.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.engagement.EngagementCallbacks;
import com.duowan.makefriends.engagement.EngagementModel;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.util.List;

import nativemap.java.Types;

public class CandidateView extends LinearLayout implements EngagementCallbacks.CandidateResponseCallback,EngagementCallbacks.UserCharacterCallback{

    /**
     * Collects attachView, direction (default LEFT) and duration (default 1000, passed to
     * setDuration); show and hide return early without attachView, and its context must be an
     * Activity.
     */
    public static class Builder {
        private View attachView;
        private Direction direction = Direction.LEFT;
        private long duration = 1000;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder attachView(View attachView) {
            this.attachView = attachView;
            return this;
        }

        public Builder direction(Direction direction) {
            this.direction = direction;
            return this;
        }

        public Builder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public CandidateView build() {
            return new CandidateView(context, attachView, direction, duration);
        }
    }

    public enum Direction {
        RIGHT, LEFT
    }

    private View attachView;
    private Direction direction;
    private EngagementModel model;
    private TranslateAnimation animation;
    private Context context;
    private LinearLayout candidateLayout;
    private HorizontalScrollView scrollView;
    private View panel;
    /**
     * 90% of the screen width, computed in show and reused by hide and updateMargins; it stays 0
     * until show runs.
     */
    private int panelWidth;
    /**
     * Top margin of the panel: the attach view's y within the content view plus the sideOffset
     * given to show.
     */
    private int panelTopOffset;
    private long duration;
    /**
     * Set when each animation starts, so updateMargins at its end places the panel for the new
     * state.
     */
    private boolean shown;
    private ImageView closeView;
    private TextView numView;
    private TextView pattenView;
    private TextView textView;


    /**
     * Used alone, this constructor leaves attachView and model null, so show and hide return at
     * once.
     */
    public CandidateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CandidateView(Context context, View attachView, Direction direction, long duration) {
        this(context, null);
        this.attachView = attachView;
        this.direction = direction;
        this.duration = duration;
        // The model must be set before registerObserver, whose applyHolingMode reads its key info.
        model = VLApplication.instance().getModelManager().getModel(EngagementModel.class);
        if (this.direction == Direction.LEFT) {
            // With attachToRoot true, inflate returns this view, so panel is the CandidateView
            // itself.
            panel = LayoutInflater.from(context).inflate(R.layout.engagement_candidate_man_cell, this, true);
            closeView = (ImageView) panel.findViewById(R.id.engagement_candidate_man_cell_close);
            numView = (TextView) panel.findViewById(R.id.engagement_candidate_man_cell_num);
            pattenView = (TextView) panel.findViewById(R.id.engagement_candidate_man_cell_patten);
            textView = (TextView) panel.findViewById(R.id.engagement_candidate_man_cell_text);
            candidateLayout = (LinearLayout) panel.findViewById(R.id.engagement_candidate_man_cell_layout);
            scrollView = (HorizontalScrollView) panel.findViewById(R.id.engagement_candidate_man_cell_scroll);
        } else {
            panel = LayoutInflater.from(context).inflate(R.layout.engagement_candidate_woman_cell, this, true);
            closeView = (ImageView) panel.findViewById(R.id.engagement_candidate_woman_cell_close);
            numView = (TextView) panel.findViewById(R.id.engagement_candidate_woman_cell_num);
            pattenView = (TextView) panel.findViewById(R.id.engagement_candidate_woman_cell_patten);
            textView = (TextView) panel.findViewById(R.id.engagement_candidate_woman_cell_text);
            candidateLayout = (LinearLayout) panel.findViewById(R.id.engagement_candidate_woman_cell_layout);
            scrollView = (HorizontalScrollView) panel.findViewById(R.id.engagement_candidate_woman_cell_scroll);
        }
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
        // swallows clicks so they don't reach views underneath
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Runs last because it writes pattenView and sends the first candidate request.
        registerObserver();
    }

    private void registerObserver() {
        NotificationCenter.INSTANCE.addObserver(this);
        applyHolingMode();
    }

    public void unregisterObserver() {
        NotificationCenter.INSTANCE.removeObserver(this);
    }

    private void applyHolingMode() {
        setHolingMode(model.getKeyInfo().holingMode);
    }

    public boolean isPanelShown() {
        return shown;
    }

    /**
     * Modes other than auto and manual leave the label as is; a candidate request is sent in every
     * case.
     */
    public void setHolingMode(Types.THolingMode mode) {
        switch (mode) {
            case EHolingModeAuto:
                pattenView.setText(getResources().getString(R.string.engagement_holing_auto));
                break;
            case EHolingModeManual:
                pattenView.setText(getResources().getString(R.string.engagement_holing_manual));
                break;
            default:
                break;
        }
        requestCandidates();
    }

    public void requestCandidates() {
        if (direction == Direction.LEFT) {
            model.sendGetCandidateRequest(Types.TSex.EMale);
        } else {
            model.sendGetCandidateRequest(Types.TSex.EFemale);
        }
    }

    @Override
    public void onUserCharacter(long character, int order) {
        // Only the current user's tile is updated; order is zero-based, so order 0 shows badge 1.
        for (int i = 0; i < candidateLayout.getChildCount(); i++) {
            if (candidateLayout.getChildAt(i) instanceof CandidateAvatar) {
                CandidateAvatar candidateAvatar = (CandidateAvatar) candidateLayout.getChildAt(i);
                if (candidateAvatar.getUid() == model.getMyUid()) {
                    candidateAvatar.setNumber(order + 1, direction == Direction.LEFT);
                    candidateAvatar.setRp(character);
                }
            }
        }
    }

    @Override
    public void onCandidateResponse(List<Types.SCandidateInfo> infos, Types.TSex sex) {
        // Male data feeds only a LEFT panel and female data only a RIGHT one (&& binds tighter
        // than ||); every matching response rebuilds the whole row.
        if (sex == Types.TSex.EMale && direction == Direction.LEFT || sex == Types.TSex.EFemale && direction == Direction.RIGHT) {
            candidateLayout.removeAllViews();
            if (infos != null && infos.size() > 0) {
                textView.setVisibility(INVISIBLE);
                scrollView.setVisibility(VISIBLE);
                numView.setText(String.valueOf(infos.size()));
                // Spacing for four avatars across the scroll width with padding on both ends,
                // split into three gaps; before the panel is first laid out, the scroll width is
                // the panel's, the 90% of the screen width that show gives it.
                int mar = ((scrollView.getMeasuredWidth() > 0 ? scrollView.getMeasuredWidth() : getScreenSize().x * 9 / 10) - (int) getResources().getDimension(R.dimen.engagement_candidate_size_width) * 4 - (int) getResources().getDimension(R.dimen.engagement_candidate_padding) * 2) / 3;
                // One LayoutParams instance is shared by all tiles; e.g. scroll width 900, tile
                // width 180 and padding 30 give mar = (900 - 720 - 60) / 3 = 40.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Male tiles take the gap on their right; female tiles take it on their left and
                // are added in reverse, so the first female candidate ends up at the far right.
                if (sex == Types.TSex.EMale) {
                    params.setMargins(0, 0, mar, 0);
                } else {
                    params.setMargins(mar, 0, 0, 0);
                }
                boolean isCanShow = false;
                for (int i = 0; i < infos.size(); i++) {
                    Types.SCandidateInfo info;
                    if (sex == Types.TSex.EMale) {
                        info = infos.get(i);
                    } else {
                        info = infos.get(infos.size() - 1 - i);
                    }
                    long uid = info.uid;
                    CandidateAvatar avatarView = new CandidateAvatar(context);
                    avatarView.setUid(uid);
                    avatarView.setRp(info.character);
                    avatarView.setNumber(-1, direction == Direction.LEFT);
                    // uid 0 never counts as the current user; that tile uses the model's portrait
                    // and, when positive, its cached character, and the character query is
                    // answered in onUserCharacter.
                    if (uid == model.getMyUid() && uid > 0) {
                        avatarView.setName(getResources().getString(R.string.engagement_me));
                        avatarView.setUrl(model.getMyPortrait());
                        if (model.getCharacter() > 0) {
                            avatarView.setRp(model.getCharacter());
                        }
                        model.sendQueryUserCharacterReq();
                    } else {
                        // Other candidates need cached base info; an empty nickname is replaced in
                        // the cached UserInfo too, and a missing entry leaves the tile without
                        // name or picture.
                        UserInfo userInfo = model.getUserBaseInfo(uid);
                        if (userInfo != null) {
                            if (userInfo.nickname.equals("")) {
                                userInfo.nickname = getResources().getString(R.string.engagement_me);
                            }
                            avatarView.setName(userInfo.nickname);
                            avatarView.setUrl(userInfo.portrait);
                        } else {
                            isCanShow = true;
                        }
                    }
                    candidateLayout.addView(avatarView, params);
                }
                // some user info was missing, ask again
                if (isCanShow){
                    requestCandidates();
                }
            } else {
                // A null or empty list shows the placeholder text and a count of 0.
                scrollView.setVisibility(INVISIBLE);
                textView.setVisibility(VISIBLE);
                numView.setText(String.valueOf(0));
            }
        }

    }

    /**
     * Slides the panel in.
     */
    public void show(int sideOffset) {
        if (attachView == null || panel == null) {
            return;
        }
        Point attachViewCoordinates = getAttachViewCoordinates();
        panelWidth = getScreenSize().x * 9 / 10;
        panelTopOffset = attachViewCoordinates.y + sideOffset;
        // The first show places the panel just off screen, LEFT at x = screen width and RIGHT at x
        // = -panelWidth, with the attach view's height.
        if (panel.getParent() == null) {
            //add panel to activity content view
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(panelWidth, attachView.getMeasuredHeight());
            if (direction == Direction.LEFT) {
                params.setMargins(getScreenSize().x, panelTopOffset, 0, 0);
            } else {
                params.setMargins(-panelWidth, panelTopOffset, 0, 0);
            }
            addToContent(panel, params);
        }

        // The panel moves by its full width; with fillAfter false it would snap back, so the
        // listener sets the end position through updateMargins.
        if (direction == Direction.LEFT) {
            animation = new TranslateAnimation(0, -panelWidth, 0, 0);
        } else {
            animation = new TranslateAnimation(0, panelWidth, 0, 0);
        }
        animation.setDuration(duration);
        animation.setFillAfter(false);
        animation.setAnimationListener(new CandidateAnimationListener());
        panel.startAnimation(animation);
        shown = true;
        attachView.setVisibility(INVISIBLE);
    }

    /**
     * Dismiss the panel
     */
    public void hide() {
        if (attachView == null || panel == null) {
            return;
        }
        // Reverses show with the panelWidth from the last show; shown is cleared first so
        // updateMargins then puts the panel off screen.
        if (direction == Direction.LEFT) {
            animation = new TranslateAnimation(0, panelWidth, 0, 0);
        } else {
            animation = new TranslateAnimation(0, -panelWidth, 0, 0);
        }
        animation.setDuration(duration);
        animation.setFillAfter(false);
        animation.setAnimationListener(new CandidateAnimationListener());
        panel.startAnimation(animation);
        shown = false;
        attachView.setVisibility(VISIBLE);
    }

    private void updateMargins() {
        // Needs the FrameLayout.LayoutParams given by addToContent; on a 1080-px screen with
        // panelWidth 972, LEFT sits at 108 shown and 1080 hidden, RIGHT at 0 and -972.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) panel.getLayoutParams();
        if (direction == Direction.LEFT) {
            if (shown) {
                params.setMargins(getScreenSize().x - panelWidth, panelTopOffset, 0, 0);
            } else {
                params.setMargins(getScreenSize().x, panelTopOffset, 0, 0);
            }
        } else {
            if (shown) {
                params.setMargins(0, panelTopOffset, 0, 0);
            } else {
                params.setMargins(-panelWidth, panelTopOffset, 0, 0);
            }
        }
        panel.setLayoutParams(params);
    }

    /**
     * Adds the panel to the activity content view.
     *
     * @param panel        The {@code Panel} view to add to parent.
     * @param layoutParams FrameLayout.LayoutParams.
     */
    private void addToContent(View panel, FrameLayout.LayoutParams layoutParams) {
        try {
            // The ViewGroup cast is what can throw here; it is rethrown with a fixed message.
            ViewGroup content = (ViewGroup) getActivityContentView();
            content.addView(panel, layoutParams);
        } catch (ClassCastException e) {
            throw new ClassCastException("layoutParams must be an instance of FrameLayout.LayoutParams.");
        }
    }

    private Point getAttachViewCoordinates() {
        int[] coords = new int[2];
        attachView.getLocationOnScreen(coords);
        Rect rect = new Rect();
        getActivityContentView().getWindowVisibleDisplayFrame(rect);
        // Converts screen coordinates into the content view's: x drops the width the content lacks
        // against the screen, y drops the visible frame's bottom minus the content height; frame
        // top 60, height 1860, content 1700 and screen y 500 give 500 - 220 = 280.
        coords[0] -= getScreenSize().x - getActivityContentView().getMeasuredWidth();
        coords[1] -= rect.top + rect.height() - getActivityContentView().getMeasuredHeight();
        return new Point(coords[0], coords[1]);
    }

    public View getActivityContentView() {
        try {
            // The attach view's context must be an Activity; its android.R.id.content view is the
            // parent the panel is added to.
            return ((Activity) attachView.getContext()).getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (ClassCastException e) {
            throw new ClassCastException("Please provide an Activity context for this FloatingActionMenu.");
        }
    }

    /**
     * Display size in pixels from the attach view's window manager, so attachView must be set.
     */
    private Point getScreenSize() {
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        return point;
    }

    private WindowManager getWindowManager() {
        return (WindowManager) attachView.getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    class CandidateAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Sets the end position before clearing the animation, so the panel does not jump back
            // to its start.
            updateMargins();
            panel.clearAnimation();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
