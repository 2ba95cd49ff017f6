/*
 * Shows matchmaking vote progress in a dialog that flips between three pages held in one
 * ViewFlipper. Callers pass the activity key info to updateVoteStatus, which picks the page from
 * the vote status. The first two pages only swap a background. The collected state rebuilds the
 * result page from the guest seats: guests whose choices point at each other are paired, the rest
 * are split by sex, and one cell is inflated per pair or per row of unmatched guests, with
 * portraits looked up through EngagementModel. Each show helper selects its page before calling
 * Dialog.show, so the right page is set before the dialog appears.
 */
package com.duowan.makefriends.engagement.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.duowan.makefriends.engagement.EngagementModel;
import com.duowan.makefriends.engagement.view.Avatar;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.xunhuan.R;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import nativemap.java.Types;

public class MatchDialog extends Dialog {

    private ViewFlipper flipper;
    /**
     * Child indexes inside the flipper in layout order: 0 is the self page, 1 the love page and 2
     * the result page.
     */
    private final int pageSelf = 0;
    private final int pageLove = 1;
    private final int pageResult = 2;

    private LinearLayout selfLayout;
    private LinearLayout loveLayout;
    private LinearLayout matchLayout;

    private LinearLayout matchSuccessLayout;
    private LinearLayout matchFailLayout;
    private TextView matchSuccessText;
    private TextView matchFailText;

    /**
     * The context is cast to Activity, so passing any other kind of context throws
     * ClassCastException.
     */
    public MatchDialog(Context context) {
        super(context);
        setOwnerActivity((Activity) context);
        initViews();
    }

    private void initViews() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        // requestFeature has to run before setContentView, which Android otherwise rejects. The
        // window size is applied only after the content is set.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.engagement_dialog_match, null);
        setContentView(root);
        window.setLayout((int) getContext().getResources().getDimension(R.dimen.engagement_match_dialog_width), (int)getContext().getResources().getDimension(R.dimen.engagement_match_dialog_high));

        selfLayout = (LinearLayout) root.findViewById(R.id.engagement_dialog_self_layout);
        loveLayout = (LinearLayout) root.findViewById(R.id.engagement_dialog_love_layout);
        matchLayout = (LinearLayout) root.findViewById(R.id.engagement_dialog_match_layout);
        matchSuccessLayout = (LinearLayout) root.findViewById(R.id.engagement_dialog_match_success_layout);
        matchFailLayout = (LinearLayout) root.findViewById(R.id.engagement_dialog_match_fail_layout);
        matchSuccessText  = (TextView) root.findViewById(R.id.engagement_dialog_match_success);
        matchFailText  = (TextView) root.findViewById(R.id.engagement_dialog_match_fail);

