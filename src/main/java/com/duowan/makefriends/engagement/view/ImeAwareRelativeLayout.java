/*
 * Infers whether the soft keyboard is shown from height changes between measure passes and reports
 * each change to an ImeListener. Only passes with an unchanged width are compared, so a rotation
 * is not taken for the keyboard. A shrink records the old height as the full height and reports
 * shown. Growing back to at least that height reports hidden. The imeShown flag makes each change
 * fire once.
 */
package com.duowan.makefriends.engagement.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class ImeAwareRelativeLayout extends RelativeLayout
{
    private boolean imeShown = false;

    private int fullHeight = 0;

    public ImeAwareRelativeLayout(final Context context)
    {
        super(context);
    }

    public ImeAwareRelativeLayout(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
    {
        boolean detectKeyboardChanged = false;
        final int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // On the first measure getWidth() is 0, so nothing is detected until one layout has
        // happened.
        if (width == getWidth())
        {
            detectKeyboardChanged = true;
        }

        if (detectKeyboardChanged)
        {
            final int proposedHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            final int actualHeight = getHeight();

            if (actualHeight > proposedHeight)
            {
                fullHeight = actualHeight;
                notifyImeShown();
            }
            else if (actualHeight < proposedHeight)
            {
                // A height of 0 skips the first pass. Growth that stays below the full height, for
                // example 1200 to 1500 when the full height was 1800, does not count as hidden.
                if (actualHeight != 0 && proposedHeight >= fullHeight)
                {
                    notifyImeHidden();
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setImeListener(final ImeListener listener)
    {
        imeListener = listener;
    }

    public interface ImeListener
    {
        void onImeShown();

        void onImeHidden();
    }

    private ImeListener imeListener = null;

    private void notifyImeHidden()
    {
        if (!imeShown)
        {
            return;
        }
        imeShown = false;
        if (imeListener != null)
        {
            imeListener.onImeHidden();
        }
    }

    private void notifyImeShown()
    {
        if (imeShown)
        {
            return;
        }
        imeShown = true;

        if (imeListener != null)
        {
            imeListener.onImeShown();
        }
    }
}
