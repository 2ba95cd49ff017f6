/*
 * Wraps one RichTextView with an ordered list of resolvers. setText copies the text into a
 * Spannable, lets each resolver add spans in the order the resolvers were added, then shows the
 * result. The resolvers share one cache for the life of the wrapper, across every setText call.
 */
package com.duowan.makefriends.msg.richtext;

import android.text.Spannable;
import android.text.SpannableString;
import android.util.SparseArray;
import android.view.View;

import com.duowan.makefriends.framework.slog.SLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows text in a RichTextView after the added resolvers have put their spans in (emoticons,
 * inline pictures).
 */
public class RichTextWrapper {

    private final RichTextView view;
    private final List<Resolver> resolvers = new ArrayList<>();
    private final SparseArray<Object> cache = new SparseArray<>();

    public RichTextWrapper(RichTextView view) {
        this.view = view;
    }

    public void addResolver(Class<? extends Resolver> resolverClass) {
        try {
            // Needs a public no-argument constructor. A class without one is logged and left out,
            // and the other resolvers still run.
            resolvers.add(resolverClass.newInstance());
        } catch (InstantiationException | IllegalAccessException e) {
            SLog.error("RichTextWrapper", "cannot create resolver %s", resolverClass.getName());
        }
    }

    /** Replaces the resolvers with these. */
    public void setResolvers(Class<? extends Resolver>... resolverClasses) {
        resolvers.clear();
        for (Class<? extends Resolver> resolverClass : resolverClasses) {
            addResolver(resolverClass);
        }
    }

    public void setText(CharSequence text) {
        // Null text shows as empty, and the copy gives the resolvers a text that takes spans even
        // when a plain String comes in.
        Spannable spannable = new SpannableString(text == null ? "" : text);
        for (Resolver resolver : resolvers) {
            resolver.resolve(view, spannable, cache, null);
        }
        view.setText(spannable);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        view.setOnLongClickListener(listener);
    }
}
