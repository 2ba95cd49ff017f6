/*
 * Shows a list of gifts as swipeable pages of grids and keeps track of the gift the user tapped.
 * setGifts hands the list to the inner pager adapter, which splits it into pages of ten and builds
 * one five-column grid per page, each grid with its own cell adapter. After that, setGifts hides
 * the dot indicator when there is at most one page. A tap in any grid pushes the tapped gift to
 * the cell adapter of every page, so only cells with that gift's propsId show the selection cover.
 * The tapped gift is also stored so getSelectedGift can return it. The indicator is bound to the
 * pager in initViews, before any gifts exist.
 */
package com.duowan.makefriends.engagement.view;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.main.widget.ExpandableHeightGridView;
import com.duowan.makefriends.main.widget.viewpagerindicator.CirclePageIndicator;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.sdk.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.Types;

public class GiftViewPager extends RelativeLayout
{
	private ViewPager viewPager;
	private CirclePageIndicator indicator;
	private GuidePageAdapter guidePageAdapter;

	public GiftViewPager(Context context)
	{
		super(context);
		initViews();
	}

	public GiftViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews();
	}

	public GiftViewPager(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.engagement_gift_view, this, true);

		viewPager = (ViewPager)findViewById(R.id.engagement_gift_guidePages);
		// Ten gifts per page in five columns, so a full page is two rows.
		guidePageAdapter = new GuidePageAdapter(getContext(), 10, 5);
		viewPager.setAdapter(guidePageAdapter);

		indicator = (CirclePageIndicator)findViewById(R.id.engagement_gift_indicator);
		indicator.setViewPager(viewPager);
	}

	public void setGifts(List<Types.PropInfo> gifts)
	{
		guidePageAdapter.populate(gifts);
		// Zero pages (an empty list) or one page leaves nothing to swipe between, so the indicator
		// is hidden.
		if(guidePageAdapter.getCount() <= 1)
		{
			indicator.setVisibility(View.GONE);
		}
		else
		{
			indicator.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns null until a cell has been tapped, and a later setGifts does not reset it.
	 */
	public Types.PropInfo getSelectedGift()
	{
		return guidePageAdapter.getSelectedGift();
	}

	/**
	 * Holds one grid per page. Pages are all built up front in populate, and the pager only
	 * attaches and detaches them through instantiateItem and destroyItem.
	 */
	static class GuidePageAdapter extends PagerAdapter
	{
		private List<GridView> gridViews;
		private Context context;
		private int pageSize;
		private int columns;
		private Types.PropInfo selectedGift;

		public GuidePageAdapter(Context context, int pageSize, int columns)
		{
			gridViews = new ArrayList<GridView>();
			this.context = context;
			this.pageSize = pageSize;
			this.columns = columns;
		}

		@Override
		public int getCount()
		{
			return gridViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1)
		{
			// instantiateItem returns the grid itself, so the page key object is the view.
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object)
		{
			// Reporting every page as gone makes the pager drop and re-request all pages after
			// notifyDataSetChanged, which populate needs because it replaces every grid object.
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(View container, int position, Object object)
		{
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, int position)
		{
			((ViewPager) container).addView(gridViews.get(position));
			return gridViews.get(position);
		}

		@Override
		public Parcelable saveState()
		{
			return null;
		}

		public void populate(List<Types.PropInfo> gifts)
		{
			gridViews.clear();
			// Ceiling division. For 23 gifts, 23 / 10 = 2, plus 1 for the remainder of 3, gives 3
			// pages; an empty list gives 0 pages and no grids.
			int pageCount = gifts.size() / pageSize + (gifts.size() % pageSize > 0 ? 1 : 0);
			for (int i = 0; i < pageCount; ++i)
			{
				GridView gridView = new ExpandableHeightGridView(context);
				gridView.setSelector(R.drawable.common_empty_list_selector);
				gridView.setNumColumns(columns);
				gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
				gridView.setVerticalSpacing(0);
				gridView.setHorizontalSpacing(0);
				gridView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				gridView.setGravity(Gravity.CENTER);
				int from = i * pageSize;
				// The last page is clamped to the list end, so for 23 gifts the third page covers
				// indices 20 up to 23, exclusive.
				int to = Math.min(from + pageSize, gifts.size());
				GiftAdapter adapter = new GiftAdapter();
				adapter.setItems(gifts.subList(from, to));
				gridView.setAdapter(adapter);
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id)
					{
						// parent is the tapped grid, so position is relative to that page and the
						// gift comes from that page's own adapter.
						final Types.PropInfo propInfo = ((Types.PropInfo)parent.getAdapter().getItem(position));
						// Every page's adapter gets the same gift, so a cover shown for the old
						// selection on another page is cleared too.
						for(GridView gridView : gridViews)
						{
							((GiftAdapter)gridView.getAdapter()).setSelectedGift(propInfo);
							selectedGift = propInfo;
						}
					}
				});
				gridViews.add(gridView);
			}
			notifyDataSetChanged();
		}

		public Types.PropInfo getSelectedGift()
		{
			return selectedGift;
		}
	}

	private static class GiftAdapter extends BaseAdapter<Types.PropInfo>
	{
		/**
		 * Matched against cells by propsId in getView; setSelectedGift compares by reference.
		 */
		private Types.PropInfo selectedGift;

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			View view = null;
			ViewHolder holder = null;
			Context context = parent.getContext();
			// Reuses the recycled cell and its holder when one is given, otherwise inflates a new
			// cell and stores a holder in its tag.
			if (convertView == null)
			{
				view = LayoutInflater.from(context).inflate(R.layout.engagement_gift_cell, parent, false);
				holder = new ViewHolder();
				holder.icon = (ImageView)view.findViewById(R.id.engagement_gift_cell_img);
				holder.nameText = (TextView)view.findViewById(R.id.engagement_gift_cell_name);
				holder.priceText = (TextView)view.findViewById(R.id.engagement_gift_cell_price);
				holder.mobileOnlyMark = view.findViewById(R.id.engagement_gift_cell_mobile_only);
				holder.selectedCover = view.findViewById(R.id.engagement_gift_cell_selected_cover);
				view.setTag(holder);
			}
			else
			{
				view = convertView;
				holder = (ViewHolder)view.getTag();
			}
			Types.PropInfo gift = getItem(position);
			if (gift != null)
			{
				holder.nameText.setText(gift.name);
				holder.priceText.setText(formatPrice(context, gift));
				Images.with(context).load(gift.staticIcon).placeholder(R.drawable.person_gift_normal).into(holder.icon);
				// Colours alternate by position within the page. With five columns, position 4 is
				// white and position 5 is coloured, so the second row starts coloured and the grid
				// forms a checkerboard.
				int bgRes = position % 2 == 1 ? R.color.engagement_input_bg : R.color.engagement_textColor_white;
				view.setBackgroundColor(context.getResources().getColor(bgRes));
				// Only propsId 20020 shows the mobile-only mark. Both branches set the visibility
				// because a recycled cell keeps the previous cell's state.
				if(gift.propsId == 20020)
				{
					holder.mobileOnlyMark.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.mobileOnlyMark.setVisibility(View.GONE);
				}
				// The cover shows only when a selection exists and its propsId equals this cell's.
				if(selectedGift == null || selectedGift.propsId != gift.propsId)
				{
					holder.selectedCover.setVisibility(View.GONE);
				}
				else
				{
					holder.selectedCover.setVisibility(View.VISIBLE);
				}
			}
			return view;
		}

		private String formatPrice(Context context, Types.PropInfo prop)
		{
			// propsId 12 gets its own price format string; both strings are given currencyAmount.
			if (prop.propsId == 12)
			{
				return context.getString(R.string.engagement_gift_purple_white_price_format, prop.currencyAmount);
			}
			else
			{
				return context.getString(R.string.engagement_gift_white_price_format, prop.currencyAmount);
			}
		}

		public void setSelectedGift(Types.PropInfo giftId)
		{
			// Reference comparison: passing the same object again skips the redraw, while a
			// different object with the same id still triggers one.
			if(selectedGift != giftId)
			{
				selectedGift = giftId;
				notifyDataSetChanged();
			}
		}

		static class ViewHolder
		{
			ImageView icon;
			TextView nameText;
			TextView priceText;
			View mobileOnlyMark;
			View selectedCover;
		}
	}
}
