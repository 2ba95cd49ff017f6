/*
 * Guide dialog for the room night feature. It fills two lines of HTML-formatted text and, if both
 * times were given, a banner showing the open window. The boolean passed to the constructor
 * decides two things: which button image is shown, and whether tapping the button calls the
 * confirm listener. Both setBannerTime and setConformListener only store values. The banner times
 * are read in onCreateView, so setBannerTime must be called before the view is created. Every path
 * through the button and the close icon ends in dismiss().
 */
package com.duowan.makefriends.room.widget;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.SafeDialogFragment;
import com.duowan.makefriends.framework.util.StringUtils;
import com.duowan.xunhuan.R;

/**
 * Lint is silenced because of the boolean constructor. When the system recreates the fragment it
 * uses the no-argument constructor, so mOpenTime falls back to false.
 */
@SuppressLint("ValidFragment")
public class RoomNightGuideDialog extends SafeDialogFragment {

    private conformListener mConformListener;
    private ImageView mDialogButton;
    private TextView firstText, secondText, bannerText;
    /**
     * False switches the button to the later image, and a tap then only closes the dialog.
     */
    private boolean mOpenTime;//运营是否开启限时

    private String openTime;
    private String closeTime;

    private String bannerStr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.style_loadingbox_custom);
    }

    public RoomNightGuideDialog(){
    }

    public RoomNightGuideDialog(boolean openTime){
        this.mOpenTime = openTime;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_room_night_guide, container, false);
        mDialogButton = (ImageView) view.findViewById(R.id.iv_room_night_guide_btn);
        firstText = (TextView) view.findViewById(R.id.tv_line_1);
        secondText = (TextView) view.findViewById(R.id.tv_line_2);
        bannerText = (TextView) view.findViewById(R.id.room_dialog_night_guide_banner);

        firstText.setText(Html.fromHtml(MakeFriendsApplication.getContext().getString(R.string.room_night_guide_dialog_text_line_1)));
        secondText.setText(Html.fromHtml(MakeFriendsApplication.getContext().getString(R.string.room_night_guide_dialog_text_line_2)));
        // The banner is set only when both times are non-empty; otherwise the layout's own text
        // stays. For example, setBannerTime("22:00", "02:00") shows "22:00-02:00限时开放", with both
        // times in white.
        if(!StringUtils.isNullOrEmpty(openTime) && !StringUtils.isNullOrEmpty(closeTime)){
            bannerStr = String.format("<font color=\"#ffffff\">%s</font>-<font color=\"#ffffff\">%s</font>限时开放", openTime, closeTime);
            bannerText.setText(Html.fromHtml(bannerStr));
        }

        // Only the closed case swaps the image; the open case keeps the layout's default drawable.
        if(!mOpenTime){
            mDialogButton.setImageResource(R.drawable.room_night_guide_back_later);
        }

        view.findViewById(R.id.room_night_guide_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        view.findViewById(R.id.iv_room_night_guide_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener fires only while the feature is open. In both cases the tap closes
                // the dialog.
                if (mOpenTime && mConformListener != null) {
                    mConformListener.conform();
                }
                dismiss();
            }
        });
        return view;
    }

    public void setBannerTime(String openTime, String closeTime){
        this.openTime = openTime;
        this.closeTime = closeTime;
    }

    /**
     * 点击确定后的回调接口
     */
    public interface conformListener{
        void conform();
    }

    public void setConformListener(conformListener listener){
        this.mConformListener = listener;
    }
}
