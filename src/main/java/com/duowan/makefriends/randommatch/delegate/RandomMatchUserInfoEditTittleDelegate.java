/*
 * Title bar for the random match user-info edit screen: it builds a TittleView of type 5 from
 * TittleLayerFactory, gives it title_height, and forwards the left button to the shared handler as
 * message 3. Both buttons are routed to onClick, but only the left id has a case.
 */
package com.duowan.makefriends.randommatch.delegate;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.duowan.makefriends.randommatch.view.TittleLayerFactory;
import com.duowan.makefriends.randommatch.view.TittleView;
import com.duowan.xunhuan.R;

public class RandomMatchUserInfoEditTittleDelegate extends AbstractRandomMatchDelegate implements View.OnClickListener {


	private TittleView titleView;

	public RandomMatchUserInfoEditTittleDelegate(Context context) {
        super(context);
    }

	@Override
	void initView() {
		super.initView();

		// Runs after super.initView(), which relies on titleView already being set by
		// createContentView.
		titleView.setLeftOnClick(this);
		titleView.setRightOnClick(this);

	}

	@Override
	public int getHeight() {
		return (int)context.getResources().getDimension(R.dimen.title_height);
	}

	@Override
	View createContentView() {
		titleView = TittleLayerFactory.create(context, 5);
		return titleView;
	}

    @Override
    void afterOnCreate() {
        super.afterOnCreate();
    }

    @Override
	void onResume() {

	}



    @Override
    void onDestroy() {
        super.onDestroy();
    }

    @Override
	public void onClick(View v) {
		// A right button click reaches this switch but matches no case, so it does nothing.
		switch (v.getId()) {
		case R.id.random_match_tittle_left:
			onLeftClick();
			break;
		}
	}

	private void onLeftClick() {
        handler.sendEmptyMessage(3);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}


}
