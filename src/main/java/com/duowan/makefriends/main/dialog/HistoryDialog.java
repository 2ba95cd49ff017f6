/*
 * Shows a full-screen popup whose top panel slides down and lists rooms; tapping a room closes the
 * popup and enters that room through Navigator. Room lists reach the popup through setData, the
 * IRoomHistoryView method. setData resizes the panel, copies the list, computes a DiffUtil result
 * on a TaskScheduler task and applies it to HistoryAdapter on success. currentRooms always holds
 * the list the adapter was last given, so item clicks and the next diff read from the same data.
 * Every close path goes through the overridden dismiss, which slides the panel back up before the
 * dialog actually closes.
 */
package com.duowan.makefriends.main.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.DividerDecoration;
import com.duowan.makefriends.common.mvp.BaseMvpPopupFragment;
import com.duowan.makefriends.common.mvp.BasePresenter;
import com.duowan.makefriends.common.ui.recyclerviewbase.BaseDiffCallback;
import com.duowan.makefriends.common.ui.recyclerviewbase.ViewHolderAdapter;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.framework.ui.widget.PersonCircleImageView;
import com.duowan.makefriends.framework.ui.widget.recyclerview.LinearLayoutManagerWrapper;
import com.duowan.makefriends.framework.util.DimensionUtil;
import com.duowan.makefriends.framework.util.ViewUtils;
import com.duowan.makefriends.main.data.SmallRoom;
import com.duowan.makefriends.main.persents.HistoryPresenter;
import com.duowan.makefriends.main.presentview.IRoomHistoryView;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.room.RoomChatActivity;
import com.duowan.makefriends.statistics.XunHunStatistics;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.vl.VLUtils;
import com.duowan.xunhuan.R;
import com.zallanex.taskscheduler.Task;
import com.zallanex.taskscheduler.TaskScheduler;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HistoryDialog extends BaseMvpPopupFragment<IRoomHistoryView> implements IRoomHistoryView {
    private RecyclerView historyList;
    private LinearLayout dialogLayout;
    /**
     * Tapping this area only closes the popup, while tapping rightArea also opens
     * RoomChatActivity.
     */
    private View leftArea;
    private View rightArea;
    private TextView noHistoryText;
    private ImageView noHistoryImage;
    private RelativeLayout background;
    private HistoryAdapter adapter;

    /**
     * The list last applied to the adapter. It is null until the first diff completes, and is
     * reset to null each time the view is created, so the first diff runs against no old list.
     */
    private List<SmallRoom> currentRooms;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The dialog window covers the whole screen so the transparent space around the panel can
        // receive taps.
        setDialogWidth(DimensionUtil.getScreenWidth(getActivity()));
        setDialogHeight(DimensionUtil.getScreenHeight(getActivity()));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // 0xffffff has a zero alpha byte, so the window background is fully transparent. With
            // no dim and no window animations, only the panel's own translate animations are
            // visible.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0xffffff));
            getDialog().getWindow().setDimAmount(0);
            getDialog().getWindow().setWindowAnimations(0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clears the previous list so a recreated view does not diff against rooms it never
        // displayed.
        currentRooms = null;
        View view = inflater.inflate(R.layout.history_dialog, container, false);
        dialogLayout = (LinearLayout) view.findViewById(R.id.history_dialog_layout);
        historyList = (RecyclerView) view.findViewById(R.id.history_dialog_list);
        background = (RelativeLayout) view.findViewById(R.id.history_dialog_background);
        leftArea = view.findViewById(R.id.history_left);
        rightArea = view.findViewById(R.id.history_right);
        noHistoryImage = (ImageView) view.findViewById(R.id.no_history_img);
        noHistoryText = (TextView) view.findViewById(R.id.no_history_text);

        historyList.setLayoutManager(new LinearLayoutManagerWrapper(getContext()));
        adapter = new HistoryAdapter(getContext());
        adapter.setOnItemClickListener(new ViewHolderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The dialog starts its slide-out first, then the tapped row is read from
                // currentRooms. The adapter positions match currentRooms because applyDiff sets
                // both together.
                dismiss();
                SmallRoom room = currentRooms.get(position);
                // Statistics fields are set before the room check, so they change even when
                // navigation is skipped.
                XunHunStatistics.tabId = "";
                XunHunStatistics.source = 2;
                if (room.room == null) {
                    SLog.e("HistoryDialog", "history dialog item click error");
                    return;
                }
                // A missing ownerInfo still enters the room, just with a null portrait.
                if (room.ownerInfo == null) {
                    Navigator.INSTANCE.toRoom(getContext(), room.room.roomId, null);
                } else {
                    Navigator.INSTANCE.toRoom(getContext(), room.room.roomId, room.ownerInfo.portrait);
                }

            }
        });
        historyList.setAdapter(adapter);

        DividerDecoration decoration = new DividerDecoration(getContext(), 0xFF777777, DimensionUtil.dp2px(1));
        // The divider starts 65dp in from the left edge instead of spanning the full row width.
        decoration.setLeftMargin(DimensionUtil.dp2px(65));
        historyList.addItemDecoration(decoration);

        // Slide the panel in from above once it has been measured
        ViewUtils.addOnGlobalLayoutListener(dialogLayout, new ViewUtils.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout(View view) {
                // This runs after layout because getHeight() is 0 before the panel is measured.
                // The panel starts one full height above its resting place and moves back to it
                // over 300ms.
                Animation translateA = new TranslateAnimation(dialogLayout.getTranslationX(), dialogLayout.getTranslationX(),
                        dialogLayout.getTranslationY() - dialogLayout.getHeight(), dialogLayout.getTranslationY());
                translateA.setDuration(300);
                dialogLayout.startAnimation(translateA);
            }
        });

        rightArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                PersonModel personModel = MakeFriendsApplication.instance().getModel(PersonModel.class);
                // Passes the current user's own portrait URL taken from PersonModel, not a room
                // owner's.
                RoomChatActivity.start(getContext(), personModel.getMyPortraitUrl());
            }
        });

        leftArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void dismiss() {
        // Overrides dismiss so every close path (side areas, background, item tap) plays the
        // reverse of the opening slide. The panel moves up by its own height over 300ms before
        // closing.
        Animation translateAnimation = new TranslateAnimation(dialogLayout.getTranslationX(), dialogLayout.getTranslationX(), dialogLayout.getTranslationY(),
                dialogLayout.getTranslationY() - dialogLayout.getHeight());
        translateAnimation.setDuration(300);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The real close happens only after the animation ends, so the panel is seen
                // leaving before the window goes away.
                realDismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        dialogLayout.startAnimation(translateAnimation);
    }

    // Closes the dialog once the slide-out animation has finished
    private void realDismiss() {
        // Calls the superclass dismiss directly; calling this class's dismiss here would start the
        // slide animation again instead of closing.
        super.dismiss();
    }

    @NotNull
    @Override
    protected List<BasePresenter<IRoomHistoryView>> createPresenters() {
        // Registers a single HistoryPresenter for this view.
        return new ArrayList<BasePresenter<IRoomHistoryView>>() {{
            add(new HistoryPresenter());
        }};
    }

    @Override
    public void setData(final List<SmallRoom> rooms) {
        // The panel only grows while it is shorter than 300dp, so once it reaches full height
        // later calls skip resizing. Both the empty hint and the background are handled only
        // inside this branch.
        if (dialogLayout.getHeight() < VLUtils.dpToPx(300)) {
            if (FP.empty(rooms)) {
                noHistoryText.setVisibility(View.VISIBLE);
                noHistoryImage.setVisibility(View.VISIBLE);
            } else {
                noHistoryText.setVisibility(View.GONE);
                noHistoryImage.setVisibility(View.GONE);
            }
            final ViewGroup.LayoutParams layoutParams = dialogLayout.getLayoutParams();
            ValueAnimator valueAnimator;
            // Target height in dp: an empty list or more than 4 rooms gives 300. Otherwise it is
            // 60 per room plus 60, so 2 rooms give 180 and 4 give 300.
            if (FP.empty(rooms) || rooms.size() > 4) {
                valueAnimator = ValueAnimator.ofInt(dialogLayout.getHeight(), (int)VLUtils.dpToPx(300));
            } else {
                valueAnimator = ValueAnimator.ofInt(dialogLayout.getHeight(), (int)VLUtils.dpToPx(rooms.size() * 60 + 60));
            }
            valueAnimator.setDuration(300);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Writes the interpolated height into the layout params on every frame;
                    // setLayoutParams triggers the re-layout that makes the growth visible.
                    layoutParams.height = (Integer) animation.getAnimatedValue();
                    dialogLayout.setLayoutParams(layoutParams);
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation, boolean isReverse) {
                    animation.cancel();
                }
            });
            valueAnimator.start();
            background.setVisibility(View.VISIBLE);
        }
        SLog.info("HistoryDialog", "old list size: %d, new list size: %d", FP.size(currentRooms), FP.size(rooms));
        // A copy of the incoming list, so the background diff and the later adapter update both
        // see the same contents even if the caller changes its list.
        List<SmallRoom> newRooms = new ArrayList<>(rooms);
        // The diff is computed off the main thread and applied on success
        TaskScheduler.a().post(new Task() {

            @Override
            public Object doInBackground() throws InterruptedException {
                // DiffUtil.calculateDiff runs inside doInBackground so comparing long lists does
                // not block the UI thread.
                return calculateDiff();
            }

            @Override
            public void onSuccess(Object result) {
                applyDiff((DiffUtil.DiffResult) result);
            }

            public DiffUtil.DiffResult calculateDiff() {
                // Moves are not detected (the final false argument), so reordered rows show up as
                // removals and insertions rather than moves.
                return DiffUtil.calculateDiff(new BaseDiffCallback<SmallRoom>(currentRooms, newRooms) {
                    @Override
                    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                        SmallRoom oldInfo = oldList.get(oldItemPosition);
                        SmallRoom newInfo = newList.get(newItemPosition);
                        // Rows count as the same item only when both sides have room.ownerInfo and
                        // the ownerUid values match. Any missing part makes them different items.
                        return (oldInfo.room != null && oldInfo.room.ownerInfo != null && newInfo.room != null && newInfo.room.ownerInfo != null) && oldInfo.room.ownerInfo.ownerUid == newInfo.room.ownerInfo.ownerUid;
                    }

                    @Override
                    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                        SmallRoom oldInfo = oldList.get(oldItemPosition);
                        SmallRoom newInfo = newList.get(newItemPosition);
                        // Contents match only when both entries have ownerInfo and the portrait,
                        // room name and userCount are all equal.
                        return (oldInfo.ownerInfo != null && newInfo.ownerInfo != null) &&
                                (oldInfo.ownerInfo.portrait.equals(newInfo.ownerInfo.portrait) &&
                                        oldInfo.room.name.equals(newInfo.room.name) &&
                                        oldInfo.room.userCount == newInfo.room.userCount);
                    }

                    @Nullable
                    @Override
                    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                        SmallRoom oldInfo = oldList.get(oldItemPosition);
                        SmallRoom newInfo = newList.get(newItemPosition);
                        // Builds a partial-update Bundle whose keys are the same strings that
                        // bindItemPayloads switches on.
                        Bundle diff = new Bundle();
                        if (newInfo.ownerInfo != null) {
                            // The portrait key is added whenever the new entry has ownerInfo, even
                            // if the URL is unchanged. In that case the Bundle is non-empty and a
                            // payload is returned.
                            diff.putString("portrait", newInfo.ownerInfo.portrait);
                        }
                        if (!oldInfo.room.name.equals(newInfo.room.name)) {
                            diff.putString("name", newInfo.room.name);
                        }
                        if (oldInfo.room.userCount != newInfo.room.userCount) {
                            diff.putLong("userCount", newInfo.room.userCount);
                        }
                        // With no changed fields, returning null lets the adapter fall back to a
                        // full rebind.
                        if (diff.size() == 0) {
                            return null;
                        }
                        return diff;
                    }
                }, false);
            }

            public void applyDiff(DiffUtil.DiffResult diffResult) {
                SLog.info("HistoryDialog", "onSuccess old list size: %d, new list size: %d", FP.size(currentRooms), FP.size(rooms));
                // The adapter is updated first and currentRooms replaced second. Both happen in
                // onSuccess, keeping click lookups aligned with the rows on screen.
                adapter.updateData(newRooms, diffResult);
                currentRooms = newRooms;
            }
        });
    }

    /**
     * Binds SmallRoom rows, either fully or, for DiffUtil payloads, only the changed fields.
     */
    private class HistoryAdapter extends ViewHolderAdapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemView((ViewHolderAdapter.ViewHolder) holder, position);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
            // The payload overload goes through bindItemPayloads, which falls back to a full bind
            // when no payload is present.
            bindItemPayloads((ViewHolderAdapter.ViewHolder) holder, position, payloads);
        }

        private HistoryAdapter(Context context) {
            super(context);
        }

        @Override
        public View createItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return inflater.inflate(R.layout.history_list_item, parent, false);
        }

        @Override
        public void bindItemView(ViewHolder vh, int position) {
            SmallRoom room = (SmallRoom) getItem(position);
            PersonCircleImageView portraitView = (PersonCircleImageView) vh.getView(R.id.portrait);
            TextView nameView = (TextView) vh.getView(R.id.room_name);
            TextView onlineView = (TextView) vh.getView(R.id.room_online);
            // A missing owner or empty portrait URL shows the default room image. Otherwise the
            // portrait loads with that image as a placeholder.
            if (room.ownerInfo == null || FP.empty(room.ownerInfo.portrait)) {
                portraitView.setImageResource(R.drawable.main_default_room);
            } else {
                Images.with(HistoryDialog.this)
                        .loadPortrait(room.ownerInfo.portrait)
                        .placeholder(R.drawable.main_default_room)
                        .into(portraitView);
            }
            // Without room data, the name and online-count views are left untouched.
            if (room.room != null) {
                nameView.setText(room.room.name);
                String onlineCount = String.valueOf(room.room.userCount);
                // Counts above 999 are capped in the text: 1000 shows "999+", 999 shows "999".
                onlineView.setText(room.room.userCount > 999 ? "999+" : onlineCount);
            }
        }

        public void bindItemPayloads(@NonNull ViewHolderAdapter.ViewHolder vh, int position, @NonNull List<Object> payLoads) {
            // An empty payload list means a plain rebind, such as a new row or a content change
            // with no Bundle.
            if (payLoads.isEmpty()) {
                bindItemView((ViewHolderAdapter.ViewHolder) vh, position);
            } else {
                // Only the first payload is read. Each key in it refreshes just the matching view,
                // using the adapter's current item rather than the values stored in the Bundle.
                Bundle bundle = (Bundle) payLoads.get(0);
                SmallRoom room = (SmallRoom) getItem(position);
                for (String key : bundle.keySet()) {
                    switch (key) {
                        case "portrait":
                            PersonCircleImageView portraitView = (PersonCircleImageView) vh.getView(R.id.portrait);
                            if (room.ownerInfo == null || FP.empty(room.ownerInfo.portrait)) {
                                // Unlike the full bind, the default image here is loaded through
                                // Images rather than set as a resource directly.
                                Images.with(HistoryDialog.this).load(R.drawable.main_default_room).into(portraitView);
                            } else {
                                Images.with(HistoryDialog.this)
                                        .loadPortrait(room.ownerInfo.portrait)
                                        .into(portraitView);
                            }
                            break;
                        case "name":
                            TextView name = (TextView) vh.getView(R.id.room_name);
                            name.setText(room.room.name);
                            break;
                        case "userCount":
                            TextView onlineView = (TextView) vh.getView(R.id.room_online);
                            String onlineCount = String.valueOf(room.room.userCount);
                            // Uses the same 999+ cap as the full bind so partial and full updates
                            // display counts the same way.
                            onlineView.setText(room.room.userCount > 999 ? "999+" : onlineCount);
                            break;
                    }
                }
            }
        }
    }
}
