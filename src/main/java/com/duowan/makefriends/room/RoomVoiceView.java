/*
 * A RelativeLayout with no behaviour of its own, plus a plain holder for the views that make up
 * one seat. The holder's fields are package-private, so room code in this package reads them
 * directly, while its public setters let code in any package fill a holder. Nothing here looks
 * views up or binds data, so whoever builds a seat must call the setters before anything reads the
 * fields.
 */
package com.duowan.makefriends.room;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.makefriends.framework.ui.widget.CircledAvatarImageView;

/**
 * The seats of a room's voice panel. Each seat's views are kept in its layout's tag as a
 * ViewHolder (the PK panel's compere seat is one).
 */
public class RoomVoiceView extends RelativeLayout {

    /**
     * The only constructor is the two-argument one that layout inflation calls, so building this
     * view from code also needs an AttributeSet.
     */
    public RoomVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The views of one seat. */
    public static class ViewHolder {
        /**
         * Each field stays null until its setter runs, so a seat layout that lacks, say, a god hat
         * leaves godHat null, and readers have to test before use.
         */
        View seatLayout;
        CircledAvatarImageView portrait;
        ImageView gifAvatar;
        ImageView speakerOff;
        TextView name;
        ImageView emoticon;
        ImageView seatDecorate;
        ImageView seatDecorate2;
        ImageView avatarDecorate;
        ImageView avatarFrame;
        View seatBrandArea;
        TextView seatNumber;
        ImageView godHat;
        TextView selectedStatus;
        ImageView hostSeat;

        /**
         * Each setter only stores the view it is given: it makes no null check and does not touch
         * the view itself.
         */
        public void setSeatLayout(View seatLayout) {
            this.seatLayout = seatLayout;
        }

        public void setPortrait(CircledAvatarImageView portrait) {
            this.portrait = portrait;
        }

        public void setGifAvatar(ImageView gifAvatar) {
            this.gifAvatar = gifAvatar;
        }

        public void setSpeakerOff(ImageView speakerOff) {
            this.speakerOff = speakerOff;
        }

        public void setName(TextView name) {
            this.name = name;
        }

        public void setEmoticon(ImageView emoticon) {
            this.emoticon = emoticon;
        }

        public void setSeatDecorate(ImageView seatDecorate) {
            this.seatDecorate = seatDecorate;
        }

        public void setSeatDecorate2(ImageView seatDecorate2) {
            this.seatDecorate2 = seatDecorate2;
        }

        public void setAvatarDecorate(ImageView avatarDecorate) {
            this.avatarDecorate = avatarDecorate;
        }

        public void setAvatarFrame(ImageView avatarFrame) {
            this.avatarFrame = avatarFrame;
        }

        public void setSeatBrandArea(View seatBrandArea) {
            this.seatBrandArea = seatBrandArea;
        }

        public void setSeatNumber(TextView seatNumber) {
            this.seatNumber = seatNumber;
        }

        public void setGodHat(ImageView godHat) {
            this.godHat = godHat;
        }

        public void setSelectedStatus(TextView selectedStatus) {
            this.selectedStatus = selectedStatus;
        }

        public void setHostSeat(ImageView hostSeat) {
            this.hostSeat = hostSeat;
        }
    }
}
