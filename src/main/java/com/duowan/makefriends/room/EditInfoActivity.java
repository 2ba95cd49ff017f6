/*
 * Lets the user edit the current chat room's name, topic, location, introduction and one user
 * label, then sends the changes through RoomModel. onCreate fills the fields from the room that
 * RoomModel holds. It binds each field to an EditTextLengthController, which caps the length and
 * shows a live character count. Labels come from RoomModel's cache or, when that is empty, arrive
 * later through onGetLabels. The title's finish action runs submitEdit, which picks a label,
 * rejects an empty name or high-sensitive words, may ask for confirmation, and then calls
 * saveRoom. saveRoom writes the fields into the room object, finishes on success and shows a
 * mapped error on failure.
 */
package com.duowan.makefriends.room;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.LoadingTipBox;
import com.duowan.makefriends.common.MFTitle;
import com.duowan.makefriends.common.MFToast;
import com.duowan.makefriends.common.MessageBox;
import com.duowan.makefriends.common.sensitive.SensitiveModel;
import com.duowan.makefriends.framework.util.StringUtils;
import com.duowan.makefriends.main.util.NetworkVLResHandler;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.main.widget.RoomTag;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.vl.VLResHandler;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

import nativemap.java.NativeMapModel;
import nativemap.java.SmallRoomModel;
import nativemap.java.Types;

public class EditInfoActivity extends MakeFriendsActivity implements RoomCallbacks.GetLabelsCallback {

    private EditText nameEditText;
    private EditText topicEditText;
    private EditText addressEditText;
    private EditText introductionEditText;
    private TagView tagView;
    private View addressLayout;

    /**
     * Room being edited. It is re-read from RoomModel in saveRoom and findFirstUserTag, so it
     * always points at the model's current chat room, not a snapshot.
     */
    private Types.SRoomInfo roomInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomInfo = getModel(RoomModel.class).getCurrentChatRoom();
        // Without a current room nothing can be shown or saved, so the activity closes before the
        // layout is even set.
        if (roomInfo == null) {
            MFToast.makeToast(this, 2, getString(R.string.room_unkown_error), 2000);
            finish();
            return;
        }
        setContentView(R.layout.room_edit_activity);

        nameEditText = (EditText) findViewById(R.id.roomEditName);
        TextView nameIndicator = (TextView) findViewById(R.id.roomEditNameLengthIndicator);
        // The controller is attached before setText, so its TextWatcher also counts the prefilled
        // text.
        new EditTextLengthController(nameEditText, nameIndicator, 0, 15);
        if (!TextUtils.isEmpty(roomInfo.name)) {
            nameEditText.setText(roomInfo.name);
            nameEditText.setSelection(nameEditText.getText().length());
        }
        // A non-empty "roomInfoName" extra replaces the room's stored name in the field.
        String roomInfoName = getIntent().getStringExtra("roomInfoName");
        if (!StringUtils.isEmpty(roomInfoName)) {
            nameEditText.setText(roomInfoName);
        }

        topicEditText = (EditText) findViewById(R.id.roomEditTopic);
        TextView topicIndicator = (TextView) findViewById(R.id.roomEditTopicLengthIndicator);
        new EditTextLengthController(topicEditText, topicIndicator, 0, 15);
        topicEditText.setText(roomInfo.subject);

        addressLayout = findViewById(R.id.room_info_address_layout);
        addressEditText = (EditText) findViewById(R.id.roomEditAddress);
        TextView addressIndicator = (TextView) findViewById(R.id.roomEditAddressLengthIndicator);
        new EditTextLengthController(addressEditText, addressIndicator, 0, 6);
        // The location field is shown only when the user is not a room manager and holds the
        // custom-location privilege. Otherwise it is emptied and hidden, and saveRoom then sends
        // an empty location.
        if (!SmallRoomModel.isRoomManager() && PersonModel.hasPrivilege(Types.TPrivilegeId.EPriTypeRoomDiyLocation.getValue())) {
            addressEditText.setText(roomInfo.location);
            addressLayout.setVisibility(View.VISIBLE);
        } else {
            addressEditText.setText("");
            addressLayout.setVisibility(View.GONE);
        }

        introductionEditText = (EditText) findViewById(R.id.roomEditIntroduction);
        TextView introductionIndicator = (TextView) findViewById(R.id.roomEditIntroductionLengthIndicator);
        new EditTextLengthController(introductionEditText, introductionIndicator, 0, 50);
        introductionEditText.setText(roomInfo.introduction);

        tagView = (TagView) findViewById(R.id.roomEditTagView);
        tagView.setCheckable(true);
        RoomModel roomModel = getModel(RoomModel.class);
        List<Types.SRoomLabel> labels = roomModel.getAllLabels();
        // Cached labels are shown at once. When the cache is empty, a request is sent and the list
        // is filled when onGetLabels reports success.
        if (FP.size(labels) > 0) {
            showLabels(labels);
        } else {
            roomModel.sendLabelsRequest();
        }

