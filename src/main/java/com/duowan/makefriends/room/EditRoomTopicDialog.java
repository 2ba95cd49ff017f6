/*
 * Edits a room's subject and its one user-type label, then sends the changes when the dialog
 * closes. show(roomInfo) fills the subject field and takes labels from SmallRoomModel's list or
 * requests them. setLabels keeps only user-type labels for the tag group and marks the room's
 * current one. Tag clicks move the selection held in tagIndex. dismiss asks for confirmation
 * before closing with a changed label whose feature equals PRIVACY_FEATURE, and onDismiss compares
 * subject and label against roomInfo and sends one update request when either differs; MyCallback
 * handles both the labels reply and the update reply.
 */
package com.duowan.makefriends.room;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.MFToast;
import com.duowan.makefriends.common.MessageBox;
import com.duowan.makefriends.common.log.MLog;
import com.duowan.makefriends.room.widget.TagGroup;
import com.duowan.xunhuan.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import nativemap.java.NativeMapModel;
import nativemap.java.SmallRoomModel;
import nativemap.java.Types;
import nativemap.java.callback.SmallRoomModelCallback;

public class EditRoomTopicDialog extends Dialog implements  DialogInterface.OnDismissListener {

    EditText editName;
    TextView topicSize;
    /**
     * Used both as the subject text size and as the base of the remaining-characters counter.
     */
    static final int SUBJECT_SIZE = 15;
    ArrayList<String> tagList = new ArrayList<String>();
    TagGroup tagGroup;
    Types.SRoomInfo roomInfo;
    ArrayList<Types.SRoomLabel> labels = new ArrayList<Types.SRoomLabel>();
    TextView selectedTag;

    /**
     * Index into labels of the selected tag; -1 means none is selected.
     */
    int tagIndex = -1;
    /**
     * Position in roomInfo.labels of the room's first user-type label, or -1 if none has been
     * found.
     */
    int userLabelIndex = -1;

    Context context;

    static final int PRIVACY_FEATURE =  1;

    int normalColor;
    int selectedColor;
    LayoutInflater mInflater;
    MyCallback myCallback;

    public EditRoomTopicDialog(Context context) {
        super(context, R.style.style_loadingbox_custom);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        myCallback = new MyCallback(this);
        setContentView(R.layout.room_edit_topic);
        setOnDismissListener(this);
        normalColor = context.getResources().getColor(R.color.room_modify_label_color);
        selectedColor = context.getResources().getColor(R.color.room_modify_label_selected);
        initUI();
    }


    /**
     * Needs roomInfo already set; show(roomInfo) assigns it before either calling this or
     * requesting labels. Labels of other types are skipped, so tagList and labels stay
     * index-aligned and tagIndex serves both.
     */
    private void setLabels(List<Types.SRoomLabel> labelList) {
        labels.clear();
        tagList.clear();
        for (Types.SRoomLabel label : labelList) {
            if (Types.TRoomLabelType.ERoomLabelTypeUser == label.type) {
                labels.add(label);
                tagList.add(label.name);
            }
        }

        // Only the room's first user-type label is matched, by labelId; if it is absent from the
        // list, tagIndex keeps its previous value.
        for (int i = 0; i < roomInfo.labels.size(); i++) {
            Types.SRoomLabel currentLabel = roomInfo.labels.get(i);
            if (Types.TRoomLabelType.ERoomLabelTypeUser == currentLabel.type) {
                userLabelIndex = i;
                for (int j = 0; j < labels.size(); j++) {
                    if (currentLabel.labelId == labels.get(j).labelId) {
                        tagIndex = j;
                        break;
                    }
                }
                break;
            }
        }
        tagGroup.setTags(tagList);
    }

