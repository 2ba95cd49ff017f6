/*
 * Shows a bottom-anchored, non-cancelable dialog with a one-row grid of the pictures passed to
 * newInstance. Tapping a picture dismisses the dialog and hands that TopicPicData to the
 * registered listener. Tapping the no-tip view dismisses it and calls TopicModel's
 * saveShowTopicSplash with false. The grid's width and column count are sized from the list so
 * every picture sits in a single row.
 */
package com.duowan.makefriends.topic.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.duowan.makefriends.SafeDialogFragment;
import com.duowan.makefriends.topic.TopicModel;
import com.duowan.makefriends.topic.adapter.TopicPicSplashAdapter;
import com.duowan.makefriends.topic.data.TopicPicData;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.xunhuan.R;

import java.util.List;

public class TopicCreatePicSplashDialog extends SafeDialogFragment implements AdapterView.OnItemClickListener{

    private OnCateItemClickListener itemClickListener;
    private List<TopicPicData> picList;
    public void setItemClickListener(OnCateItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static TopicCreatePicSplashDialog newInstance(List<TopicPicData> list) {
        TopicCreatePicSplashDialog dialog = new TopicCreatePicSplashDialog();
        // The list is held only in this field; a null or empty list leaves the adapter without
        // items and the grid at its layout width.
        dialog.picList = list;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.topic_pic_splash_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.topic_create_pic_splash_dialog, container, false);

        GridView gridview = (GridView) view.findViewById(R.id.gv_topic_splash);
        gridview.setOnItemClickListener(this);

        TopicPicSplashAdapter adapter = new TopicPicSplashAdapter();
        int margin = getResources().getDimensionPixelSize(R.dimen.rhythm_5);
        int width = getResources().getDisplayMetrics().widthPixels;
        // Item width is (screen width − 16 × rhythm_5) / 5.5, truncated; a 1080px screen with a
        // 20px margin gives (1080 − 320) / 5.5 = 138.
        int itemWidth = (int) ((width - margin * 2 - 2 * margin * 7) / 5.5f);
        adapter.setSize(itemWidth);
        gridview.setAdapter(adapter);

        if(!FP.empty(picList)) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridview.getLayoutParams();
            // The grid width adds back the same 16 margins, so three 138px pictures give 414 + 320
            // = 734px. One column per picture keeps them all in one row.
            params.width = itemWidth * picList.size() + margin * 2 + (2 * margin * 7);
            gridview.setNumColumns(picList.size());
            adapter.setItems(picList);
        }

        View viewMore = view.findViewById(R.id.tv_create_topic_splash_no_tip);
        viewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAdded()) {
                    dismiss();
                    VLApplication.instance().getModelManager().getModel(TopicModel.class).saveShowTopicSplash(false);
                }
            }
        });
        // With cancel disabled, back presses and outside touches don't close the dialog; only the
        // two click paths dismiss it.
        setCancelable(false);
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isAdded()) {
            // Dismissal happens before the listener is told. The tapped item is still read through
            // parent's adapter, and a null item or a missing listener skips the callback.
            dismiss();

            TopicPicData data = ((TopicPicSplashAdapter) parent.getAdapter()).getItem(position);
            if (data != null && itemClickListener != null) {
                itemClickListener.onItemClick(data);
            }
        }
    }

    public interface OnCateItemClickListener {
        void onItemClick(TopicPicData data);
    }

}
