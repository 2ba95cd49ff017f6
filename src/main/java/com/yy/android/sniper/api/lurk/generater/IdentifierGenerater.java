/*
 * Builds readable identifier strings for views. An identifier starts with the activity's simple
 * class name and walks up the parent chain, adding markers for list and recycler parents. The walk
 * stops at a fragment root registered through addFragmentName, at the window's decor view, or at
 * the top of the chain. TextView text along the way is folded into the view's name. Views whose
 * context is not an Activity get an "unknown" prefix instead.
 */
package com.yy.android.sniper.api.lurk.generater;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * item its child's indentifier generater
 */
public class IdentifierGenerater {


    //分割符
    private final String CONNECTOR = "_";
    private final String UNKNOWN = "unknown";

    private final String RecyclerView = "android.support.v7.widget.RecyclerView";
    private final String ListView = "android.widget.ListView";

    private final String ListView_Name = "ListView";
    private final String RecyclerView_Name = "RecyclerView";

    private final String DecorView = "com.android.internal.policy.PhoneWindow$DecorView";
    /**
     * Weak keys let a registered view be collected, so a registration does not keep a detached
     * fragment view in memory.
     */
    private Map<View, String> mFragmentNameMap = new WeakHashMap<>();

    public void addFragmentName(View view, String name) {
        mFragmentNameMap.put(view, name);
    }

    /**
     * Only the first entry whose name matches, ignoring case, is removed; other views with the
     * same name stay registered. The key is removed after the loop, not while iterating.
     */
    public void removeFragmentName(String name) {
        Set<Map.Entry<View, String>> entry = mFragmentNameMap.entrySet();
        View view = null;
        Iterator iterator = entry.iterator();
        while (iterator.hasNext()) {
            Map.Entry obj = (Map.Entry) iterator.next();
            if (((String) obj.getValue()).equalsIgnoreCase(name)) {
                view = (View) obj.getKey();
                break;
            }
        }
        if (view != null) {
            mFragmentNameMap.remove(view);
        }
    }


    /**
     * item的标识符生成。
     *
     * @param adapterView
     * @param view
     * @param position
     */
    public String getListItemViewIdentifier(AdapterView<?> adapterView, View view, int position) {
        // Example: adapter class FooAdapter at position 3 gives the base name
        // "FooAdapter[index:3]childView".
        StringBuffer sf = new StringBuffer();
        sf.append(adapterView.getAdapter().getClass().getSimpleName());
        sf.append("[index:" + position + "]");
        sf.append("childView");
        return getViewIdentifier(view, sf.toString());
    }

    public String getOnClickViewIdentifier(View view) {
        // Example: a Button with id 12 gives the base name "Button<ResId:12>".
        return getViewIdentifier(view, String.format("%s<ResId:%s>", view.getClass().getSimpleName(), String.valueOf(view.getId())));
    }

    public String getViewIdentifier(View view, String itemChildName) {
        StringBuffer sf = new StringBuffer();
        String name = getViewText(view, itemChildName);
        // Only Activity contexts get the parent walk; any other context yields "unknown_" plus the
        // name.
        if (view.getContext() instanceof Activity) {
            sf.append(view.getContext().getClass().getSimpleName());
            sf.append(CONNECTOR);
            //Fragment
            ViewParent parentView = view.getParent();
            Log.e("getViewIdentifier", "parentView 遍历开始------->");
            // Markers are appended innermost parent first, so the string reads from the activity
            // outward to the view.
            while (parentView != null) {
                String className = parentView.getClass().getName();
                if (className.equalsIgnoreCase(DecorView)) {
                    break;
                } else {
                    Log.e("getViewIdentifier", "parentView------->" + className);
                    // Returning here ends the walk, so list markers and text from parents above
                    // the fragment root are left out.
                    if (isFragmentRootView(parentView)) {
                        sf.append(mFragmentNameMap.get(parentView));
                        sf.append(CONNECTOR);
                        return sf.append(name).toString();
                    } else if (className.equalsIgnoreCase(ListView)) {
                        sf.append(ListView_Name);
                        sf.append(CONNECTOR);
                    } else if (className.equalsIgnoreCase(RecyclerView)) {
                        sf.append(RecyclerView_Name);
                        sf.append(CONNECTOR);
                    }
                }

                // Example: Button id 5 with text "OK" directly in a ListView inside fragment root
                // "Home" in MainActivity gives
                // "MainActivity_ListView_Home_Button<ResId:5>[content:OK]".
                if (parentView instanceof View) name = getViewText((View) parentView, name);
                parentView = parentView.getParent();
            }
            sf.append(name);
            return sf.toString();
        } else {
            sf.append(UNKNOWN);
            sf.append(CONNECTOR);
            sf.append(name);
        }
        return sf.toString();
    }

    public String getViewText(View view, String name) {
        if (view instanceof TextView) {//如果内部TextView没有内容的话没必要带上text
            // Empty text is skipped so that "[content:]" is never appended.
            if (!((TextView) view).getText().toString().equalsIgnoreCase("")) {
                return String.format("%s[content:%s]", name, ((TextView) view).getText().toString());
            }
        }
        return name;
    }

    public boolean isFragmentRootView(ViewParent viewParent) {
        // A parent counts as a fragment root only if that exact view was registered and has not
        // been collected.
        return mFragmentNameMap.keySet().contains(viewParent);
    }
}
