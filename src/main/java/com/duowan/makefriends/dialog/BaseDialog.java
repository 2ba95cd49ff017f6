/*
 * Base class for the app's dialog fragments. It shows itself on an activity's or fragment's
 * fragment manager unless the host reports it is paused, and keeps a showing flag in step through
 * the show, dismiss and cancel overrides. A concrete dialog's Builder is placed in the protected
 * builder field before the fragment is created. onCreate reads it for cancelability. onStart reads
 * it for width and cancel behaviour, sizes the window, and installs the cancel listener chosen by
 * resolveCancelListener.
 */
package com.duowan.makefriends.dialog;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.duowan.makefriends.SafeDialogFragment;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.xunhuan.R;
import com.duowan.makefriends.framework.util.DimensionUtil;

import java.io.Serializable;
import java.util.Random;

public abstract class BaseDialog extends SafeDialogFragment {
    /**
     * A host that implements this can block showing: showDialog and showInFragment do nothing
     * while isPaused returns true.
     */
    public interface PauseAble {
        public boolean isPaused();
    }

    protected Builder builder;
    private boolean showing = false;
    private final Random random = new Random();

    public void showDialog(FragmentActivity activity) {
        // A null or paused host is skipped without a message, so the fragment is never added and
        // showing stays false.
        if(activity != null && !(activity instanceof PauseAble && ((PauseAble)activity).isPaused())) {
            String tag = getTag();
            // A dialog that was never added has no tag, so it gets a random integer string. One
            // shown before reuses its earlier tag.
            if (tag == null){
                tag = "" + random.nextInt();
            }
            SLog.verbose("BaseDialog","dialog tag %s",tag);
            this.show(activity.getSupportFragmentManager(),tag);
        }
    }

    protected String getTitleArgument() {
        Bundle args = getArguments();
        return args.getString("title");
    }

    public void showInFragment(Fragment fragment) {
        if(fragment != null && !(fragment instanceof PauseAble && ((PauseAble)fragment).isPaused())) {
            String tag = getTag();
            if (tag == null){
                tag = "" + random.nextInt();
            }
            SLog.verbose("BaseDialog","dialog tag %s",tag);
            this.show(fragment.getChildFragmentManager(),tag);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // Set only after super returns, so if show throws the flag stays false.
        showing = true;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        int id = super.show(transaction, tag);
        showing = true;
        return id;
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialog) {
        super.onDismiss(dialog);
        showing = false;
    }

    @Override
    public void onCancel(android.content.DialogInterface dialog) {
        super.onCancel(dialog);
        showing = false;
    }

    /**
     * 0 means unset, and onStart then fills in a default. A nonzero value set through setWidth
     * wins over the builder's width.
     */
    private int width;
    private int height;
    public void setWidth(int dimen) {
        width = dimen;
    }

    public void setHeight(int dimen) {
        height = dimen;
    }

    public boolean isShowing() {
        return showing;
    }

    @Override
    public void dismiss() {
        // If super.dismiss throws, the exception is logged, not rethrown, and showing keeps its
        // previous value.
        try {
            super.dismiss();
            showing = false;
        } catch (Exception e) {
            SLog.e("BaseDialog", "dismiss dialog, error " + e);
        }

    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();
            showing = false;
        } catch (Exception e) {
            SLog.e("BaseDialog", "dismissAllowingStateLoss dialog error " + e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API level 11 and above get a different style resource. Both styles drop the title.
        if (Build.VERSION.SDK_INT >= 11) {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFragmentStyleOver11);
        } else {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Translucent_NoTitle);
        }

        // Without a builder, the fragment's default cancelability applies.
        if(builder != null) {
            setCancelable(builder.isCancelable);
        }
    }


    protected android.content.DialogInterface.OnCancelListener resolveCancelListener(){
        android.content.DialogInterface.OnCancelListener  dialogListener = null;

        // Order is builder listener, then target fragment, then activity. Because this is an
        // else-if chain, a target fragment that does not implement OnCancelListener gives null
        // even when the activity does implement it.
        if(builder != null && builder.getOnCancelListener() != null){
            dialogListener = builder.getOnCancelListener();
        } else if (getTargetFragment() != null) {
            Fragment targetFragment = getTargetFragment();
            if (targetFragment instanceof android.content.DialogInterface.OnCancelListener) {
                dialogListener = (android.content.DialogInterface.OnCancelListener) targetFragment;
            }
        } else if (getActivity() instanceof android.content.DialogInterface.OnCancelListener) {
            dialogListener = (android.content.DialogInterface.OnCancelListener) getActivity();
        }

        return dialogListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        if(getDialog() != null) {
            // Width is computed once. When 0, it takes the builder's width if nonzero, else 80% of
            // the screen width: a 1080 px screen gives (int)(0.8*1080) = 864. Later onStart calls
            // keep that value.
            if(width == 0) {
                if (builder != null && 0 != builder.width){
                    this.width = builder.width;
                }else{
                    this.width= (int)(0.8* DimensionUtil.getScreenWidth(getActivity()));
                }
            }

            if(height == 0) {
                this.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            getDialog().getWindow().setLayout(width, height);

            // Applied to the Dialog itself on every start, on top of the fragment-level
            // setCancelable in onCreate.
            if(builder != null) {
                getDialog().setCanceledOnTouchOutside(builder.isCanceledOnTouchOutside);
                getDialog().setCancelable(builder.isCancelable);
            }
            // Set on every start, so a null result clears any cancel listener set earlier.
            getDialog().setOnCancelListener(resolveCancelListener());
        }
    }

    /**
     * Settings that a concrete dialog's build method stores in its builder field. The setters
     * return this for chaining.
     */
    public static class Builder implements Serializable {
        protected String title;
        protected boolean isCancelable = true;
        protected boolean isCanceledOnTouchOutside = true;
        /**
         * 用来区分调了显示哪一个弹框（当多次调用同一个显示时）
         */
        protected Integer requestCode = 0;
        private android.content.DialogInterface.OnCancelListener onCancelListener;
        protected int width;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            // Turning cancel off also turns off cancel on touch outside. A later
            // setCanceledOnTouchOutside(true) overrides this, so call order matters.
            if (!isCancelable) {
                setCanceledOnTouchOutside(false);
            }
            return this;
        }

        /**
         * Only the title goes into the bundle, under the "title" key that getTitleArgument reads.
         */
        protected Bundle getBundle() {
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            return bundle;
        }

        public Builder setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
            this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
            return this;
        }

        public Builder setRequestCode(Integer requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setOnCancelListener(android.content.DialogInterface.OnCancelListener onCancelListener) {
            this.onCancelListener = onCancelListener;
            return this;
        }

        public android.content.DialogInterface.OnCancelListener getOnCancelListener() {
            return onCancelListener;
        }

        public String getTitle() {
            return title;
        }
    }
}
