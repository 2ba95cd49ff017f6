/*
 * Shows a short prompt whose background and message are chosen by a PromptDialogType. showPrompt
 * fills the views built in initViews, shows the dialog and schedules a VLScheduler block that
 * calls hide, which this class turns into dismiss. The plain show() is routed to the joinCancel
 * prompt, so every way of showing fills the views first.
 */
package com.duowan.makefriends.engagement.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.makefriends.vl.VLBlock;
import com.duowan.makefriends.vl.VLScheduler;
import com.duowan.xunhuan.R;

public class PromptDialog extends Dialog {

    public enum PromptDialogType {
        sayHi,
        sendHi,
        sendHiFail,
        favSuccess,
        favFail,
        favCancel,
        loved,
        lovedMore,
        joinSuccess,
        joinCancel,
        chooseIsomerism;
    }

    private TextView primaryText;
    private TextView secondaryText;
    private RelativeLayout backgroundLayout;

    /**
     * The context is cast for setOwnerActivity, so it must be an Activity.
     */
    public PromptDialog(Context context) {
        super(context);
        setOwnerActivity((Activity) context);
        initViews();
    }

    @Override
    public void show() {
        showPrompt(PromptDialogType.joinCancel);
    }

    /**
     * Only the first extra parameter is used, and only by joinSuccess as the secondary line; a
     * missing or null parameter leaves that line empty. A null type throws NullPointerException at
     * the switch.
     */
    public void showPrompt(PromptDialogType type, String... params) {
        String secondary = "";
        if (params != null && params.length > 0 && params[0] != null) {
            secondary = params[0];
        }
        // The secondary line is hidden on every call, so a dialog reused after a joinSuccess does
        // not keep showing its old text.
        secondaryText.setVisibility(View.GONE);
        switch (type) {
            case sayHi:
                backgroundLayout.setBackgroundResource(R.drawable.engagement_dialog_prompt_sayhi);
                primaryText.setText(R.string.engagement_sayHi);
                break;
            case sendHi:
                backgroundLayout.setBackgroundResource(R.drawable.engagement_dialog_prompt_sayhi);
                primaryText.setText(R.string.engagement_sendHi);
                break;
            case sendHiFail:
                backgroundLayout.setBackgroundResource(R.drawable.engagement_dialog_prompt_cancel);
                primaryText.setText(R.string.engagement_sayHiFail);
                break;
            case favSuccess:
                backgroundLayout.setBackgroundResource(R.drawable.engagement_dialog_prompt_fav);
                primaryText.setText(R.string.engagement_favSuccess);
                break;
            case favFail:
                backgroundLayout.setBackgroundResource(R.drawable.engagement_dialog_prompt_fav);
                primaryText.setText(R.string.engagement_favFail);
                break;
            case favCancel:
                backgroundLayout.setBackgroundResource(R.drawable.engagement_dialog_prompt_cancel);
                primaryText.setText(R.string.engagement_favCancel);
                break;
            case loved:
                backgroundLayout.setBackgroundResource(R.drawable.engagement_dialog_prompt_love);
                primaryText.setText(R.string.engagement_loved);
                break;
            case lovedMore:
                backgroundLayout.setBackgroundResource(R.drawable.engagement_dialog_prompt_love);
                primaryText.setText(R.string.engagement_lovedMore);
                break;
            case joinSuccess:
                backgroundLayout.setBackgroundResource(R.drawable.engagement_dialog_prompt_join);
                primaryText.setText(R.string.engagement_joinSuccess);
                secondaryText.setText(secondary);
                secondaryText.setVisibility(View.VISIBLE);
                break;
            case chooseIsomerism:
                backgroundLayout.setBackgroundResource(R.drawable.engagement_dialog_prompt_cancel);
                primaryText.setText(R.string.engagement_choose_isomerism);
                break;
            // Each of the eleven enum values has its own case; default shares the joinCancel look.
            case joinCancel:
            default:
                backgroundLayout.setBackgroundResource(R.drawable.engagement_dialog_prompt_cancel);
                primaryText.setText(R.string.engagement_joinCancel);
                break;
        }
        super.show();
        // close the prompt automatically after two seconds
        VLScheduler.instance.schedule(2000, 0, new VLBlock() {
            @Override
            protected void execute(boolean isTimeout) {
                // The block hides the dialog only when execute receives isTimeout false.
                if (!isTimeout) {
                    PromptDialog.this.hide();
                }
            }
        });
    }

    /**
     * Overridden to dismiss, so the scheduled close and any caller of hide remove the dialog
     * rather than only hiding it.
     */
    @Override
    public void hide() {
        this.dismiss();
    }
    private void initViews() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        // Must come before setContentView. The same dimen is used for width and height, giving a
        // square window.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.engagement_dialog_prompt, null);
        setContentView(root);
        window.setLayout((int) getContext().getResources().getDimension(R.dimen.engagement_prompt_dialog_size), (int)getContext().getResources().getDimension(R.dimen.engagement_prompt_dialog_size));

        backgroundLayout = (RelativeLayout) root.findViewById(R.id.engagement_dialog_prompt_layout);
        primaryText = (TextView) root.findViewById(R.id.engagement_dialog_prompt_text1);
        secondaryText = (TextView) root.findViewById(R.id.engagement_dialog_prompt_text2);
    }
}
