/*
 * Builds the drawables for one room emotion on a background task and hands them to a RoomVoiceView
 * held by weak reference. A mood emotion yields a single drawable. Any other type yields a main
 * drawable plus, when one is built, a second drawable combined from three result indexes or taken
 * as a frame at resultIndex. A null result asks PluginModel to download emotions again, and the
 * view receives the result, even null, only while it is still active.
 */
package com.duowan.makefriends.room.voicepanel;

import android.graphics.drawable.Drawable;

import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.room.RoomVoiceView;
import com.duowan.makefriends.room.model.PluginModel;
import com.duowan.makefriends.room.plugin.EmotionUtil;
import com.zallanex.taskscheduler.Task;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import nativemap.java.Types;

public class LoadDrawalbeTask extends Task {

    /**
     * Weak so a queued task does not keep the view reachable.
     */
    WeakReference viewRef;
    Types.SRoomEmotionConfig emotionConfig;
    long requestId;
    List<Long> resultIndexes;
    int resultIndex;
    Types.SRoomEmotion emotion;

    public LoadDrawalbeTask(RoomVoiceView view, Types.SRoomEmotion emotion, Types.SRoomEmotionConfig emotionConfig, long requestId) {
        this.viewRef = new WeakReference(view);
        this.requestId = requestId;
        this.resultIndex = (int) emotion.resultIndex;
        this.resultIndexes = emotion.resultIndexs;
        this.emotion = emotion;
        this.emotionConfig = emotionConfig;
    }

    @Override
    public Object doInBackground() throws InterruptedException {
        return loadDrawables();
    }

    public ArrayList<Drawable> loadDrawables() {
        // Null here reaches onDrawablesLoaded and triggers an emotion download.
        if (emotionConfig == null ) return null;
        ArrayList<Drawable> drawables = new ArrayList<>(2);
        try {
            if (emotionConfig.type == Types.TRoomEmotionType.ERoomEmotionTypeMood) {
                Drawable drawable = EmotionUtil.createDrawable(emotionConfig);
                if (drawable != null) {
                    drawables.add(drawable);
                } else {
                    return null;
                }
            } else {
                Drawable mainDrawable = EmotionUtil.createDrawable(emotionConfig);
                Drawable sameDrawable = null;
                if (resultIndexes != null &&
                        resultIndexes.size() == 3) {
                        // Three indexes are combined into one drawable; any other count falls back
                        // to a single frame at resultIndex.
                        sameDrawable = EmotionUtil.createCombinedDrawable(emotionConfig, resultIndexes);
                } else {
                    sameDrawable = EmotionUtil.createFrameDrawable(emotionConfig, resultIndex);
                }

                if (mainDrawable != null) {
                    drawables.add(mainDrawable);
                } else {
                    // Without the main drawable the whole result is dropped, even if the second
                    // drawable was built.
                    return null;
                }
                if (sameDrawable != null) {
                    drawables.add(sameDrawable);
                }
            }
        } catch (ExecutionException e) {
            // On either exception the partly filled list is returned rather than null, so no
            // download is triggered.
            SLog.e("LoadDrawableTask", "->doInBackground:" + e);
        } catch (InterruptedException e) {
            SLog.e("LoadDrawableTask", "->doInBackground:" + e);
        }
        return drawables;
    }

    @Override
    public void onSuccess(Object o) {
        onDrawablesLoaded((ArrayList<Drawable>) o);
    }

    public void onDrawablesLoaded(ArrayList<Drawable> drawables) {
        if (drawables == null) {
            PluginModel.getInstance().downloadEmotionAsync();
        }
        RoomVoiceView view = (RoomVoiceView) viewRef.get();
        if (view != null && view.isViewActive()) {
            view.showEmotion(emotion, requestId, drawables);
        }
    }

}
