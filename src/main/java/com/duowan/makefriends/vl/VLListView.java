/*
 * Keeps the rows in a plain list and feeds them to an Android ListView through an inner
 * BaseAdapter; nothing on screen changes until one of the notify or refresh methods calls
 * notifyDataSetChanged. Each row's type class is instantiated once by reflection and cached. Its
 * registration order becomes the ListView view type, so views are recycled only between rows of
 * the same type class. Touch events pass through dispatchTouchEvent, which drives the header's
 * pull and release before the ListView gets them. The scroll listener tells the header about drags
 * and the footer about reaching the end.
 */
package com.duowan.makefriends.vl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list of typed rows. Each row is a data object with the class of the {@link VLListViewType}
 * that makes and binds its view; one instance of each type class serves all its rows. Rows are
 * added, replaced and removed through the data methods, and the list shows them on
 * {@link #notifyDataChanged(int)}. An optional {@link VLListHeader} sits above the rows (pulling
 * the list down past its top pulls the header) and a {@link VLListFooter} below them (reaching
 * the last row tells the footer).
 * <p>
 * Several callers name the same operation differently (addItem, addData, addDataItem ...); each
 * such name is kept as a one-line alias of the operation.
 */
public class VLListView extends FrameLayout {

    /** notifyDataChanged modes: show the first row, show the last row, keep the scroll position. */
    public static final int DATA_CHANGED_TO_TOP = 0;
    public static final int DATA_CHANGED_TO_BOTTOM = 1;
    public static final int DATA_CHANGED_KEEP_POSITION = 2;

    /**
     * Fixed number of view types reported to the ListView; a type class registered after the first
     * 64 gets IGNORE_ITEM_VIEW_TYPE, so its views are never recycled.
     */
    private static final int MAX_VIEW_TYPES = 64;

    /**
     * Makes (onViewCreate) and fills (onViewUpdate) the view of one row; created views are reused
     * for rows of the same type. The last argument is the row's tag, null for rows added without
     * one.
     */
    public interface VLListViewType<T> {
        /**
         * Called only when the ListView has no recycled view of this type to offer; the view
         * returned is then always passed through onViewUpdate as well.
         */
        View onViewCreate(VLListView listView, int position, LayoutInflater inflater, T data, Object tag);

        /**
         * Called for every row shown, including right after onViewCreate, so all per-row binding
         * belongs here: a recycled view still holds the previous row's content.
         */
        void onViewUpdate(VLListView listView, int position, View view, T data, Object tag);
    }

    public interface ItemType<T> extends VLListViewType<T> {
    }

    public interface ListItemType<T> extends ItemType<T> {
    }

    public interface ListItemAdapter<T> extends ItemType<T> {
    }

    /**
     * The part above the rows. It is pulled while the list is dragged down at its top, and decides
     * on release whether that starts a refresh.
     */
    public abstract static class VLListHeader {

        /** Told whenever the list is dragged or flung. */
        public interface AddScrollEvent {
            void onListViewScroll();
        }

        /**
         * Set by setListHeader when the header is attached; null until then, which is why
         * getContext can return null.
         */
        private VLListView listView;
        private View view;
        private AddScrollEvent addScrollEvent;

        protected abstract View onCreateView(VLListView listView, LayoutInflater inflater);

        /** The list is dragged down by distance pixels past its top. */
        protected void onPull(int distance) {
        }

        /** The drag ended. */
        protected void onRelease() {
        }

        /** A refresh that the header started has ended. */
        public void finishRefresh() {
        }

        public void endRefresh() {
            finishRefresh();
        }

        public void onRefreshComplete() {
            finishRefresh();
        }

        public void stopRefreshing() {
            finishRefresh();
        }

        /** Back to the state the header had when it was set. */
        public void reset() {
            finishRefresh();
        }

        public void setAddScrollEvent(AddScrollEvent addScrollEvent) {
            this.addScrollEvent = addScrollEvent;
        }

        public VLListView getListView() {
            return listView;
        }

        public View getView() {
            return view;
        }

        public Context getContext() {
            return listView == null ? null : listView.getContext();
        }
    }

    /**
     * The part below the rows. It is told when the last row comes into view.
     */
    public abstract static class VLListFooter {
        /**
         * Set by setListFooter when attached; null before that.
         */
        private VLListView listView;
        private View view;

        protected abstract View onCreateView(VLListView listView, LayoutInflater inflater);

