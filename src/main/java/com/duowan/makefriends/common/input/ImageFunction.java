/*
 * Concrete entries supply the launching intent and may build it from the context, theme and subSid
 * kept here. Control passes in two steps: run launches the screen through the given fragment, and
 * only when the hosting code hands the result to onActivityResult is the listener told, at most
 * once per result.
 */
package com.duowan.makefriends.common.input;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.duowan.makefriends.photo.SelectPhotoActivity;

/**
 * An input-panel entry that gets a picture from another screen (the album, the camera): it starts
 * the screen for a result under its own type as request code, and hands the picture's path to
 * its listener.
 */
public abstract class ImageFunction extends BaseInputFragment.Function {

    /** The extra under which the picture screens return the picture's path. */
    public static final String EXTRA_PATH = SelectPhotoActivity.EXTRA_SELECTED;

    public interface ImageFunctionListener {
        void onImageFunctionEvent(String path);
    }

    protected final Context context;
    protected final int theme;
    protected final long subSid;
    private final ImageFunctionListener listener;

    public ImageFunction(Context context, int theme, long subSid, ImageFunctionListener listener) {
        this.context = context;
        this.theme = theme;
        this.subSid = subSid;
        this.listener = listener;
    }

    /**
     * Called on each run, so every launch gets a newly built intent.
     */
    public abstract Intent createIntent();

    @Override
    public void run(BaseInputFragment fragment) {
        fragment.startActivityForResult(createIntent(), getType());
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        // A cancelled screen, or a result that comes back without an intent, ends here and the
        // listener is not called.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String path = data.getStringExtra(EXTRA_PATH);
        // A result without the path extra, or an entry built with a null listener, is dropped
        // silently.
        if (path != null && listener != null) {
            listener.onImageFunctionEvent(path);
        }
    }
}
