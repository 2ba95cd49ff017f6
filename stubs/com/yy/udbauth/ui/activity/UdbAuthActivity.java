package com.yy.udbauth.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.yy.udbauth.ui.fragment.UdbAuthBaseFragment;
import com.yy.udbauth.ui.tools.FragmentHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the UDB auth UI's host screen (missing piece): shows the one page that its intent
 * names in "extra_fragment_class" (FragmentHelper), the intent's extras as the page's arguments,
 * and keeps the list of open auth screens.
 */
public class UdbAuthActivity extends FragmentActivity {
    private static final List<UdbAuthActivity> activities = new ArrayList<UdbAuthActivity>();
    private Fragment page;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
        page = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (page == null) {
            page = FragmentHelper.createFragment(
                    (Class<? extends Fragment>) getIntent().getSerializableExtra("extra_fragment_class"),
                    getIntent().getExtras());
            if (page == null) {
                finish();
                return;
            }
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        }
    }

    @Override
    public void onBackPressed() {
        if (page instanceof UdbAuthBaseFragment && ((UdbAuthBaseFragment) page).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activities.remove(this);
    }

    public static int countActivities() {
        return activities.size();
    }

    public static UdbAuthActivity findActivity(Class<? extends Fragment> pageClass) {
        for (UdbAuthActivity activity : activities) {
            if (activity.page != null && activity.page.getClass() == pageClass) {
                return activity;
            }
        }
        return null;
    }

    public static void finishAll() {
        for (UdbAuthActivity activity : new ArrayList<UdbAuthActivity>(activities)) {
            activity.finish();
        }
    }
}