        MFTitle title = (MFTitle) findViewById(R.id.roomEditTitle);
        title.setLeftIcon(R.drawable.common_back_white_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setRightText(R.string.room_edit_finish, R.color.white, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitEdit();
            }
        });
        title.setTitleWithColor(R.string.room_edit_title, R.color.white);

        findViewById(R.id.roomEditGenerateName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every returned name that differs from the field's current text is written in
                // turn, so the field ends up holding the last name in the list. For example,
                // ["a","b"] leaves "b".
                getModel(RoomModel.class).generateRoomName(new VLResHandler() {
                    @Override
                    protected void onComplete(boolean isSucceed) {
                        if (isSucceed) {
                            List<String> data = (List<String>) getData();
                            if (!FP.empty(data)) {
                                for (String item : data) {
                                    if (!item.equals(nameEditText.getText().toString())) {
                                        nameEditText.setText(item);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Label choice: the tag checked in the view, else the room's first user label, else the
     * fallback from createDefaultTag. The no-label toast is shown, but the save still goes on with
     * the fallback.
     */
    private void submitEdit() {
        RoomTag tag = null;
        if (this.tagView.getCheckedTag() != null) {
            tag = (RoomTag) this.tagView.getCheckedTag();
        } else {
            tag = findFirstUserTag();
        }
        if (tag == null) {
            MFToast.showOkToastRes(this, R.string.room_edit_error_no_tags);
        }

        if (tag == null) {
            tag = createDefaultTag();
        }

        String nameString = nameEditText.getText().toString().trim();
        if (FP.empty(nameString)) {
            MFToast.showOkToastRes(this, R.string.room_edit_error_room_name_empty);
        } else if (checkSensitiveWord(nameEditText, R.string.room_edit_name) ||
                checkSensitiveWord(topicEditText, R.string.room_info_topic) ||
                checkSensitiveWord(addressEditText, R.string.room_info_addresss) ||
                checkSensitiveWord(introductionEditText, R.string.room_info_introduction)) {

        } else {
            // A label whose feature is 1 needs the user to confirm a warning dialog before saving.
            // Cancel just closes the dialog.
            if (tag.label.feature == 1) {
                MessageBox messageBox = new MessageBox(this);
                messageBox.setMessage(getString(R.string.room_label_warning));
                final RoomTag rtag = tag;
                messageBox.setButtons(getString(R.string.room_continue), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageBox.dismiss();
                        saveRoom(rtag);
                    }
                },getString(R.string.common_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageBox.dismiss();
                    }
                });
                messageBox.show();
            } else {
                saveRoom(tag);
            }
        }
    }

    /**
     * Returns true and shows a toast naming the field (from contentTypeTitle) when its text has a
     * high-sensitive word.
     */
    private boolean checkSensitiveWord(EditText editText, int contentTypeTitle) {
        boolean error = false;
        SensitiveModel sensitiveModel = getModel(SensitiveModel.class);
        if (sensitiveModel.containHighSensitiveWord(editText.getText().toString())) {
            MFToast.showErrorToast(this, getString(R.string.room_edit_error_sensitive,
                    getString(contentTypeTitle)));
            error = true;
        }
        return error;
    }

    private void saveRoom(final RoomTag tag) {
        final LoadingTipBox loadingTipBox = LoadingTipBox.show(this, getString(R.string.common_loading));
        // When the location field is visible but only whitespace, an empty string is sent. In
        // every other case the raw field text is sent.
        String location = addressLayout.getVisibility() == View.VISIBLE && FP.blank(addressEditText.getText().toString()) ? "" : addressEditText.getText().toString();
        roomInfo = getModel(RoomModel.class).getCurrentChatRoom();
        roomInfo.name = nameEditText.getText().toString();
        roomInfo.subject = topicEditText.getText().toString();
        roomInfo.introduction = introductionEditText.getText().toString();
        // The room's label list is replaced with a list holding only the chosen label.
        roomInfo.labels = FP.toList(tag.label);
        roomInfo.location = location;
        getModel(RoomModel.class).editChatRoom(roomInfo, new NetworkVLResHandler(this) {
            @Override
            protected void onComplete(boolean isSucceed) {
                loadingTipBox.dismiss();
                super.onComplete(isSucceed);
                if (isSucceed) {
                    // On success, the new name is stored as "ROOM_TITLE" in a preferences file
                    // named after the current user's uid.
                    SharedPreferences.Editor editor = MakeFriendsApplication.instance().getSharedPreferences(Long.toString(NativeMapModel.myUid()), Context.MODE_PRIVATE).edit();
                    editor.putString("ROOM_TITLE", roomInfo.name);
                    editor.apply();
                    MFToast.showInfoToastRes(EditInfoActivity.this, R.string.room_edit_success);
                    EditInfoActivity.this.finish();
                } else {
                    // A result code of -1 shows no error toast from here. Any other failure goes
                    // to showEditError.
                    if (getResultCode() != -1) {
                        showEditError(getData());
                    }

                }
            }
        });
    }

    /**
     * A non-empty server message wins. Otherwise the result type picks a localized text, and
     * anything that is not an UpdateRoomInfo gets the generic failure text.
     */
    private void showEditError(Object data) {
        String errString;
        if (data instanceof RoomModel.UpdateRoomInfo) {
            RoomModel.UpdateRoomInfo updateInfo = (RoomModel.UpdateRoomInfo) data;
            if (updateInfo != null && !TextUtils.isEmpty(updateInfo.message)) {
                errString = updateInfo.message;
            } else {
                Types.TRoomResultType type = ((RoomModel.UpdateRoomInfo) data).resultType;
                switch (type) {
                    case kRoomResultTypeCensorWords:
                        errString = getString(R.string.room_edit_error_sensitive, "");
                        break;
                    case kResultTypeLabelModifyLimit:
                        errString = getString(R.string.room_create_failed_time_limit);
                        break;
                    case kRoomResultTypeLocationModifyLimit:
                        errString = getString(R.string.room_edit_error_location_modify_limit);
                        break;
                    default:
                        errString = getString(R.string.room_edit_failure);
                }
            }
        } else {
            errString = getString(R.string.room_edit_failure);
        }
        MFToast.showErrorToast(this, errString);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending requests whose handlers were created with this activity as owner,
        // such as the save request, so their callbacks do not reach a finished activity.
        VLResHandler.cancelByOwner(this);
    }

    @Override
    public void onGetLabels(Types.TRoomResultType errorCode, List<Types.SRoomLabel> labels) {
        // Failed label requests are ignored, so the tag view keeps whatever it showed before.
        if (errorCode == Types.TRoomResultType.kRoomResultTypeOk) {
            showLabels(labels);
        }
    }

    /**
     * Only user-type labels are shown. The preselected tag is the one already checked, else the
     * room's first user label, matched by labelId. selectIndex stays -1 when no tag matches.
     */
    private void showLabels(List<Types.SRoomLabel> labels) {
        List<Types.SRoomLabel> labelList = new ArrayList<>();
        for (Types.SRoomLabel label : labels) {
            if (Types.TRoomLabelType.ERoomLabelTypeUser == label.type) {
                labelList.add(label);
            }
        }
        if (!FP.empty(labelList)) {
            int selectIndex = -1;
            RoomTag selectTag = (RoomTag) tagView.getCheckedTag();
            if (selectTag == null) {
                selectTag = findFirstUserTag();
            }
            List<Tag> tags = new ArrayList<>();
            for (int i = 0; i < labelList.size(); i++) {
                Types.SRoomLabel label = labelList.get(i);
                RoomTag roomTag = new RoomTag(label);
                tags.add(roomTag);
                if (selectTag != null && label.labelId == selectTag.label.labelId) {
                    selectIndex = i;
                }
            }
            tagView.setTags(tags);
            tagView.a(selectIndex);
        }
    }

    /**
     * Also refreshes the roomInfo field from RoomModel as a side effect. Returns null when there
     * is no room or it has no user-type label.
     */
    private RoomTag findFirstUserTag() {
        roomInfo = getModel(RoomModel.class).getCurrentChatRoom();
        if (roomInfo != null && !FP.empty(roomInfo.labels)) {
            for (Types.SRoomLabel label : roomInfo.labels) {
                if (label.type == Types.TRoomLabelType.ERoomLabelTypeUser) {
                    return new RoomTag(label);
                }
            }
        }
        return null;
    }

    // Fallback label used when the room has no user label selected
    private RoomTag createDefaultTag() {
        Types.SRoomLabel label = new Types.SRoomLabel();
        label.labelId = 5;
        label.name = "聊天";
        return new RoomTag(label);
    }


    /**
     * Caps an EditText at maxLength characters and writes the current length into lengthIndicator
     * after every change.
     */
    public static class EditTextLengthController {
        // Text stripped from input by the controller's input filter
        String filterText;
        private final EditText editText;
        private final TextView lengthIndicator;

        public EditTextLengthController(EditText editText, TextView lengthIndicator, int minLenth, int maxLength) {
            this.editText = editText;
            this.lengthIndicator = lengthIndicator;
            // setFilters replaces every filter the EditText had before with this single length
            // filter.
            this.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            this.editText.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateLengthIndicator();
                }
            });
            // Sets the count once at construction, so an empty field shows "0" before any edit.
            this.updateLengthIndicator();
        }

        private void updateLengthIndicator() {
            int length = editText.getText().length();
            lengthIndicator.setText(length + "");
        }

        static class FilterTextInputFilter implements InputFilter {
            EditInfoActivity.EditTextLengthController controller;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
            {
                return source.toString().replace(controller.filterText, "");
            }
        }
    }
}
