/*
 * Lets the user check labels from a list and returns the checked ones to the caller. navigateFrom
 * starts it with the labels already chosen and a label type. onCreate wires the title bar and the
 * add button, then initPersonInfoView fills mData with the chosen labels first, already checked,
 * then locally saved and server labels not already listed. LabelAdapter draws mData and writes
 * checkbox changes back into it. Posting collects checked entries through getSelectedLabel and
 * returns them only when between one and LABEL_MAX_COUNT are checked. Typed custom labels must
 * pass a keyword check and are inserted at the top, checked.
 */
package com.duowan.makefriends.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.MFTitle;
import com.duowan.makefriends.common.log.MLog;
import com.duowan.makefriends.util.ImeUtil;
import com.duowan.makefriends.framework.util.StringUtils;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class PersonEditLabelActivity extends MakeFriendsActivity {
	/**
	 * Input keys are private, so callers go through navigateFrom; the output key below is public
	 * so the caller can read the result.
	 */
	private static final String INTENT_EXTRA_IN_LABEL_LIST = "INTENT_EXTRA_IN_LABEL_LIST";
	private static final String INTENT_EXTRA_IN_LABEL_TYPE = "INTENT_EXTRA_IN_LABEL_TYPE";
    public static final int LABEL_TYPE_INTEREST = 1;
    public static final int LABEL_TYPE_TAG = 2;

    public static final int LABEL_MAX_COUNT = 3;

    public static String INTENT_EXTRA_OUT_SELECT_LABEL_LIST = "INTENT_EXTRA_OUT_SELECT_LABEL_LIST";
    /**
     * The caller sees this value as resultCode after a successful post, instead of RESULT_OK.
     */
    public static int RESULT_CODE_EDIT_LABEL = 20480;

    private ListView mListLabel;
    private LabelAdapter mLabelAdapter;
    private PersonModel mPersonModel;

    private int mLabelType = LABEL_TYPE_INTEREST;
    private EditText mEditCustomLabel;
	
	/**
	 * The list is stored as a Serializable extra and read back with getSerializableExtra; reqcode
	 * comes back to the caller's onActivityResult.
	 */
	public static void navigateFrom(Activity context, ArrayList<String> list, int labeltype, int reqcode) {
		Intent intent = new Intent(context, PersonEditLabelActivity.class);
		intent.putExtra(INTENT_EXTRA_IN_LABEL_LIST, list);
        intent.putExtra(INTENT_EXTRA_IN_LABEL_TYPE, labeltype);
		context.startActivityForResult(intent, reqcode);
	}


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPersonModel = getModel(PersonModel.class);


        setContentView(R.layout.person_activity_edit_label);

        // Falls back to the interest type when the extra is missing.
        mLabelType = getIntent().getIntExtra(INTENT_EXTRA_IN_LABEL_TYPE, mLabelType);
        // initlist is null when the extra is missing; initPersonInfoView then does nothing and the
        // list stays empty.
        @SuppressWarnings("unchecked")
		ArrayList<String> initlist = (ArrayList<String>) getIntent().getSerializableExtra(INTENT_EXTRA_IN_LABEL_LIST);

        MFTitle title = (MFTitle)findViewById(R.id.title_bar);
        mListLabel = (ListView)findViewById(R.id.list_label);
        mEditCustomLabel = (EditText)findViewById(R.id.editCustomLabel);


        findViewById(R.id.addLabel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                String labelText = mEditCustomLabel.getText().toString();
                // Empty input is ignored without any message.
                if (!StringUtils.isNullOrEmpty(labelText)) {
                    // A true result means the text is allowed; otherwise a sensitive word toast is
                    // shown and the input is kept.
                    if (mPersonModel.checkKeywordFilter(labelText)) {
                        // Drops any existing entry with the same text, so the label appears once,
                        // at the top.
                        Iterator<LabelItemInfo> iter = mData.iterator();
                        while (iter.hasNext()) {
                            LabelItemInfo item = iter.next();
                            if (item.labelname.equals(labelText)) {
                                iter.remove();
                                break;
                            }
                        }

                        LabelItemInfo info = new LabelItemInfo();
                        info.labelname = labelText;
                        info.selected = true;
                        // No count check happens here; the limit of three is only enforced when
                        // posting.
                        mData.add(0, info);

                        mEditCustomLabel.setText("");
                        mLabelAdapter.notifyDataSetChanged();

                    } else {
                        Toast.makeText(PersonEditLabelActivity.this, R.string.person_sensitive_word_tip,
                                Toast.LENGTH_SHORT).show();
                    }
                }
			}
		});



		title.setTitleWithColor(R.string.person_label, R.color.white);
		title.setLeftIcon(R.drawable.common_back_white_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Finishes without setResult, so the caller receives RESULT_CANCELED and no data.
                ImeUtil.hideIME(mEditCustomLabel);
				finish();
			}
		});
		
		
		title.setRightText(R.string.person_post, R.color.white, new View.OnClickListener(){
			@Override
			public void onClick(View v) {
                // A post is accepted only with one to LABEL_MAX_COUNT checked labels; anything
                // else shows a toast and stays open.
                ArrayList<String> labels = getSelectedLabel();
                if (labels.size() <= 0) {
                    Toast.makeText(PersonEditLabelActivity.this, R.string.person_label_select_none_tip,
                            Toast.LENGTH_SHORT).show();
                } else if (labels.size() > LABEL_MAX_COUNT) {
                    Toast.makeText(PersonEditLabelActivity.this, R.string.person_label_select_too_much_tip,
                            Toast.LENGTH_SHORT).show();
                } else {
                    Intent data = new Intent();
                    data.putExtra(INTENT_EXTRA_OUT_SELECT_LABEL_LIST, labels);
                    setResult(RESULT_CODE_EDIT_LABEL, data);
                    ImeUtil.hideIME(mEditCustomLabel);
                    finish();
                }
			}
		});

        // The adapter must exist before initPersonInfoView, which calls notifyDataSetChanged on
        // it.
        mLabelAdapter = new LabelAdapter();
        mListLabel.setAdapter(mLabelAdapter);

		initPersonInfoView(initlist);
		
		getWindow().setBackgroundDrawable(null);
	}

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

	/**
	 * One list row: the label text and whether it is checked; selected is the only state read when
	 * posting.
	 */
	public final class LabelItemInfo {
		public String labelname = null;
		public boolean selected = false;
        public int type = 0;
	}

    /**
     * Shared by the adapter, the add button and getSelectedLabel; list order is display order.
     */
    List<LabelItemInfo> mData = new ArrayList<LabelItemInfo>();
    
    private class LabelAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            LayoutInflater layoutInflater=LayoutInflater.from(PersonEditLabelActivity.this);
            // Row views are inflated once and recycled, and listeners are attached only then, so
            // they read the row position from tags instead of capturing it.
            if(convertView==null){
                holder = new ViewHolder();
                convertView=layoutInflater.inflate(R.layout.person_activity_edit_label_listitem, null);

                holder.ItemArea = (View)convertView.findViewById(R.id.item_area);
                holder.labelname = (TextView)convertView.findViewById(R.id.labelName);
                holder.select = (CheckBox)convertView.findViewById(R.id.checkLabel);
                holder.ItemArea.setTag(holder);
                convertView.setTag(holder);

                holder.select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The tag set in getView holds the row's current position, so a recycled
                        // view updates the right entry.
                        int pos = (Integer)buttonView.getTag();
                        mData.get(pos).selected = isChecked;
                    }
                });

                holder.ItemArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            ViewHolder holder = (ViewHolder)v.getTag();
                            // Tapping anywhere in the row toggles the checkbox, which fires the
                            // listener above to update mData.
                            holder.select.setChecked(!holder.select.isChecked());
                        }catch (Exception e){
                            MLog.error("PersonEditLabelActivity","->getView:" + e);
                        }
                    }
                });
            }
            else{
                holder = (ViewHolder)convertView.getTag();
            }

			holder.labelname.setText(mData.get(position).labelname);
            // The tag is set before setChecked, because setChecked on a recycled view can fire the
            // listener, and it must write to the current row's entry.
            holder.select.setTag(position);
            holder.select.setChecked(mData.get(position).selected);
            holder.ItemArea.setTag(holder);
            return convertView;
        }

        public final class ViewHolder{

            public View ItemArea;
            public TextView labelname;
            public CheckBox select;

        }

    }

    /**
     * Does nothing when selectLabels is null. For the interest type, server labels are the
     * interest list followed by the goodat list; local labels come from a comma-separated saved
     * string.
     */
    private void initPersonInfoView(List<String> selectLabels) {
        if (selectLabels != null) {
            List<String> localLables = null;
            List<String> serverLabels = null;
            if (mLabelType == LABEL_TYPE_INTEREST) {
                String localLabelStr = mPersonModel.getLocalSavedLabels("_interestsSaves");
                serverLabels = mPersonModel.getServerLabels("_interestsSaves");
                if (serverLabels != null) {
                    List<String> goodAtLabels = mPersonModel.getServerLabels("_goodatsSaves");
                    if (goodAtLabels != null) {
                        serverLabels.addAll(goodAtLabels);
                    }
                }

                if (!StringUtils.isNullOrEmpty(localLabelStr)) {
                    // split drops trailing empty pieces, so "," yields an empty array and
                    // localLables stays null.
                    String[] tempArray = localLabelStr.split(",");
                    if (tempArray.length > 0) {
                        localLables = new ArrayList<>();
                        Collections.addAll(localLables, tempArray);
                    }
                }
            } else if (mLabelType == LABEL_TYPE_TAG) {
                String localLabelStr = mPersonModel.getLocalSavedLabels("_tagsSaves");
                serverLabels = mPersonModel.getServerLabels("_tagsSaves");

                if (!StringUtils.isNullOrEmpty(localLabelStr)) {
                    String[] tempArray = localLabelStr.split(",");
                    if (tempArray.length > 0) {
                        localLables = new ArrayList<>();
                        Collections.addAll(localLables, tempArray);
                    }
                }
            }

            // Removes local labels that are already selected: selected [A] and local [A, B] leave
            // local [B].
            if (localLables != null) {
                Iterator<String> iter = localLables.iterator();
                while (iter.hasNext()) {
                    String localLabel = iter.next();
                    for (String selectLabel : selectLabels) {
                        if (localLabel != null) {
                            if (localLabel.equals(selectLabel)) {
                                iter.remove();
                                break;
                            }
                        }
                    }
                }
            }

            // Removes server labels that are selected or in the filtered local list. bDeleted
            // stops a second iter.remove on the same element, which would throw
            // IllegalStateException. Example: selected [A], local [B], server [A, B, C] leave
            // server [C].
            if (serverLabels != null) {
                Iterator<String> iter = serverLabels.iterator();
                while (iter.hasNext()) {
                    String serverLabel = iter.next();
                    boolean bDeleted = false;
                    if(selectLabels != null) {
                        for (String selectLabel : selectLabels) {
                            if (serverLabel != null) {
                                if (serverLabel.equals(selectLabel)) {
                                    iter.remove();
                                    bDeleted = true;
                                    break;
                                }
                            }
                        }
                    }

                    if (!bDeleted && localLables != null) {
                        for (String localLabel : localLables) {
                            if (serverLabel != null) {
                                if (serverLabel.equals(localLabel)) {
                                    iter.remove();
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // Clearing first means a repeat call replaces the list. Duplicates within one group
            // are not removed.
            mData.clear();
            if (selectLabels != null) {
                for (String selectLabel : selectLabels) {
                    LabelItemInfo info = new LabelItemInfo();
                    info.labelname = selectLabel;
                    info.selected = true;
                    mData.add(info);
                }
            }

            if (localLables != null) {
                for (String localLabel : localLables) {
                    LabelItemInfo info = new LabelItemInfo();
                    info.labelname = localLabel;
                    info.selected = false;
                    mData.add(info);
                }
            }

            if (serverLabels != null) {
                for (String serverLabel : serverLabels) {
                    LabelItemInfo info = new LabelItemInfo();
                    info.labelname = serverLabel;
                    info.selected = false;
                    mData.add(info);
                }
            }

            mLabelAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Returns a new list of checked labels in display order, empty when none are checked.
     */
    private ArrayList<String> getSelectedLabel() {
        ArrayList<String> selectedLabels = new ArrayList<>();
        for (LabelItemInfo item : mData) {
            if (item.selected) {
                selectedLabels.add(item.labelname);
            }
        }

        return selectedLabels;
    }
}
