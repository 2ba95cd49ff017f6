/*
 * Opens the authentication activity with a requested fragment class carried as an Intent extra,
 * either plainly or for a result, and builds fragment instances from a fixed set of known classes.
 * Finishing and looking up host activities are passed on to UdbAuthActivity's static methods.
 */
package com.yy.udbauth.ui.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.yy.udbauth.ui.activity.UdbAuthActivity;
import com.yy.udbauth.ui.fragment.CountrySelectFragment;
import com.yy.udbauth.ui.fragment.FindMyPasswordFragment;
import com.yy.udbauth.ui.fragment.LoginFragment;
import com.yy.udbauth.ui.fragment.ModifyPasswordFragment;
import com.yy.udbauth.ui.fragment.RegisterFragment;
import com.yy.udbauth.ui.fragment.SmsLoginFragment;
import com.yy.udbauth.ui.fragment.VerifyFragment;
import com.yy.udbauth.ui.fragment.WebViewFragment;

public class FragmentHelper {
    public static boolean startFragment(Activity activity, Class<? extends Fragment> clazzFragment, Bundle argment) {
        // A null activity returns false without launching anything; true only means the launch was
        // requested.
        if (activity == null) {
           return false; 
        }
        
        Intent intent = new Intent(activity, UdbAuthActivity.class);
        // Class is Serializable, so the fragment class itself travels in the extras under this
        // key.
        intent.putExtra("extra_fragment_class", clazzFragment);
        if (argment != null) {
            // Arguments are merged after the class extra, so an argument key named
            // "extra_fragment_class" would replace the class.
            intent.putExtras(argment);
        }
        activity.startActivity(intent);
        return true;
    }
    
    public static boolean startFragmentForResult(Activity activity, Class<? extends Fragment> clazzFragment, int requestCode, Bundle argment) {
        if (activity == null) {
            return false;
        }
        
        Intent intent = new Intent(activity, UdbAuthActivity.class);
        intent.putExtra("extra_fragment_class", clazzFragment);
        if (argment != null) {
            intent.putExtras(argment);
        }
        // The requestCode comes back to the caller's result callback so it can tell this launch
        // apart.
        activity.startActivityForResult(intent, requestCode);
        return true;
    }
    
    public static void finishAuthActivity() {
        // Any exception from finishing the hosts is discarded, so callers need no handling.
        try {
            UdbAuthActivity.finishAll();
        } catch (Exception e) {
        }
    }
    
    public static UdbAuthActivity getAuthActivity(Class<? extends Fragment> clazzFragment) {
        return UdbAuthActivity.findActivity(clazzFragment);
    }
    
    /**
     * Matching compares class identity, so a subclass of a listed fragment or any unlisted class
     * yields null.
     */
    public static Fragment createFragment(Class<? extends Fragment> clazzFragment, Bundle bundle) {
        Fragment fragment = null;
        if (clazzFragment == LoginFragment.class) {
            fragment = new LoginFragment();
        } else if (clazzFragment == SmsLoginFragment.class) {
            fragment = new SmsLoginFragment();
        } else if (clazzFragment == FindMyPasswordFragment.class) {
            fragment = new FindMyPasswordFragment();
        }  else if (clazzFragment == ModifyPasswordFragment.class) {
            fragment = new ModifyPasswordFragment();
        }  else if (clazzFragment == RegisterFragment.class) {
            fragment = new RegisterFragment();
        }  else if (clazzFragment == VerifyFragment.class) {
            fragment = new VerifyFragment();
        }  else if (clazzFragment == WebViewFragment.class) {
            fragment = new WebViewFragment();
        }  else if (clazzFragment == CountrySelectFragment.class) {
            fragment = new CountrySelectFragment();
        }  
        
        // The bundle is attached only when a fragment was created; a null bundle leaves it without
        // arguments.
        if (fragment != null && bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }
}
