/*
 * Every value is private with a getter and no setter, so nothing in this class sets them. They
 * read as null or 0 until filled from outside, and an absent part reads as null.
 */
package com.duowan.makefriends.privilege;

/**
 * A chat bubble effect, as the text-effect privilege's extend content describes it: the bubble
 * image, and for Android the 9-patch images of the bubble (normal) and of a true-words message's
 * title (top) and body (bottom), with their stretch ranges and paddings in pixels.
 */
public class ChatEffects {

    private String normal_url;
    private AndroidBean android;

    public String getNormal_url() {
        return normal_url;
    }

    public AndroidBean getAndroid() {
        return android;
    }

    /**
     * Holds one 9-patch description per use: normal for the bubble, and top and bottom for a
     * true-words message. Any of them can be null.
     */
    public static class AndroidBean {

        private NormalBean normal;
        private NormalBean top;
        private NormalBean bottom;

        public NormalBean getNormal() {
            return normal;
        }

        public NormalBean getTop() {
            return top;
        }

        public NormalBean getBottom() {
            return bottom;
        }

        /**
         * Despite its name, this same type also describes top and bottom.
         */
        public static class NormalBean {

            private String dot9imageurl;
            private int stretchleft;
            private int stretchtop;
            private int stretchright;
            private int stretchbottom;
            private int left;
            private int top;
            private int right;
            /**
             * Spelled botoom here and in its getter; the two must keep the same spelling.
             */
            private int botoom;
            /**
             * An int like every other number here, so it reads as 0 when absent.
             */
            private int refheight;

            public String getDot9imageurl() {
                return dot9imageurl;
            }

            public int getStretchleft() {
                return stretchleft;
            }

            public int getStretchtop() {
                return stretchtop;
            }

            public int getStretchright() {
                return stretchright;
            }

            public int getStretchbottom() {
                return stretchbottom;
            }

            public int getLeft() {
                return left;
            }

            public int getTop() {
                return top;
            }

            public int getRight() {
                return right;
            }

            public int getBotoom() {
                return botoom;
            }

            public int getRefheight() {
                return refheight;
            }
        }
    }
}
