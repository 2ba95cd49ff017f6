/*
 * Data holder for a banner's title, image URL and a LinkValue describing its link target. Both
 * classes override toString to print every field inside braces.
 */
package com.duowan.makefriends.main.data;

public class Banner {
    public String title;
    public String imgUrl;
    public LinkValue linkValue;

    @Override
    public String toString() {
        return "{" +
                "title='" + title + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", linkValue=" + linkValue +
                '}';
    }

    public static class LinkValue {
        public int type;
        public String url;
        public long sid;
        public long ssid;
        public long owUid;
        /**
         * Named values for type, numbered 1 through 4.
         */
        public static final int TYPE_CHANNEL = 1;
        public static final int TYPE_WEB = 2;
        public static final int TYPE_WEB_NEED_AUTH = 3;
        public static final int TYPE_ROOM = 4;

        @Override
        public String toString() {
            return "{" +
                    "type=" + type +
                    ", url='" + url + '\'' +
                    ", sid=" + sid +
                    ", ssid=" + ssid +
                    ", owUid=" + owUid +
                    '}';
        }
    }
}
