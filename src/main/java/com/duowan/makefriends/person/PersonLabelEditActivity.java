/*
 * Shows the signed-in user's tags and interests in two flow layouts, and lets each list be
 * replaced through PersonEditLabelActivity. A returned list is written into a copy of the held
 * profile and sent with sendUpdatePersonInfoReq. The answer arrives in onUpdatePersonInfo, which
 * shows a toast and redraws from PersonModel's held profile. The saving flag ties the two: while a
 * save is pending, no new edit starts, and only then is an update answer taken as this screen's.
 * finish always returns RESULT_CODE_EDIT_LABEL, whether or not anything was saved.
 */
package com.duowan.makefriends.person;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.person.callback.PersonCallBack;
import com.duowan.makefriends.person.layout.label.FlowLayout;
import com.duowan.makefriends.person.layout.label.LabelAdapter;
import com.duowan.makefriends.person.layout.label.LabelFlowLayout;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.Types;

/**
 * The signed-in user's labels: the self description (tags) and the interests, each chosen in
 * PersonEditLabelActivity and saved at once. The screen that opened it learns with the result
 * code PersonEditLabelActivity.RESULT_CODE_EDIT_LABEL whether anything was saved
 * ("INTENT_EXTRA_OUT_LABEL_IS_EDITED").
 */
public class PersonLabelEditActivity extends MakeFriendsActivity implements PersonCallBack.OnUpdatePersonInfoListener {

    public static final int REQUEST_EDIT_LABEL = 20481;
    /**
     * Request codes of the two PersonEditLabelActivity runs; onActivityResult tells them apart by
     * these.
     */
    private static final int REQUEST_TAGS = 1;
    private static final int REQUEST_INTERESTS = 2;

    private PersonModel personModel;
    private LabelFlowLayout tagsLayout;
    private LabelFlowLayout interestsLayout;
    private UserInfo info;
    /**
     * Set on the first successful save and never cleared. One success marks the screen edited even
     * if a later save fails.
     */
    private boolean edited;
    private boolean saving;

    /** Opens the label editor of uid (the signed-in user); from an activity, for its result. */
    public static void start(Context context, long uid) {
        Intent intent = new Intent(context, PersonLabelEditActivity.class);
        intent.putExtra("uid", uid);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_EDIT_LABEL);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        personModel = getModel(PersonModel.class);
        setContentView(R.layout.person_activity_label_edit);
        ((TextView) findViewById(R.id.person_title_text)).setText(R.string.person_label);
        findViewById(R.id.person_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tagsLayout = (LabelFlowLayout) findViewById(R.id.person_label_edit_tags);
        interestsLayout = (LabelFlowLayout) findViewById(R.id.person_label_edit_interests);
        findViewById(R.id.person_label_edit_tags_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the profile arrives, the button passes an empty list, which edit then
                // ignores because info is still null.
                edit(info == null ? new ArrayList<String>() : info.styles, PersonEditLabelActivity.LABEL_TYPE_TAG, REQUEST_TAGS);
            }
        });
        findViewById(R.id.person_label_edit_interests_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit(info == null ? new ArrayList<String>() : info.hobbies, PersonEditLabelActivity.LABEL_TYPE_INTEREST, REQUEST_INTERESTS);
            }
        });
        // Asks early for the server's offered labels, which onActivityResult needs to tell the
        // user's own labels apart.
        personModel.queryServerLabels();
        bind();
    }

    private void edit(List<String> labels, int type, int requestCode) {
        if (info == null || saving) {
            return;
        }
        // A copy is passed, so the picker never works on info's own lists.
        PersonEditLabelActivity.navigateFrom(this, new ArrayList<>(labels), type, requestCode);
    }

    private void bind() {
        // getMyPersonInfo returns a fresh copy each time, so info can be changed here without
        // touching the held profile. It is null until the profile has been fetched, and then both
        // layouts stay empty.
        info = personModel.getMyPersonInfo();
        if (info == null) {
            return;
        }
        show(tagsLayout, info.styles, R.drawable.person_bg_label_item_myself_description);
        show(interestsLayout, info.hobbies, R.drawable.person_bg_label_item_interest);
    }

    private void show(final LabelFlowLayout layout, List<String> labels, final int background) {
        // The adapter gets its own copy of the labels. Later changes to info's lists do not reach
        // the shown ones until bind runs again.
        layout.setAdapter(new LabelAdapter<String>(new ArrayList<>(labels)) {
            @Override
            public View getView(FlowLayout parent, int position, String label) {
                TextView view = (TextView) LayoutInflater.from(PersonLabelEditActivity.this)
                        .inflate(R.layout.person_label_item_layout, layout, false);
                view.setText(label);
                view.setBackgroundResource(background);
                return view;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, including a plain back from the picker, changes nothing.
        if (resultCode != PersonEditLabelActivity.RESULT_CODE_EDIT_LABEL || data == null || info == null) {
            return;
        }
        @SuppressWarnings("unchecked")
        ArrayList<String> labels = (ArrayList<String>) data.getSerializableExtra(
                PersonEditLabelActivity.INTENT_EXTRA_OUT_SELECT_LABEL_LIST);
        if (labels == null) {
            return;
        }
        int field;
        String key;
        // Any request code other than REQUEST_TAGS is handled as interests.
        if (requestCode == REQUEST_TAGS) {
            info.styles.clear();
            info.styles.addAll(labels);
            field = Types.TPersonField.EPersonFieldTags.getValue();
            key = PersonModel.KEY_TAGS;
        } else {
            info.hobbies.clear();
            info.hobbies.addAll(labels);
            field = Types.TPersonField.EPersonFieldInterest.getValue();
            key = PersonModel.KEY_INTERESTS;
        }
        // The user's own labels (those the server does not offer) are kept for the next choice.
        List<String> offered = personModel.getServerLabels(key);
        // Example: chosen [A, B, X] with offered [A, B] keeps [X]. While the offer has not come
        // (null), every chosen label is kept as the user's own.
        List<String> own = new ArrayList<>();
        for (String label : labels) {
            if (offered == null || !offered.contains(label)) {
                own.add(label);
            }
        }
        // Own labels are stored before the save answer comes, so they stay even if the update
        // fails.
        personModel.saveLocalLabels(key, own);
        saving = true;
        // field is a single TPersonField value used as the mask, so only the tags or only the
        // interests are sent.
        personModel.sendUpdatePersonInfoReq(info, field);
    }

    @Override
    public void onUpdatePersonInfo(Types.TResponseCode code) {
        // Update answers that arrive while this screen has no save pending are ignored.
        if (!saving) {
            return;
        }
        saving = false;
        if (code == Types.TResponseCode.kRespOK) {
            edited = true;
            Toast.makeText(this, R.string.person_modify_success, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.person_modify_fail, Toast.LENGTH_SHORT).show();
        }
        // Redraws from the held profile, which holds the new labels after success and the old ones
        // after failure. A failed save therefore undoes the local change on screen.
        bind();
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra("INTENT_EXTRA_OUT_LABEL_IS_EDITED", edited);
        setResult(PersonEditLabelActivity.RESULT_CODE_EDIT_LABEL, data);
        super.finish();
    }
}