        /** The last row is in view. */
        protected void onReachEnd() {
        }

        /** A load that the footer started has ended. */
        public void finishLoadMore() {
        }

        public void endLoading() {
            finishLoadMore();
        }

        public void endRefresh() {
            finishLoadMore();
        }

        public void onLoadMoreComplete() {
            finishLoadMore();
        }

        public void stopLoading() {
            finishLoadMore();
        }

        public void reset() {
            finishLoadMore();
        }

        /** Whether more rows can be loaded. */
        public void setHasMore(boolean hasMore) {
        }

        public void showLoadFailed() {
        }

        public VLListView getListView() {
            return listView;
        }

        public View getView() {
            return view;
        }

        public Context getContext() {
            return listView == null ? null : listView.getContext();
        }
    }

    private static final class Row {
        /**
         * Compared by identity when rows are searched or filtered, so a subclass counts as a
         * different type except in getDataOfType.
         */
        final Class<? extends VLListViewType> type;
        Object data;
        /** What the row's type is handed with each view callback (the list's owner), or null. */
        Object factory;

        Row(Class<? extends VLListViewType> type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    private final ListView listView;
    /**
     * The adapter reads this list directly, so any change to it is seen on screen only after a
     * notify or refresh call.
     */
    private final List<Row> rows = new ArrayList<>();
    private final Map<Class<?>, VLListViewType> types = new HashMap<>();
    /**
     * Type classes in first-registration order; a class's index here is its ListView view type.
     */
    private final List<Class<?>> typeOrder = new ArrayList<>();
    private final RowAdapter adapter = new RowAdapter();
    private VLListHeader header;
    private VLListFooter footer;
    /**
     * Y of the current touch-down while a header is set, or -1 when no gesture is being tracked.
     */
    private float downY = -1;

    public VLListView(Context context) {
        this(context, null);
    }

    public VLListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        // The ListView fills this frame; every row, the header and the footer live inside it.
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Every change away from idle (touch scroll or fling) is reported, not each scroll
                // step.
                if (scrollState != SCROLL_STATE_IDLE && header != null && header.addScrollEvent != null) {
                    header.addScrollEvent.onListViewScroll();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount includes the header and footer views, so this holds once the
                // footer view comes into view. It fires on every scroll callback while that stays
                // true, so the footer can get onReachEnd many times in one visit.
                if (footer != null && !rows.isEmpty() && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    footer.onReachEnd();
                }
            }
        });
    }

    public static VLListView create(Context context) {
        return new VLListView(context);
    }

    public ListView getListView() {
        return listView;
    }

    public ListView listView() {
        return listView;
    }

    // ---- types

    public void registerListViewType(Class<? extends VLListViewType> type) {
        typeOf(type);
    }

    public void registerType(Class<? extends VLListViewType> type) {
        typeOf(type);
    }

    /**
     * Looks up the single cached instance of a type class. On first use it makes one through the
     * class's no-argument constructor, private ones too thanks to setAccessible, and appends the
     * class to typeOrder. A class with no such constructor, such as a non-static inner class,
     * fails with IllegalArgumentException.
     */
    private VLListViewType typeOf(Class<?> type) {
        VLListViewType instance = types.get(type);
        if (instance == null) {
            try {
                java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                instance = (VLListViewType) constructor.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("list view type needs a no-argument constructor: " + type, e);
            }
            types.put(type, instance);
            typeOrder.add(type);
        }
        return instance;
    }

    // ---- data

    public void addData(Class<? extends VLListViewType> type, Object data) {
        typeOf(type);
        // Registering here means a type without a usable constructor fails at the caller, not
        // while the list lays out.
        rows.add(new Row(type, data));
    }

    public void addItem(Class<? extends VLListViewType> type, Object data) {
        addData(type, data);
    }

    public void addDataItem(Class<? extends VLListViewType> type, Object data) {
        addData(type, data);
    }

    /** Adds the row when its data is not in the list yet. */
    public void updateData(Class<? extends VLListViewType> type, Object data) {
        // Compares with equals among rows of exactly this type; e.g. adding an equal object twice
        // through this method leaves one row.
        if (indexOf(type, data) < 0) {
            addData(type, data);
        }
    }

    public void addDatas(Class<? extends VLListViewType> type, List<?> datas) {
        if (datas != null) {
            for (Object data : datas) {
                addData(type, data);
            }
        }
    }

    public void addItems(Class<? extends VLListViewType> type, List<?> datas) {
        addDatas(type, datas);
    }

    /** Adds the rows; their type gets the factory with each view callback. */
    public void addItems(Class<? extends VLListViewType> type, List<?> datas, Object factory) {
        // Rows added by addDatas go to the end, so every row from first onward is a new one and
        // gets the factory.
        int first = rows.size();
        addDatas(type, datas);
        for (int index = first; index < rows.size(); index++) {
            rows.get(index).factory = factory;
        }
    }

    public void addDataList(Class<? extends VLListViewType> type, List<?> datas) {
        addDatas(type, datas);
    }

    public void addDataItems(Class<? extends VLListViewType> type, List<?> datas) {
        addDatas(type, datas);
    }

    public void insertData(int index, Class<? extends VLListViewType> type, Object data) {
        typeOf(type);
        // The index is clamped into 0..size: with 3 rows, index 10 appends at 3 and index -2
        // inserts at 0.
        rows.add(Math.max(0, Math.min(index, rows.size())), new Row(type, data));
    }

    public void insertDataItem(Class<? extends VLListViewType> type, int index, Object data) {
        insertData(index, type, data);
    }

    /** Puts a row of the given type and data at index, in place of the row there. */
    public void replaceData(Class<? extends VLListViewType> type, int index, Object data) {
        // Out-of-range indexes are ignored without error.
        if (index >= 0 && index < rows.size()) {
            typeOf(type);
            Row row = new Row(type, data);
            // The new row keeps the factory of the row it replaces, so its type still gets the
            // same tag.
            row.factory = rows.get(index).factory;
            rows.set(index, row);
        }
    }

    public void setData(Class<? extends VLListViewType> type, int index, Object data) {
        replaceData(type, index, data);
    }

    public void updateData(Class<? extends VLListViewType> type, int index, Object data) {
        replaceData(type, index, data);
    }

    /** Replaces the data of the row at index and shows it. */
    public void updateDataItem(Class<? extends VLListViewType> type, int index, Object data) {
        updateDataItemOfIndex(type, index, data);
    }

    public void removeData(Class<? extends VLListViewType> type, Object data) {
        // Only the first row of that exact type whose data equals the argument is removed.
        int index = indexOf(type, data);
        if (index >= 0) {
            rows.remove(index);
        }
    }

    public void removeDataItem(int index) {
        if (index >= 0 && index < rows.size()) {
            rows.remove(index);
        }
    }

    private int indexOf(Class<?> type, Object data) {
        for (int index = 0; index < rows.size(); index++) {
            Row row = rows.get(index);
            // Equality that handles null: a null argument matches a row whose data is null.
            if (row.type == type && (row.data == null ? data == null : row.data.equals(data))) {
                return index;
            }
        }
        return -1;
    }

    public void clearDatas() {
        rows.clear();
    }

    public void clearItems() {
        clearDatas();
    }

    public void clearData() {
        clearDatas();
    }

    public void clearDataItems() {
        clearDatas();
    }

    public void clearAllDatas() {
        clearDatas();
    }

    public void removeAllDatas() {
        clearDatas();
    }

    // rank: the names the rank boards use

    public void dataAddTail(Class<? extends VLListViewType> type, Object data) {
        addData(type, data);
    }

    public void datasAddTail(Class<? extends VLListViewType> type, List<?> datas) {
        addDatas(type, datas);
    }

    public void dataClear() {
        clearDatas();
    }

    public void dataCommit(int mode) {
        notifyDataChanged(mode);
    }

    /** Puts the row at index in place and shows it. */
    public void updateDataItemOfIndex(Class<? extends VLListViewType> type, int index, Object data) {
        replaceData(type, index, data);
        refreshItems();
    }

    /** Binds the rows' views again once the current message is done. */
    public void notifyDataSetChangedDelay() {
        // post() queues the refresh on the view's thread, so data changes made later in the same
        // message are included when it runs.
        post(new Runnable() {
            @Override
            public void run() {
                refreshItems();
            }
        });
    }

    /** The data of every row, in order. */
    @SuppressWarnings("unchecked")
    public <T> List<T> getAllDatas() {
        List<T> datas = new ArrayList<>();
        for (Row row : rows) {
            // Unchecked cast: a row whose data is not a T is only noticed when the caller uses
            // that element.
            datas.add((T) row.data);
        }
        return datas;
    }

    /** The data of the rows of one type, in order. */
    @SuppressWarnings("unchecked")
    public <T> List<T> getDatasByType(Class<? extends VLListViewType> type) {
        List<T> datas = new ArrayList<>();
        for (Row row : rows) {
            if (row.type == type) {
                datas.add((T) row.data);
            }
        }
        return datas;
    }

    public <T> List<T> getAllData(Class<? extends VLListViewType> type) {
        return getDatasByType(type);
    }

    public <T> List<T> getDataList(Class<? extends VLListViewType> type) {
        return getDatasByType(type);
    }

    public <T> List<T> findDatasByType(Class<? extends VLListViewType> type) {
        return getDatasByType(type);
    }

    /** The data of the rows of type or of a type built on it (e.g. a detail row on its list row). */
    public <T> List<T> getDataOfType(Class<? extends VLListViewType> type) {
        List<T> datas = new ArrayList<>();
        for (Row row : rows) {
            // isAssignableFrom matches type itself and any class that extends or implements it.
            if (type.isAssignableFrom(row.type)) {
                datas.add((T) row.data);
            }
        }
        return datas;
    }

    public int getDataCount() {
        return rows.size();
    }

    public boolean isDataEmpty() {
        return rows.isEmpty();
    }

    // ---- showing

    /**
     * Shows the rows as they now are; mode is one of the DATA_CHANGED_ constants.
     */
    public void notifyDataChanged(int mode) {
        // notifyDataSetChanged comes first so the selection below applies to the new row count.
        adapter.notifyDataSetChanged();
        if (mode == DATA_CHANGED_TO_TOP) {
            // Position 0 is the header view when one is set, so TO_TOP shows the header too.
            listView.setSelection(0);
        } else if (mode == DATA_CHANGED_TO_BOTTOM) {
            scrollToBottom();
        }
    }

    /** Shows the rows as they now are, keeping the scroll position. */
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    public void notifyDataSetChanged(int mode) {
        notifyDataChanged(mode);
    }

    public void notifyItemsChanged(int mode) {
        notifyDataChanged(mode);
    }

    public void commit(int mode) {
        notifyDataChanged(mode);
    }

    public void commitData(int mode) {
        notifyDataChanged(mode);
    }

    public void commitItems(int mode) {
        notifyDataChanged(mode);
    }

    public void setListState(int mode) {
        notifyDataChanged(mode);
    }

    public void setLoadState(int mode) {
        notifyDataChanged(mode);
    }

    public void setFooterState(int mode) {
        notifyDataChanged(mode);
    }

    public void notifyDataSetChanged() {
        notifyDataChanged(DATA_CHANGED_KEEP_POSITION);
    }

    /** Binds the rows' views again, keeping the position. */
    public void refreshItems() {
        adapter.notifyDataSetChanged();
    }

    public void refreshList() {
        refreshItems();
    }

    public void refreshViews() {
        refreshItems();
    }

    public void refreshVisibleItems() {
        refreshItems();
    }

    public void updateItemViews() {
        refreshItems();
    }

    /** Images change row heights, so the rows are laid out again and the last one kept in view. */
    public void refreshAfterImageLoaded() {
        // The bottom check is taken before the refresh, since taller rows may push the last row
        // out of view afterwards.
        boolean atBottom = isAtBottom();
        refreshItems();
        if (atBottom) {
            scrollToBottom();
        }
    }

    public void scrollToPosition(int position) {
        listView.setSelection(position);
    }

    public void scrollToBottom() {
        // Positions count the ListView's header and footer views, so the last one is rows +
        // headers + footers - 1; e.g. 10 rows with a header and a footer selects 11, the footer.
        listView.setSelection(adapter.getCount() + listView.getHeaderViewsCount() + listView.getFooterViewsCount() - 1);
    }

    public boolean isAtBottom() {
        // getCount() here is the ListView's and includes header and footer views, so this means
        // the last of those is in view.
        return listView.getLastVisiblePosition() >= listView.getCount() - 1;
    }

    // ---- header and footer

    public void setListHeader(VLListHeader header) {
        // The old header's view leaves the ListView before the new one is added, so this class
        // adds at most one header view.
        if (this.header != null && this.header.view != null) {
            listView.removeHeaderView(this.header.view);
        }
        this.header = header;
        if (header != null) {
            header.listView = this;
            // The header is tied to this list before onCreateView, so getListView and getContext
            // already work inside it.
            header.view = header.onCreateView(this, LayoutInflater.from(getContext()));
            if (header.view != null) {
                // Added as not selectable and with no data, so it cannot be clicked or selected
                // like a row.
                listView.addHeaderView(header.view, null, false);
            }
        }
    }

    public VLListHeader getListHeader() {
        return header;
    }

    public void setListFooter(VLListFooter footer) {
        // Same replacement as for the header: the old footer view is removed first.
        if (this.footer != null && this.footer.view != null) {
            listView.removeFooterView(this.footer.view);
        }
        this.footer = footer;
        if (footer != null) {
            footer.listView = this;
            footer.view = footer.onCreateView(this, LayoutInflater.from(getContext()));
            if (footer.view != null) {
                listView.addFooterView(footer.view, null, false);
            }
        }
    }

    public VLListFooter getListFooter() {
        return footer;
    }

    public void showHead() {
        if (header != null && header.view != null) {
            header.view.setVisibility(VISIBLE);
        }
    }

    public void hideHead() {
        if (header != null && header.view != null) {
            // GONE hides the view but keeps it in the ListView, so positions still count it.
            header.view.setVisibility(GONE);
        }
    }

    public void showFoot() {
        if (footer != null && footer.view != null) {
            footer.view.setVisibility(VISIBLE);
        }
    }

    public void hideFoot() {
        if (footer != null && footer.view != null) {
            footer.view.setVisibility(GONE);
        }
    }

    public void resetHeader() {
        if (header != null) {
            header.reset();
        }
    }

    public void resetFooter() {
        if (footer != null) {
            footer.reset();
        }
    }

    public void showLoadFailed() {
        if (footer != null) {
            footer.showLoadFailed();
        }
    }

    public void setHasMore() {
        if (footer != null) {
            footer.setHasMore(true);
        }
    }

    public void setNoMore() {
        if (footer != null) {
            footer.setHasMore(false);
        }
    }

    public void enableLoadMore() {
        setHasMore();
    }

    public void disableLoadMore() {
        setNoMore();
    }

    /**
     * A drag down while the first row is fully in view pulls the header instead of the list.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (header != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Tracking starts on every down, even away from the top; whether the header is
                    // pulled is decided on each move.
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only downward moves past the down point pull, and only while the list is at
                    // its top; the list still receives the event through super.
                    if (downY >= 0 && isAtTop() && ev.getY() > downY) {
                        // Half the finger's travel is reported: a 100-pixel drag gives onPull(50);
                        // the cast applies to the difference before the integer division.
                        header.onPull((int) (ev.getY() - downY) / 2);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // downY >= 0 means a down was seen with a header set, so onRelease comes once
                    // per gesture and not for stray up events.
                    if (downY >= 0) {
                        downY = -1;
                        header.onRelease();
                    }
                    break;
                default:
                    break;
            }
        }
        // The event always reaches the children; the header only observes the gesture and never
        // consumes it.
        return super.dispatchTouchEvent(ev);
    }

    private boolean isAtTop() {
        // Past position 0 the top cannot be in view.
        if (listView.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = listView.getChildAt(0);
        // An empty list counts as at the top; otherwise the first child must not be scrolled above
        // the padding, e.g. top 0 with padding 0 is at the top, top -1 is not.
        return first == null || first.getTop() >= listView.getPaddingTop();
    }

    private class RowAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position).data;
        }

        @Override
        public long getItemId(int position) {
            // The id is the position itself, so ids change when rows move.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return MAX_VIEW_TYPES;
        }

        @Override
        public int getItemViewType(int position) {
            // A row's view type is the index of its class in typeOrder; every way of adding a row
            // calls typeOf first, so the index is never -1.
            int index = typeOrder.indexOf(rows.get(position).type);
            return index < MAX_VIEW_TYPES ? index : IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = rows.get(position);
            // typeOf returns the cached instance here, since the class was registered when the row
            // was added.
            VLListViewType type = typeOf(row.type);
            View view = convertView;
            // A non-null convertView came from a row of the same view type, so only a missing view
            // is created.
            if (view == null) {
                view = type.onViewCreate(VLListView.this, position, LayoutInflater.from(getContext()), row.data, row.factory);
            }
            type.onViewUpdate(VLListView.this, position, view, row.data, row.factory);
            return view;
        }
    }
}
