/*
 * Launch screen with a pager of guide images, dots that follow and select pages, and login and
 * register buttons that both report statistics events. guideImages is empty, so the pager gets no
 * pages and initDots reads no dots; the dot logic checks its bounds against that array's length.
 * Register first checks for a network connection. The back key needs two presses within 1.5
 * seconds to exit the process.
 */
package com.duowan.makefriends.prelogin;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.CommonModel;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.msg.adapter.SmileFacePagerAdapter;
import com.duowan.makefriends.util.Navigator;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@Deprecated
public class LaunchActivity extends MakeFriendsActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener{

    /**
     * Drawable ids for the pages; its length sets the page count and how many dots are read from
     * the layout.
     */
    private static final int[] guideImages = {
    };
    private ViewPager viewPager;
    private SmileFacePagerAdapter pagerAdapter;
    private List<View> pageViews;
    private ImageView[] dots;
    private int currentPage;

    private boolean exitPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.prelogin_launchpage);
        pageViews = new ArrayList<View>();
        ImageView imageView;

        // Each id is loaded into a new ImageView through Images, and the list is handed to
        // SmileFacePagerAdapter.
        for (int i = 0; i < guideImages.length; i++) {
            imageView = new ImageView(this);
            Images.with(this)
                    .load(guideImages[i])
                    .into(imageView);

            pageViews.add(imageView);
        }
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setPageMargin(0);
        pagerAdapter = new SmileFacePagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        // The activity is its own page listener, so swipes keep the dots in step.
        viewPager.setOnPageChangeListener(this);

        initDots();

        Button loginBtn = (Button) findViewById(R.id.btn_login);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsLogic.getInstance().reportEvent("v2_Login_Login");
                Navigator.INSTANCE.toLogin(LaunchActivity.this);
                // Login finishes this screen, so backing out of login does not return here;
                // register leaves it open.
                finish();
            }
        });

        Button registerBtn = (Button) findViewById(R.id.btn_register);
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsLogic.getInstance().reportEvent("v2_Register_Login");
                StatisticsLogic.getInstance().reportEvent("v2.2_Register_Login");
                CommonModel commonModel = getModel(CommonModel.class);
                // Without a network connection, a toast is shown and registration does not open.
                if(!commonModel.hasNetwork()) {
                    Toast.makeText(LaunchActivity.this, R.string.prelogin_noNetworkTip, Toast.LENGTH_SHORT).show();
                    return;
                }
                Navigator.INSTANCE.toRegister(LaunchActivity.this, "", getResources().getString(R.string.prelogin_userregister));
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean needDefaultHandle = true;
        final int backDelayTime = 1500;
        // Only the first down event counts; held-key repeats fall through to default handling, and
        // a second press within 1500 ms exits.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            needDefaultHandle = false;
            if (!exitPending) {
                exitPending = true;
                Toast.makeText(this, R.string.main_back_bnt_toast_tip,
                        Toast.LENGTH_SHORT).show();
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, backDelayTime);
            } else {
                //退出程序
                getModel(CommonModel.class).exitProcess(LaunchActivity.this);
            }
        }

        if (needDefaultHandle) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Dots are the first guideImages.length children of the layout, each tagged with its index for
     * onClick; the disabled dot marks the current page. Example: with 3 images, children 0 to 2
     * are used and dot 0 starts disabled.
     */
    private void initDots() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll);
        dots = new ImageView[guideImages.length];

        for (int i = 0; i < guideImages.length; i++) {
            dots[i] = (ImageView) linearLayout.getChildAt(i);
            dots[i].setEnabled(true);
            dots[i].setOnClickListener(this);
            dots[i].setTag(i);
        }

        currentPage = 0;
        // Keeps an empty array from indexing dots[0].
        if(guideImages.length > 0) {
            dots[currentPage].setEnabled(false);
        }
    }

    private void goToPage(int page) {
        // Out-of-range pages are ignored.
        if (page < 0 || page >= guideImages.length) return;

        viewPager.setCurrentItem(page);
    }

    private void selectDot(int pos) {
        // Ignores out-of-range positions and the page already selected; otherwise it disables the
        // new dot and re-enables the old one.
        if (pos < 0 || pos > guideImages.length - 1 || currentPage == pos) return;

        dots[pos].setEnabled(false);
        dots[currentPage].setEnabled(true);

        currentPage = pos;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectDot(position);
    }

    @Override
    public void onClick(View view) {
        // The tag set in initDots is the dot's Integer index.
        int pos = (Integer) view.getTag();

        goToPage(pos);
        // setCurrentItem can also reach selectDot through onPageSelected; whichever call runs
        // second returns early because currentPage already equals pos.
        selectDot(pos);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops references to the page views and dots once the activity is destroyed.
        pageViews = null;
        for (int i = 0; i < guideImages.length; i++) {
            dots[i] = null;
        }
        dots = null;
    }
}
