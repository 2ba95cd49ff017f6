/*
 * Dialog that collects a reason and sends a friend request for one user through the activity's
 * RelationModel. Apply checks network availability and the black list first, showing a toast and
 * keeping the dialog open when either check fails. Cancel only dismisses.
 */
package com.duowan.makefriends.person.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.duowan.makefriends.SafeDialogFragment;
import com.duowan.makefriends.msg.model.RelationModel;
import com.duowan.makefriends.util.NetworkUtils;
import com.duowan.makefriends.vl.VLActivity;
import com.duowan.xunhuan.R;

public class PersonAddFriendDialog extends SafeDialogFragment {

    /**
     * Set only by newInstance and not kept in arguments, so a fragment the system re-creates holds
     * 0 here and is closed in onResume.
     */
    private long userId = 0;
    private EditText reasonEdit;
    private Button cancelButton;
    private Button applyButton;
    private RelationModel relationModel;

    public static PersonAddFriendDialog newInstance(long userId) {
        PersonAddFriendDialog personAddFriendDialog = new PersonAddFriendDialog();
        personAddFriendDialog.userId = userId;
        return personAddFriendDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.person_chest_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The hosting activity must be a VLActivity or this cast throws; the model is fetched
        // here, before any click can use it.
        relationModel = ((VLActivity) getActivity()).getModel(RelationModel.class);
        View view = inflater.inflate(R.layout.person_addfriend_dialog, container);
        reasonEdit = (EditText) view.findViewById(R.id.person_add_frient_reson);
        cancelButton = (Button) view.findViewById(R.id.bnt_cancel);
        applyButton = (Button) view.findViewById(R.id.bnt_apply);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), R.string.network_not_available, Toast.LENGTH_SHORT).show();
                    return;
                }
                // A user in the black list gets no request, and the dialog stays open.
                if (relationModel.isInBlack(userId)) {
                    Toast.makeText(getActivity(), R.string.person_add_friend_send_fail1, Toast.LENGTH_SHORT).show();
                    return;
                }

                // The reason is sent as typed, including an empty string.
                String reason = reasonEdit.getText().toString();
                //发出添加好友信息
                relationModel.addFriend(userId, reason);

                // Closes only after the request is handed to RelationModel.
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 0 means no target user was set.
        if (userId == 0) {
            dismiss();
        }
    }
}
