/*
 * The bar is its own change listener, so setting another OnSeekBarChangeListener on it would stop
 * the volume reports. Only changes made by the user's hand reach OnVolumeChangeListener;
 * setCurrentVolume moves the thumb without a report, so a value pushed in from outside does not
 * echo back.
 */
package com.duowan.makefriends.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A volume slider: 0 to the volume given to initVolume; moving it tells the listener the new
 * volume.
 */
public class VolumeView extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    public interface OnVolumeChangeListener {
        void onVolumeChange(int volume);
    }

    private OnVolumeChangeListener listener;

    public VolumeView(Context context) {
        this(context, null);
    }

    public VolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(this);
    }

    public void initVolume(int maxVolume) {
        // The range runs from 0 to maxVolume; a later setCurrentVolume above it is clamped by
        // SeekBar.
        setMax(maxVolume);
    }

    public void setCurrentVolume(int volume) {
        setProgress(volume);
    }

    public void setOnVolumeChangeListener(OnVolumeChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && listener != null) {
            listener.onVolumeChange(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
