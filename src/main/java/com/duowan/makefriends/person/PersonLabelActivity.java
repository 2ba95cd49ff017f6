/*
 * Shows a person's interest tags and favourite movies, music and books in read-only grids and
 * lists, each with its own empty tip. The data is read once in onCreate from PersonModel's
 * hand-off slot, which is then set to null. The slot must therefore be filled before this activity
 * starts, and an activity created again later finds nothing in it and shows only the empty tips.
 */
package com.duowan.makefriends.person;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.MFTitle;
import com.duowan.makefriends.person.adapter.PersonBookAdapter;
import com.duowan.makefriends.person.adapter.PersonLabelAdapter;
import com.duowan.makefriends.person.adapter.PersonMovieAdapter;
import com.duowan.makefriends.person.widget.ListViewForScrollView;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.Types;

public class PersonLabelActivity extends MakeFriendsActivity {

	private GridView labelGrid;
	private PersonLabelAdapter labelAdapter;
	private GridView movieGrid;
	private PersonMovieAdapter movieAdapter;

	private ListViewForScrollView musicList;
	private PersonBookAdapter musicAdapter;
	private ListViewForScrollView bookList;
	private PersonBookAdapter bookAdapter;

    private PersonModel personModel;
	private long uid = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        personModel = getModel(PersonModel.class);
		uid = getIntent().getLongExtra("uid", 0);
		setContentView(R.layout.person_activity_label);
		MFTitle title = (MFTitle) findViewById(R.id.mf_title);
		title.setTitleWithColor(R.string.person_label_activity_titel, R.color.white);
		title.setLeftIcon(R.drawable.common_back_white_arrow, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		labelGrid = (GridView) findViewById(R.id.gv_label);
		labelAdapter = new PersonLabelAdapter(getLayoutInflater(), false, 1);
		labelGrid.setAdapter(labelAdapter);
		labelGrid.setEmptyView(findViewById(R.id.person_none_tag_tip));

		movieGrid = (GridView) findViewById(R.id.favourite_movie_list);
		musicList = (ListViewForScrollView) findViewById(R.id.list_music);
		bookList = (ListViewForScrollView) findViewById(R.id.list_book);

		// The movie grid is given a fixed width of three item widths plus two gaps. For example,
		// 100 px items with 10 px gaps make it 3*100 + 2*10 = 320 px wide.
		int columnCount = 3;
		movieAdapter = new PersonMovieAdapter(this, getLayoutInflater(), false, columnCount);
		movieGrid.setAdapter(movieAdapter);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) movieGrid.getLayoutParams();
		layoutParams.width = getResources().getDimensionPixelSize(R.dimen.person_info_movie_item_width) * columnCount
				+ getResources().getDimensionPixelSize(R.dimen.person_info_movie_grid_hor_space) * (columnCount - 1);
		movieGrid.setLayoutParams(layoutParams);
		movieGrid.setEmptyView(findViewById(R.id.person_none_movie_tip));
		musicAdapter = new PersonBookAdapter(getLayoutInflater(), false, 3);
		musicList.setAdapter(musicAdapter);
		musicList.setEmptyView(findViewById(R.id.person_none_music_tip));

		bookAdapter = new PersonBookAdapter(getLayoutInflater(), false, 3);
		bookList.setAdapter(bookAdapter);
		bookList.setEmptyView(findViewById(R.id.person_none_book_tip));
		// Reads the person handed over by the caller, then clears the slot after both fill methods
		// have used it.
		Types.SPersonInfo spersoninfo= personModel.getParamToPersonLabelActivity ();
		fillDoubanInfo(spersoninfo);
		fillDatingTags(spersoninfo);
		personModel.setParamToPersonLabelActivity(null);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Each non-null list is copied into a new ArrayList before it reaches its adapter. A missing
	 * part leaves its adapter untouched, so its empty tip shows.
	 */
	private void fillDoubanInfo(Types.SPersonInfo spersoninfo){
		if (spersoninfo != null && spersoninfo.douBanInfo != null) {
			if (spersoninfo.douBanInfo.movies != null) {
				List<Types.SDouBanMovieInfo> list = new ArrayList<Types.SDouBanMovieInfo>();
				list.addAll(spersoninfo.douBanInfo.movies);
				movieAdapter.setMovies(list);
			}
			if (spersoninfo.douBanInfo.musics != null) {
				List<String> list = new ArrayList<String>();
				list.addAll(spersoninfo.douBanInfo.musics);
				musicAdapter.setItems(list);
			}
			if (spersoninfo.douBanInfo.books != null) {
				List<String> list = new ArrayList<String>();
				list.addAll(spersoninfo.douBanInfo.books);
				bookAdapter.setItems(list);
			}
		}
	}
	
	/**
	 * Interests come first, followed by tags, in one label list. setLabels still runs when both
	 * are null, in which case it receives an empty list.
	 */
	private void fillDatingTags(Types.SPersonInfo spersoninfo){
		if (spersoninfo != null && spersoninfo.datingInfo != null) {
			List<String> list = new ArrayList<String>();
			if (spersoninfo.datingInfo.interest != null) {
				list.addAll(spersoninfo.datingInfo.interest);
			}
			if (spersoninfo.datingInfo.tags != null) {
				list.addAll(spersoninfo.datingInfo.tags);
			}
			labelAdapter.setLabels(list);
		}
	}

}
