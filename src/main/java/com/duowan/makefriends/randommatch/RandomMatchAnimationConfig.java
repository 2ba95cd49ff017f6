/*
 * Value holder for one transition: start and end window locations, the duration in milliseconds
 * and the view to move. It can be built only through the nested Build class, because the
 * constructor is private.
 */
package com.duowan.makefriends.randommatch;

import android.view.View;

public class RandomMatchAnimationConfig {
    private int[] startLocation;
    private int[] endLocation;
    /**
     * The only constructor always assigns duration, so this 750 is replaced by the builder's
     * value, which is 0 when setDuration is never called.
     */
    private long duration = 750;
    private View view;

    private RandomMatchAnimationConfig(int[] startLocation, int[] endLocation, long duration, View view) {
        this.startLocation = startLocation;
        this.endLocation = endLocation;
        this.duration = duration;
        this.view = view;
    }

    public int[] getStartLocation() {
        return startLocation;
    }

    public int[] getEndLocation() {
        return endLocation;
    }

    public long getDuration() {
        return duration;
    }

    public View getView() {
        return view;
    }

    public static final class Build {
        private int[] startLocation;
        private int[] endLocation;
        private long duration;
        private View view;

        /**
         * Arrays are stored as passed and not copied, so later changes by the caller show through
         * in the built config.
         */
        public Build setStartLocation(int[] val) {
            startLocation = val;
            return this;
        }

        public Build setEndLocation(int[] val) {
            endLocation = val;
            return this;
        }

        public Build setDuration(long val) {
            duration = val;
            return this;
        }

        public Build setView(View val) {
            view = val;
            return this;
        }

        public RandomMatchAnimationConfig build() {
            return new RandomMatchAnimationConfig(startLocation, endLocation, duration, view);
        }
    }

}