    private void initUI() {
        editName = (EditText) findViewById(R.id.txt_topic);
        editName.setTextSize(SUBJECT_SIZE);
        editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int size = editable.length();
                // Shows the characters left, e.g. 4 typed characters give 11; topicSize is
                // assigned below, but the watcher only runs on later text changes.
                topicSize.setText("" + (SUBJECT_SIZE - size));
            }
        });
        topicSize = (TextView) findViewById(R.id.txt_topic_size);
        tagGroup = (TagGroup) findViewById(R.id.taggroup);
        tagGroup.setGenerateTextView(new MyGenerateTextView());
        tagGroup.setTagClickListener(new MyOnTagClickListener());
    }

    @Override
    public void show() {
        if (context == null || ((Activity)context).isFinishing()) {
            return;
        }

        super.show();
    }

    public void show(Types.SRoomInfo roomInfo) {
        this.roomInfo = roomInfo;
        editName.setText(roomInfo.subject);
        List<Types.SRoomLabel> list = SmallRoomModel.getAllLabels();
        if(list != null && list.size() > 0) {
            setLabels(list);
       } else {
            // With no cached labels a request is sent, and the tag group is filled when MyCallback
            // receives the reply, possibly after the dialog is already showing.
            SmallRoomModel.sendLabelsRequest(0, 20, myCallback);
       }
       show();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        boolean isModify = false;
        // Any difference from the stored subject, including an emptied field, counts as a change
        // and is written into roomInfo before sending.
        if(!editName.getText().toString().equals(roomInfo.subject)) {
            roomInfo.subject = editName.getText().toString();
            isModify = true;
        }

        if (tagIndex >= 0 && tagIndex < labels.size() && isTagModify()) {
            Types.SRoomLabel selectedLabel = labels.get(tagIndex);
            // A changed label replaces the whole label list of roomInfo with the one selected
            // label.
            roomInfo.labels.clear();
            roomInfo.labels.add(selectedLabel);
            isModify = true;
        }
        if (isModify) {
            SmallRoomModel.sendUpdateRoomInfoRequest(roomInfo, myCallback);
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    /**
     * Precondition: tagIndex must be a valid index into labels. Reports a change unless the room's
     * label at userLabelIndex has the selected labelId, so a room with no user label always counts
     * as changed.
     */
    private boolean isTagModify() {
        boolean modify = true;
        Types.SRoomLabel selectedLabel = labels.get(tagIndex);
        if (roomInfo.labels.size() > userLabelIndex && userLabelIndex >= 0) {
            Types.SRoomLabel currentLabel = roomInfo.labels.get(userLabelIndex);
            if(selectedLabel.labelId == currentLabel.labelId) {
                modify = false;
            }
        }
        return modify;
    }

    @Override
    public void dismiss() {
        try {
            // With no valid selection the dialog closes at once without any warning.
            if (tagIndex < 0 || tagIndex >= labels.size()) {
                super.dismiss();
                return;
            }
            Types.SRoomLabel selectedLabel = labels.get(tagIndex);
            // Only a changed label with the privacy feature triggers the warning; Continue closes
            // through the superclass dismiss so this check is not run again, and Cancel keeps the
            // dialog open.
            if (selectedLabel.feature == PRIVACY_FEATURE && isTagModify() ) {
                final MessageBox msgbox = new MessageBox(context);
                msgbox.setText(context.getString(R.string.room_label_warning));
                msgbox.setButtons(context.getString(R.string.room_continue), new View.OnClickListener() {
                    public void onClick(View v) {
                        msgbox.hideMsgBox();
                        EditRoomTopicDialog.super.dismiss();
                    }

                }, context.getString(R.string.common_cancel), new View.OnClickListener() {
                    public void onClick(View v) {
                        msgbox.hideMsgBox();
                    }
                });
                msgbox.showMsgBox();
            } else {
                super.dismiss();
            }
        } catch (Exception e) {
            // Exceptions are logged rather than thrown, so a failure before a dismiss call leaves
            // the dialog open.
            MLog.error("EditRoomTopicDialog", " dismiss " + e);
        }
    }

    /**
     * Holds the dialog weakly, so a pending native reply does not keep it alive; each reply first
     * unregisters this callback from NativeMapModel.
     */
    static class MyCallback implements SmallRoomModelCallback.SendUpdateRoomInfoRequestCallback, SmallRoomModelCallback.SendLabelsRequestCallback {
        WeakReference<EditRoomTopicDialog> wRDialog;

        public MyCallback(EditRoomTopicDialog dialog) {
            wRDialog = new WeakReference<EditRoomTopicDialog>(dialog);
        }

        @Override
        public void sendLabelsRequest(Types.TRoomResultType result, List<Types.SRoomLabel> labels) {
            NativeMapModel.removeCallback(this);
            EditRoomTopicDialog dialog = wRDialog.get();
            // Labels are applied only on an OK result with a non-null list while the dialog still
            // exists.
            if(dialog != null && Types.TRoomResultType.kRoomResultTypeOk  == result &&
                               labels != null) {
                dialog.setLabels(labels);
            }
        }


        @Override
        public void sendUpdateRoomInfoRequest(Types.TRoomResultType result, String roomId) {
            NativeMapModel.removeCallback(this);
            if (Types.TRoomResultType.kRoomResultTypeOk  != result) {
                // Failure results map to specific messages, with a generic failure message for
                // other codes; the toast uses the application context, so it can show after the
                // dialog is gone.
                int stringId = R.string.room_create_failed;
                switch (result) {
                    case kRoomResultTypeParamError:
                        stringId = R.string.room_create_failed_parm_error;
                        break;
                    case kRoomResultTypeSysError:
                        stringId = R.string.room_create_failed_system_error;
                        break;
                    case kRoomResultTypeCensorWords:
                        stringId = R.string.room_create_failed_censor_word;
                        break;
                    case kResultTypeLabelModifyLimit:
                        stringId = R.string.room_create_failed_time_limit;
                        break;
                    default:
                }
                MFToast.makeToast(MakeFriendsApplication.getContext(), 2, MakeFriendsApplication.getContext().getString(stringId), 2000)
                        .show();
            }
        }

    }


    class MyGenerateTextView implements TagGroup.GenerateTextView {
        @Override
        public TextView generateTextView(TextView view, int index) {
            if (null == view) {
                view = (TextView) mInflater.inflate(R.layout.room_create_tag, null, false);
            }
            // Passed-in views are reused, so both styles are set explicitly; the view at tagIndex
            // is remembered as selectedTag for the click handler.
            if(index == tagIndex) {
                view.setBackgroundResource(R.drawable.room_modify_label_bg_selected);
                view.setTextColor(selectedColor);
                selectedTag = view;
            } else {
                view.setBackgroundResource(R.drawable.room_modify_label_bg_selector);
                view.setTextColor(normalColor);
            }
            return view;
        }
    }

    class MyOnTagClickListener implements TagGroup.OnTagClickListener {

        @Override
        public void onClick(TextView v, int index) {
            // Restores the normal style of the previously selected tag before highlighting the
            // clicked one and storing its index.
            if (null != selectedTag && tagIndex >= 0) {
                selectedTag.setBackgroundResource(R.drawable.room_modify_label_bg_selector);
                selectedTag.setTextColor(normalColor);
            }
            selectedTag = v;
            selectedTag.setBackgroundResource(R.drawable.room_modify_label_bg_selected);
            selectedTag.setTextColor(selectedColor);
            tagIndex = index;
        }
    }
}
