/*
 * Shows a swipeable guide of 2 pages when the splashType extra is 1 and 4 pages otherwise, with
 * dot pointers marking the current page. Opening it stores the app version under "guide_view" in
 * JsonPreference. The guide ends either when the button on the last page is tapped or when the
 * user drags while the pager rests on the last page; in both cases it finishes and, if the login
 * type is anonymous, opens the login screen. The back key needs two presses within 1.5 seconds to
 * exit the process.
 */
package com.duowan.makefriends.prelogin;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.CommonModel;
import com.duowan.makefriends.framework.slog.JsonPreference;
import com.duowan.makefriends.util.CommonUtils;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GuideActivity extends MakeFriendsActivity {

    /**
     * Set by the first back press and cleared 1500 ms later on a Timer thread.
     */
    private boolean exitPending = false;
    // 启动页类型
    private int splashType = 0;
    // 引导页总页数
    private static int NEW_PAGE_COUNT = 4;
    /**
     * Used instead of NEW_PAGE_COUNT when splashType is 1.
     */
    private static int OLD_PAGE_COUNT = 2;
    /**
     * Fixed in onCreate before the adapter is set, then read by the adapter, the page listener and
     * the button clicks.
     */
    private int pageCount = NEW_PAGE_COUNT;
    private List<ImageView> pointers = new ArrayList<ImageView>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide);

        if (getIntent() != null) {
            splashType = getIntent().getIntExtra("splashType", 0);
        }
        // Stores the current app version under "guide_view" each time the guide opens.
        JsonPreference.save(this, "guide_view", CommonUtils.getAppVersion(this));
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_guide);
        pointers.add((ImageView) findViewById(R.id.iv_pointer_1));
        pointers.add((ImageView) findViewById(R.id.iv_pointer_2));
        pointers.add((ImageView) findViewById(R.id.iv_pointer_3));
        pointers.add((ImageView) findViewById(R.id.iv_pointer_4));

        // Example: splashType 1 gives pageCount 2, so the loop hides the pointers at indices 2 and
        // 3; any other value keeps all four.
        pageCount = splashType == 1 ? OLD_PAGE_COUNT : NEW_PAGE_COUNT;
        for (int i = pageCount; i < pointers.size(); i++) {
            pointers.get(i).setVisibility(View.GONE);
        }
        // A limit equal to the page count keeps every page alive off screen instead of destroying
        // and re-inflating it while swiping.
        viewPager.setOffscreenPageLimit(pageCount);
        viewPager.setAdapter(new ViewPagerAdapter());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Counts how often the finish block has run; the zero check below stops it from
            // running more than once, because onPageScrolled keeps firing during a drag.
            int finishCount = 0;
            // true时说明在滑动操作中出现最后一页。（滑动操作就是滑到的最后一页，而不是默认第一页就是最后一页。）
            boolean isDragging = false;

            @Override
            public void onPageScrolled(int positon, float positionOffset, int positionOffsetPixels) {
                // Offset 0 at position pageCount - 1 while dragging means the pager is resting on
                // the last page and the user is pulling further, for example trying to swipe past
                // the end.
                if (positon == pageCount - 1 && positionOffset == 0f && finishCount == 0 &&
                        isDragging) {
                    finishCount ++ ;
                    finish();
                    PreLoginModel preloginModel = VLApplication.instance().getModel(PreLoginModel.class);
                    // The login screen opens only for the anonymous login type; otherwise the
                    // guide simply closes.
                    if (preloginModel.getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
                        Navigator.INSTANCE.toLogin(GuideActivity.this);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Loops only up to pageCount, so hidden pointers are never touched; the selected
                // page gets the highlight drawable and the rest the plain circle.
                for (int i = 0; i < pageCount; i++) {
                    if (i == position) {
                        pointers.get(position).setImageResource(R.drawable.guide_pointer_selecter_ic);
                    } else {
                        pointers.get(i).setImageResource(R.drawable.circle_pointer_ic);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 1 is ViewPager.SCROLL_STATE_DRAGGING; settling and idle clear the flag, so
                // landing on the last page after a fling has settled does not end the guide.
                isDragging = state == 1;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean needDefaultHandle = true;
        final int backDelayTime = 1500;
        // Repeat events are not filtered here, so holding the back key counts as a second press
        // and exits.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            needDefaultHandle = false;
            if (exitPending) {
                // 退出程序
                getModel(CommonModel.class).exitProcess(this);
            } else {
                exitPending = true;
                Toast.makeText(this, R.string.main_back_bnt_toast_tip, Toast.LENGTH_SHORT).show();
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, backDelayTime);
            }
        }

        if (needDefaultHandle) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * ViewPager数据适配器
     */
    private class ViewPagerAdapter extends PagerAdapter {

        public ViewPagerAdapter() {
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated with no parent and attached by addView below; destroyItem removes it, and
            // isViewFromObject relies on this view being the returned object.
            View guideView = LayoutInflater.from(container.getContext()).inflate(R.layout.prelogin_guide_layout, null);
            ImageView guideImg = (ImageView) guideView.findViewById(R.id.iv_guide);
            ImageView guideBtn = (ImageView) guideView.findViewById(R.id.iv_guide_btn);
            int guideImgResID = 0;
            // Only the last branch of each set shows the button: position 3 and above in the
            // four-page set, position 2 and above in the two-page set.
            if (splashType == 1) {

                if (position == 0) {
                    guideImgResID = R.drawable.guide_old_0;
                    guideBtn.setVisibility(View.GONE);

                } else if (position == 1) {
                    guideImgResID = R.drawable.guide_old_1;
                    guideBtn.setVisibility(View.GONE);

                } else {
                    guideImgResID = R.drawable.guide_old_2;
                    guideBtn.setVisibility(View.VISIBLE);
                }

            } else {

                if (position == 0) {
                    guideImgResID = R.drawable.guide_new_0;
                    guideBtn.setVisibility(View.GONE);

                } else if (position == 1) {
                    guideImgResID = R.drawable.guide_new_1;
                    guideBtn.setVisibility(View.GONE);

                } else if (position == 2) {
                    guideImgResID = R.drawable.guide_new_2;
                    guideBtn.setVisibility(View.GONE);

                } else {
                    guideImgResID = R.drawable.guide_new_3;
                    guideBtn.setVisibility(View.VISIBLE);
                }
            }

            guideImg.setImageResource(guideImgResID);
            guideBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Acts only on the last page, position pageCount - 1, doing the same finish
                    // and optional login as dragging past the end.
                    if (position == pageCount - 1) {
                        finish();
                        PreLoginModel preloginModel = VLApplication.instance().getModel(PreLoginModel.class);
                        if (preloginModel.getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
                            Navigator.INSTANCE.toLogin(GuideActivity.this);
                        }
                    }
                }
            });
            container.addView(guideView);
            return guideView;
        }
    }
}
