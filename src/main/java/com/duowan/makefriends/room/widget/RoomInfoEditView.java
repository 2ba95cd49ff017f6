/*
 * The topic field takes at most 15 characters on one line. setRoomInfo fills both views from the
 * room; the label is the name of the first label of user type, or empty. Saving writes the new
 * topic into the held room object before the request and puts the old topic back if the request
 * fails, so the object shows the new value while the request is pending.
 */
package com.duowan.makefriends.room.widget;

import android.content.Context;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.makefriends.room.RoomModel;
import com.duowan.makefriends.vl.VLResHandler;

import nativemap.java.Types;

/**
 * The room's shown info: its topic, edited in place, and its user-type label. A topic confirmed
 * with the keyboard's done key is saved through RoomModel.editChatRoom, and the listener hears the
 * saved room.
 */
public class RoomInfoEditView extends LinearLayout {

    public interface RoomShowInfoChangeListener {
        void onRoomShowInfoChanged(Types.SRoomInfo roomInfo);
    }

    /**
     * LengthFilter counts chars, so typing or pasting past 15 is cut off as it is entered.
     */
    private static final int SUBJECT_SIZE = 15;

    private final EditText subjectEdit;
    private final TextView labelText;
    private Types.SRoomInfo roomInfo;
    private RoomShowInfoChangeListener listener;

    public RoomInfoEditView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        subjectEdit = new EditText(context);
        subjectEdit.setSingleLine(true);
        subjectEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        subjectEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(SUBJECT_SIZE)});
        subjectEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action saves; returning true marks it handled, and any other
                // action is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    saveSubject();
                    return true;
                }
                return false;
            }
        });
        addView(subjectEdit, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        labelText = new TextView(context);
        addView(labelText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRoomShowInfoChangeListener(RoomShowInfoChangeListener listener) {
        this.listener = listener;
    }

    public void setRoomInfo(Types.SRoomInfo roomInfo, Types.TTemplateType templateType) {
        this.roomInfo = roomInfo;
        // A null room clears the held room but leaves the shown text as it was; saveSubject then
        // does nothing.
        if (roomInfo == null) {
            return;
        }
        subjectEdit.setText(roomInfo.subject);
        // Cleared first so a room without a user label does not keep the previous room's label.
        labelText.setText("");
        if (roomInfo.labels != null) {
            for (Types.SRoomLabel label : roomInfo.labels) {
                if (label.type == Types.TRoomLabelType.ERoomLabelTypeUser) {
                    labelText.setText(label.name);
                    break;
                }
            }
        }
    }

    private void saveSubject() {
        String subject = subjectEdit.getText().toString();
        // Nothing is sent when no room is set or the topic is unchanged, for example when done is
        // pressed without typing.
        if (roomInfo == null || subject.equals(roomInfo.subject)) {
            return;
        }
        // The room and its old topic are held in finals, so the callback restores the right object
        // even if setRoomInfo replaces the field meanwhile.
        final Types.SRoomInfo editedInfo = roomInfo;
        final String oldSubject = roomInfo.subject;
        roomInfo.subject = subject;
        RoomModel.instance().editChatRoom(roomInfo, new VLResHandler(this) {
            @Override
            protected void onComplete(boolean isSucceed) {
                if (!isSucceed) {
                    // Only the object is restored; the edit box keeps the typed text.
                    editedInfo.subject = oldSubject;
                }
                if (isSucceed && listener != null) {
                    listener.onRoomShowInfoChanged(roomInfo);
                }
            }
        });
    }
}
