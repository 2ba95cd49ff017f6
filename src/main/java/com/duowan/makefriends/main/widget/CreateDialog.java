/*
 * Dialog fragment offering two actions, create topic and create vote, each of which dismisses the
 * dialog and then navigates with an optional tag taken from the arguments. The show animation is
 * loaded in onCreate and replayed on the content view in every onResume, so it plays again
 * whenever the dialog comes back to the foreground. Tapping the content area outside the two
 * buttons closes the dialog.
 */
package com.duowan.makefriends.main.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.duowan.makefriends.SafeDialogFragment;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.topic.data.TopicUserInfo;
import com.duowan.makefriends.util.Navigator;
import com.duowan.xunhuan.R;

public class CreateDialog extends SafeDialogFragment {

  private Animation showAnimation;
  private View contentView;
  private TopicUserInfo.Tag tag;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.create_dialog_show);
    // No title bar, with the dialog's own style.
    setStyle(STYLE_NO_TITLE, R.style.topic_create_dialog);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      // The tag stays null when no arguments were set, and navigation receives it as is.
      tag = (TopicUserInfo.Tag) bundle.getSerializable("createDialogTag");
    }
    contentView = inflater.inflate(R.layout.layout_main_create, container, false);
    contentView.findViewById(R.id.iv_create_topic).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Dismissal comes first, so the dialog is closed by the time the next screen opens.
        dismiss();
        Navigator.INSTANCE.navigateToCreateTopic(getActivity(), tag);
      }
    });
    contentView.findViewById(R.id.iv_create_vote).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
        // Only the vote path reports a statistics event.
        StatisticsLogic.getInstance().reportEvent("v2_3_Voted_Vote");
        Navigator.INSTANCE.navigateToCreateVote(getActivity(), tag);
      }
    });
    contentView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
      }
    });
    return contentView;
  }

  @Override
  public void onResume() {
    super.onResume();
    // contentView is assigned in onCreateView, which runs before onResume.
    contentView.startAnimation(showAnimation);
  }
}