        flipper = (ViewFlipper) root.findViewById(R.id.engagement_dialog_match_flipper);
    }
    private void showSelfPage() {
        // The background is reapplied on every show, and the page is chosen before Dialog.show so
        // the dialog opens on the right child.
        flipper.setDisplayedChild(pageSelf);
        selfLayout.setBackgroundResource(R.drawable.engagement_dialog_match_self);
        super.show();
    }

    private void showLovePage() {
        flipper.setDisplayedChild(pageLove);
        loveLayout.setBackgroundResource(R.drawable.engagement_dialog_match_love);
        super.show();
    }
    private void showResultPage() {
        flipper.setDisplayedChild(pageResult);
        matchLayout.setBackgroundResource(R.drawable.engagement_dialog_match_result);
        super.show();
    }

    /**
     * A null info, or a status other than the three handled here, leaves the dialog unchanged.
     */
    public void updateVoteStatus(Types.SActivityKeyInfo info) {
        if (info != null) {
            SLog.e("MatchDialog","info.voteStatus:" +info.voteStatus);
            if (info.voteStatus == Types.TVoteStatus.EBeforeVoted) {
                showSelfPage();
            } else if (info.voteStatus == Types.TVoteStatus.EInVoted) {
                showLovePage();
            } else if (info.voteStatus == Types.TVoteStatus.EInCollected) {
                // Both result lists are cleared first, so a second collected update does not stack
                // new rows under the old ones.
                matchSuccessLayout.removeAllViews();
                matchFailLayout.removeAllViews();

                EngagementModel model = VLApplication.instance().getModelManager().getModel(EngagementModel.class);

                // The pairing loops index this local copy of the seat list.
                Vector<Types.SGuestSeatInfo> newSeatInfo = new Vector<Types.SGuestSeatInfo>();
                for (int i=0;i<info.guestSeatInfo.size();i++) {
                    newSeatInfo.add(info.guestSeatInfo.get(i));
                }

                Vector<Types.SGuestSeatInfo> successInfo = new Vector<Types.SGuestSeatInfo>();
                Vector<Types.SGuestSeatInfo> failFemaleInfo = new Vector<Types.SGuestSeatInfo>();
                Vector<Types.SGuestSeatInfo> failMaleInfo = new Vector<Types.SGuestSeatInfo>();
                // Holds the indexes of guests already placed as the second member of a pair; the
                // outer loop skips them.
                Set<Integer> readySuccess = new HashSet<Integer>();
                // pair guests who chose each other; the rest are split by sex
                for (int i=0;i<newSeatInfo.size();i++) {
                    // With seats 1 and 4 choosing each other, seat 1 finds seat 4 in the inner
                    // loop. Both are added in that order and index 4 is marked, so seat 4 is not
                    // processed again.
                    if (!readySuccess.contains(i)) {
                        Types.SGuestSeatInfo curInfo = newSeatInfo.get(i);
                        boolean isSuccess = false;
                        for (int j=0;j<newSeatInfo.size();j++) {
                            Types.SGuestSeatInfo fallInfo = newSeatInfo.get(j);
                            // A lover of 0 means no choice was made, so two guests who both chose
                            // nobody are never paired.
                            if (curInfo.lover != 0 && fallInfo.lover != 0 && curInfo.lover == fallInfo.uid && curInfo.uid == fallInfo.lover){
                                successInfo.add(curInfo);
                                successInfo.add(fallInfo);
                                isSuccess = true;
                                readySuccess.add(j);
                                break;
                            }
                        }
                        // Empty seats (uid 0) are dropped. Unmatched guests go to the female list
                        // when their sex value is 0, and to the male list otherwise.
                        if (!isSuccess && curInfo.uid != 0) {
                            if (curInfo.sex.getValue() == 0) {
                                failFemaleInfo.add(curInfo);
                            } else {
                                failMaleInfo.add(curInfo);
                            }
                        }
                    }
                }

                if (successInfo.size() > 0) {
                    matchSuccessText.setVisibility(View.VISIBLE);
                    // Guests are added two at a time, so there are size/2 rows, each placing its
                    // two guests into the woman or man slot by their sex.
                    for (int i=0;i<(successInfo.size()/2);i++) {
                        View localView = LayoutInflater.from(getContext()).inflate(R.layout.engagement_dialog_match_cell, null);

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                (int)getContext().getResources().getDimension(R.dimen.engagement_match_dialog_cell_width),
                                (int)getContext().getResources().getDimension(R.dimen.engagement_match_dialog_cell_high));
                        params.setMargins(0,0,0,(int)getContext().getResources().getDimension(R.dimen.engagement_match_dialog_cell_margin));
                        localView.setLayoutParams(params);
                        Avatar portraitWomen = (Avatar) localView.findViewById(R.id.engagement_dialog_match_avatar_woman);
                        TextView numWomen = (TextView) localView.findViewById(R.id.engagement_dialog_match_text_woman);
                        ImageView success = (ImageView) localView.findViewById(R.id.engagement_dialog_match_image);
                        Avatar portraitMen = (Avatar) localView.findViewById(R.id.engagement_dialog_match_avatar_man);
                        TextView numMen = (TextView) localView.findViewById(R.id.engagement_dialog_match_text_man);
                        // A guest with no base info in the model leaves their slot as inflated.
                        // Seat numbers show position + 1, so position 0 displays as 1.
                        if (model.getUserBaseInfo(successInfo.get(i*2).uid) != null) {
                            if (successInfo.get(i*2).sex == Types.TSex.EFemale) {
                                portraitWomen.setAvatarUrl(model.getUserBaseInfo(successInfo.get(i*2).uid).portrait);
                                numWomen.setText(String.valueOf(successInfo.get(i*2).position + 1));
                            } else {
                                portraitMen.setAvatarUrl(model.getUserBaseInfo(successInfo.get(i*2).uid).portrait);
                                numMen.setText(String.valueOf(successInfo.get(i*2).position + 1));
                            }
                        }
                        if (i*2+1<successInfo.size() && model.getUserBaseInfo(successInfo.get(i*2+1).uid) != null) {
                            if (successInfo.get(i*2+1).sex == Types.TSex.EFemale) {
                                portraitWomen.setAvatarUrl(model.getUserBaseInfo(successInfo.get(i*2+1).uid).portrait);
                                numWomen.setText(String.valueOf(successInfo.get(i*2+1).position + 1));
                            } else {
                                portraitMen.setAvatarUrl(model.getUserBaseInfo(successInfo.get(i*2+1).uid).portrait);
                                numMen.setText(String.valueOf(successInfo.get(i*2+1).position + 1));
                            }
                        }
                        success.setBackgroundResource(R.drawable.engagement_dialog_match_success);
                        matchSuccessLayout.addView(localView);
                    }
                } else {
                    matchSuccessText.setVisibility(View.INVISIBLE);
                }
                if (failFemaleInfo.size() > 0 || failMaleInfo.size() > 0) {
                    matchFailText.setVisibility(View.VISIBLE);
                    // Rows run to the longer list. With three unmatched women and one man there
                    // are three rows, and only the first has a man filled in.
                    int maxFailSize = failFemaleInfo.size() < failMaleInfo.size() ? failMaleInfo.size() : failFemaleInfo.size();
                    for (int i=0;i<maxFailSize;i++) {
                        View localView = LayoutInflater.from(getContext()).inflate(R.layout.engagement_dialog_match_cell, null);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                (int)getContext().getResources().getDimension(R.dimen.engagement_match_dialog_cell_width),
                                (int)getContext().getResources().getDimension(R.dimen.engagement_match_dialog_cell_high));
                        params.setMargins(0,0,0,(int)getContext().getResources().getDimension(R.dimen.engagement_match_dialog_cell_margin));
                        localView.setLayoutParams(params);
                        Avatar portraitWomen = (Avatar) localView.findViewById(R.id.engagement_dialog_match_avatar_woman);
                        TextView numWomen = (TextView) localView.findViewById(R.id.engagement_dialog_match_text_woman);
                        ImageView fail = (ImageView) localView.findViewById(R.id.engagement_dialog_match_image);
                        Avatar portraitMen = (Avatar) localView.findViewById(R.id.engagement_dialog_match_avatar_man);
                        TextView numMen = (TextView) localView.findViewById(R.id.engagement_dialog_match_text_man);
                        if (i < failFemaleInfo.size()) {
                            if (model.getUserBaseInfo(failFemaleInfo.get(i).uid) != null) {
                                portraitWomen.loadAvatar(model.getUserBaseInfo(failFemaleInfo.get(i).uid).portrait, true);
                                numWomen.setText(String.valueOf(failFemaleInfo.get(i).position + 1));
                            }
                            // The fail image is set in every row that has a female entry, whether
                            // or not her base info was found.
                            fail.setBackgroundResource(R.drawable.engagement_dialog_match_fail);
                        }

                        if (i < failMaleInfo.size() && model.getUserBaseInfo(failMaleInfo.get(i).uid) != null) {
                            portraitMen.loadAvatar(model.getUserBaseInfo(failMaleInfo.get(i).uid).portrait, true);
                            numMen.setText(String.valueOf(failMaleInfo.get(i).position + 1));
                        }
                        matchFailLayout.addView(localView);
                    }
                } else {
                    matchFailText.setVisibility(View.INVISIBLE);
                }
                // The result page is shown only after both lists have been rebuilt.
                showResultPage();
            }
        }
    }
}
