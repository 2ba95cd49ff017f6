/*
 * Builds the room gift panel: a paged grid of gifts, a quantity list, a receiver selector, the
 * diamond balance and recharge entries. show() rebuilds the gift pages through refresh(), resolves
 * the receiver from the current room's seats and sets the balance and banners. send() then
 * combines the GiftPagerAdapter selection, the chosen quantity and receiverSelectView's uids, and
 * passes them to GiftModel. The quantity and receiver lists share one dismiss overlay, so showing
 * or hiding either also toggles the overlay. A multi-gift send disables the send button until
 * show() or wake() enables it again.
 */
package com.duowan.makefriends.gift.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.log.MLog;
import com.duowan.makefriends.common.web.WebActivity;
import com.duowan.makefriends.gift.GiftModel;
import com.duowan.makefriends.gift.GiftNavigation;
import com.duowan.makefriends.gift.adapter.GiftAdapter;
import com.duowan.makefriends.gift.adapter.GiftReceiverAdapter;
import com.duowan.makefriends.gift.bean.Gift;
import com.duowan.makefriends.model.pk.PKModel;
import com.duowan.makefriends.model.pk.Seat;
import com.duowan.makefriends.model.pk.SeatInfoWrapper;
import com.duowan.makefriends.room.RoomModel;
import com.duowan.makefriends.statistics.XunHunStatistics;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.framework.util.ToastUtil;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.sdk.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.NativeMapModel;
import nativemap.java.SmallRoomGiftModel;
import nativemap.java.SmallRoomModel;
import nativemap.java.Types;
import nativemap.java.callback.SmallRoomGiftModelCallback;

public class RoomGiftView extends RelativeLayout implements SmallRoomGiftModelCallback.SendQueryGiftBarTextCallback {

    public RoomGiftView(Context context) {
        this(context, null);
    }

    /**
     * Each pager page holds LINE rows of COLUME columns, which is 10 gifts per page, and the
     * adapter's paging math relies on this product.
     */
    private static final int LINE = 2;
    private static final int COLUME = 5;
    /**
     * These are the quantity choices in the count list. A row's position indexes this array
     * directly, so this order is the screen order and decides the value sent.
     */
    private static final GiftCount[] GIFT_COUNT = new GiftCount[] {
            new GiftCount("一心一意", 1),
            new GiftCount("十全十美", 10),
            new GiftCount("想你爱你", 38),
            new GiftCount("一切顺利", 66),
            new GiftCount("要抱抱", 188),
            new GiftCount("我爱你", 520),
            new GiftCount("一生一世", 1314) };
    ViewPager viewPager;
    private GiftPagerAdapter adapter;

    public RoomGiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This quantity is passed to sendGift and sendMultiGift, and hide() resets it to 1.
     */
    private int count = 1; //礼物选中的数量
    private TextView tvCount; //礼物数量
    private ImageView firstChargeBannerView;
    private TextView tvDiamond; //钻石数量
    private ListView lvCount; //礼物数量 选中账单
    private ListView lvReceiver; //接受礼物的人 选中账单
    private View listDismiss; //礼物数量 and 接受礼物的人
    private View send;
    private RoomGiftReceiverSelectView receiverSelectView; //选择接收礼物的用户
    private GiftModel giftModel;

    public RoomGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout is inflated with attachToRoot true, so the returned view is this panel and
        // every lookup below searches it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_room_gift, this, true);
        tvCount = (TextView) view.findViewById(R.id.tv_room_gift_count);
        firstChargeBannerView = (ImageView) view.findViewById(R.id.iv_first_charge_in_gift);
        // Opens the first-charge web page. show() makes this banner visible only when giftModel
        // reports a local first charge is available.
        firstChargeBannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.navigateFrom(getContext(), "http://charge.example/first_charge/index.html");
            }
        });
        view.findViewById(R.id.rl_room_gift_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCountView();
            }
        });
        send = view.findViewById(R.id.tv_room_gift_send);
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        mChargeView = (TextView) view.findViewById(R.id.tv_room_gift_recharge);
        mChargeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftNavigation.navigateRecharge(getContext());
            }
        });
        // The arrow next to the recharge entry leads to the same recharge screen.
        view.findViewById(R.id.view_room_gift_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftNavigation.navigateRecharge(getContext());
            }
        });
        view.findViewById(R.id.view_room_gift_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        tvDiamond = (TextView) view.findViewById(R.id.tv_room_gift_diamond);
        listDismiss = view.findViewById(R.id.view_room_gift_list_dismiss);
        // Both lists are hidden because either one may be the one showing under this overlay.
        listDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCountView();
                hideReceiverView();
            }
        });
        giftModel = MakeFriendsApplication.instance().getModel(GiftModel.class);
        viewPager = (ViewPager) view.findViewById(R.id.vp_room_gift);
        // Pages are built from the gift list here, and refresh() rebuilds them on every show().
        adapter = new GiftPagerAdapter(giftModel.getGiftList(), getContext());
        viewPager.setAdapter(adapter);
        lvCount = (ListView) view.findViewById(R.id.lv_room_gift_count);
        RoomGiftView.CountAdapter countAdapter = new RoomGiftView.CountAdapter();
        countAdapter.setItems(FP.toList(GIFT_COUNT));
        lvCount.setAdapter(countAdapter);
        lvCount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into GIFT_COUNT, so the third row sets count to 38.
                count = GIFT_COUNT[position].num;
                tvCount.setText(String.valueOf(count));
                hideCountView();
            }
        });
        lvReceiver = (ListView) view.findViewById(R.id.lv_room_gift_receiver);
        receiverSelectView = (RoomGiftReceiverSelectView) view.findViewById(R.id.receiver_select);
    }

    /**
     * The checks run in order: a gift must be selected (id 0 means none), and the current chat
     * room and its owner must exist. Only then are the receivers read from receiverSelectView.
     */
    private void send() {
        if (adapter.getSelectedGiftId() == 0) {
            ToastUtil.show(getContext(), R.string.tip_please_select_gift);
            return;
        }
        Types.SRoomInfo roomInfo = MakeFriendsApplication.instance().getModel(RoomModel.class).getCurrentChatRoom();
        if (null == roomInfo || null == roomInfo.ownerInfo) {
            ToastUtil.show(getContext(), R.string.tip_no_room_info_when_send_gift);
            return;
        }

        List<Long> uids = receiverSelectView.getSelected();
        MLog.debug(this, "send: " + uids);
        // In send-to-all mode every selected uid gets the gift in one call, and the button stays
        // disabled afterwards. Otherwise only the first selected uid receives it.
        if (receiverSelectView.isEnableSendToAll()) {
            if (uids.isEmpty()) {
                ToastUtil.show(getContext(), R.string.all_user_error_msg);
            } else {
                MLog.debug(this, "onRoomSendGift: send multi");

                Types.SRoomInfo sRoomInfo = SmallRoomModel.getCurrentRoomInfo();
                // Statistics read the room from SmallRoomModel, which is separate from the
                // RoomModel room used for sending. They report only when the template type and
                // owner are present.
                if (sRoomInfo != null && sRoomInfo.templateType != null && sRoomInfo.ownerInfo != null) {
                    XunHunStatistics.reportSendGiftAllClick(sRoomInfo.roomId.sid, sRoomInfo.roomId.ssid);
                }

                // Both send paths pass the room owner's uid along with the receivers.
                giftModel.sendMultiGift(adapter.getSelectedGiftId(), count, uids, roomInfo.ownerInfo.ownerUid);
                send.setEnabled(false);
            }
        } else {
            giftModel.sendGift(adapter.getSelectedGiftId(), count, uids.get(0), roomInfo.ownerInfo.ownerUid);
        }
    }

    /**
     * Lists the owner at seat 0 followed by the occupied seats, then opens the receiver list
     * together with the overlay. Tapping a row only closes the list.
     */
    private void showReceiverView() {
        Types.SRoomInfo roomInfo = MakeFriendsApplication.instance().getModel(RoomModel.class).getCurrentChatRoom();
        if (roomInfo != null && roomInfo.ownerInfo != null) {
            List<Seat> list = new ArrayList<>();
            Seat seat = new Seat();
            seat.setUid(roomInfo.ownerInfo.ownerUid);
            seat.setSeat(0);
            list.add(seat);

            if (!FP.empty(roomInfo.seatInfos)) {
                for (Types.SRoomSeatInfo info : roomInfo.seatInfos) {
                    if (info.userId != 0) {
                        Seat s = new Seat();
                        s.setUid(info.userId);
                        // Seat numbers are shifted by one so that 0 stays reserved for the owner,
                        // which makes seatIndex 0 become seat 1.
                        s.setSeat((int) info.seatIndex + 1);
                        list.add(s);
                    }
                }
            }

            GiftReceiverAdapter receiverAdapter = new GiftReceiverAdapter();
            receiverAdapter.setItems(list);
            lvReceiver.setAdapter(receiverAdapter);
            lvReceiver.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    hideReceiverView();
                }
            });
        }

        // The list and overlay are shown even without room info, and the list then keeps whatever
        // adapter it had before.
        lvReceiver.setVisibility(VISIBLE);
        listDismiss.setVisibility(VISIBLE);
    }


    private void showCountView() {
        listDismiss.setVisibility(VISIBLE);
        lvCount.setVisibility(VISIBLE);
    }


    /**
     * Each row shows a GiftCount label and its number, and the row view is reused whenever the
     * list passes in a convertView.
     */
    public static class CountAdapter extends BaseAdapter<GiftCount> {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_gift_count, null);
            }
            ((TextView) convertView.findViewById(R.id.tv_room_gift_count)).setText(getItem(position).strCount);
            ((TextView) convertView.findViewById(R.id.tv_room_gift_count_num)).setText(String.valueOf(getItem(position).num));
            return convertView;
        }
    }

    /**
     * Pairs a display label with the quantity that choosing it sets.
     */
    public static class GiftCount {
        public GiftCount(String count, int num) {
            strCount = count;
            this.num = num;
        }
        String strCount;
        int num;
    }

    /**
     * Replacing the adapter drops any user pick and falls back to the LOVE_HEART_ID preselection.
     * This step also clears uid and reloads the receiver selector.
     */
    public void refresh() {
        adapter = new GiftPagerAdapter(giftModel.getGiftList(), getContext());
        viewPager.setAdapter(adapter);
        uid = 0;
        receiverSelectView.refresh();
    }
    private void hideCountView() {
        listDismiss.setVisibility(GONE);
        lvCount.setVisibility(GONE);
    }

    private void hideReceiverView() {
        listDismiss.setVisibility(GONE);
        lvReceiver.setVisibility(GONE);
    }

    private long uid;
    private TextView mChargeView;
    /**
     * The order matters: refresh() rebuilds the pages and receivers before setReceiver() fills
     * them, and the pager jumps to the preselected gift's page only once the new adapter exists.
     */
    public void show(long uid, int seat) {
        setVisibility(VISIBLE);
        refresh();
        tvDiamond.setText(String.valueOf(giftModel.getDiamondAmount()));
        // For seat 10 the stored this.uid is checked with isUserInSeat and used when it is seated.
        // In every other case the uid argument becomes the receiver.
        if(seat == 10 && MakeFriendsApplication.instance().getModel(RoomModel.class).isUserInSeat(this.uid)) {
            setReceiver(this.uid);
        } else {
            setReceiver(uid);
        }
        // Re-enables the button that a multi-gift send leaves disabled.
        send.setEnabled(true);
        SmallRoomGiftModel.sendQueryGiftBarText(this);
        // Exactly one of the first-charge banner and the recharge text is visible, never both.
        if (giftModel.isLocalFirstChargeable()) {
            firstChargeBannerView.setVisibility(View.VISIBLE);
            mChargeView.setVisibility(View.GONE);
        } else {
            firstChargeBannerView.setVisibility(View.GONE);
            mChargeView.setVisibility(View.VISIBLE);
        }
        viewPager.setCurrentItem(adapter.getSelectGiftPageIndex());
    }

    /**
     * A uid of 0 is replaced by the room master uid. The resolved uid is kept in this.uid and
     * passed to receiverSelectView with my own uid and the seat list.
     */
    private void setReceiver(long uid) {
        if (uid == 0) {
            uid = MakeFriendsApplication.instance().getModel(RoomModel.class).getMasterUid();
        }
        this.uid = uid;
        Types.SRoomInfo roomInfo = MakeFriendsApplication.instance().getModel(RoomModel.class).getCurrentChatRoom();
        // A null room counts as non-PK, and getCommonTemplateSeats then returns an empty list.
        boolean isPkTemplate = roomInfo != null && roomInfo.templateType == Types.TTemplateType.ETemplateTypePk;
        List<Seat> list = isPkTemplate ? getPkTemplateSeats(roomInfo) : getCommonTemplateSeats(roomInfo);

        receiverSelectView.setSeats(list, NativeMapModel.myUid(), uid, isPkTemplate);
    }

    /**
     * Orders the seats as the red team, then the blue team, then the owner as HOST at seat 0, then
     * the admin as COMPERE at seat 9. Without owner info or seat infos the list stays empty, and
     * even the owner is left out.
     */
    private List<Seat> getPkTemplateSeats(Types.SRoomInfo roomInfo) {
        List<Seat> list = new ArrayList<>();
        if (roomInfo != null && roomInfo.ownerInfo != null && !FP.empty(roomInfo.seatInfos)) {
            List<SeatInfoWrapper> seatInfoWrappers = PKModel.getInstance().toSeatInfoWrappers(roomInfo.seatInfos);
            List<SeatInfoWrapper> redList = new ArrayList<>();
            List<SeatInfoWrapper> blueList = new ArrayList<>();
            SeatInfoWrapper adminSeate = null;
            // A wrapper can go into a team list and also be taken as admin. If several wrappers
            // are admin, the last one wins.
            for (SeatInfoWrapper wrapper : seatInfoWrappers) {
                if (wrapper.seatRole == Seat.SeatRole.RED) {
                    redList.add(wrapper);
                }
                if (wrapper.seatRole == Seat.SeatRole.BLUE) {
                    blueList.add(wrapper);
                }
                if (wrapper.isAdmin()) {
                    adminSeate = wrapper;
                }
            }

            for (SeatInfoWrapper wrapper : redList) {
                // Wrappers without info are skipped, and team seats use teamCode as their seat
                // number.
                if (wrapper.getInfo() != null) {
                    Seat s = new Seat();
                    s.setUid(wrapper.getInfo().userId);
                    s.setSeat(wrapper.teamCode);
                    s.setSeatRole(wrapper.seatRole);
                    list.add(s);
                }
            }

            for (SeatInfoWrapper wrapper : blueList) {
                if (wrapper.getInfo() != null) {
                    Seat s = new Seat();
                    s.setUid(wrapper.getInfo().userId);
                    s.setSeat(wrapper.teamCode);
                    s.setSeatRole(wrapper.seatRole);
                    list.add(s);
                }
            }
            Seat roomSeat = new Seat();
            roomSeat.setUid(roomInfo.ownerInfo.ownerUid);
            roomSeat.setSeat(0);
            roomSeat.setSeatRole(Seat.SeatRole.HOST);
            list.add(roomSeat);
            // The compere seat is added only when the admin's userId is positive.
            if (adminSeate != null && adminSeate.getInfo() != null && adminSeate.getInfo().userId > 0) {
                Seat s = new Seat();
                s.setUid(adminSeate.getInfo().userId);
                s.setSeat(9);
                s.setSeatRole(Seat.SeatRole.COMPERE);
                list.add(s);
            }
        }

        return list;
    }

    /**
     * Lists the owner at seat 0, then each occupied seat at seatIndex + 1, leaving out seat infos
     * whose userId is 0. Without owner info the list is empty.
     */
    private List<Seat> getCommonTemplateSeats(Types.SRoomInfo roomInfo) {
        List<Seat> list = new ArrayList<>();
        if (roomInfo != null && roomInfo.ownerInfo != null) {

            Seat roomSeat = new Seat();
            roomSeat.setUid(roomInfo.ownerInfo.ownerUid);
            roomSeat.setSeat(0);
            list.add(roomSeat);

            if (!FP.empty(roomInfo.seatInfos)) {
                for (Types.SRoomSeatInfo info : roomInfo.seatInfos) {
                    if (info.userId != 0) {
                        Seat s = new Seat();
                        s.setUid(info.userId);
                        s.setSeat((int) info.seatIndex + 1);
                        list.add(s);
                    }
                }
            }
        }

        return list;
    }
    /**
     * Closes both lists and the overlay and resets the quantity to 1, so the next opening starts
     * from a single gift, then hides the panel.
     */
    public void hide() {
        hideCountView();
        hideReceiverView();
        count = 1;
        tvCount.setText(String.valueOf(count));
        setVisibility(GONE);
    }
    /**
     * Only re-enables the send button, which a multi-gift send leaves disabled.
     */
    public void wake() {
        send.setEnabled(true);
    }

    /**
     * The result is only logged, and the returned text is never shown in the view.
     */
    @Override
    public void sendQueryGiftBarText(Types.TRoomResultType result, String text) {
        MLog.info(RoomGiftView.class.getSimpleName(), "sendQueryGiftBarTextCallback result:%s, text:%s", result.name(), text);
    }

    /**
     * Removes this view from NativeMapModel's callbacks once it leaves the window; show() passes
     * this view to sendQueryGiftBarText.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NativeMapModel.removeCallback(this);
    }

    /**
     * Splits the gift list into pages of LINE*COLUME gifts, each one a prebuilt GridView. A single
     * selection is tracked across all pages as a flat index into gifts.
     */
    public static class GiftPagerAdapter extends PagerAdapter {

        List<GridView> gridViews = new ArrayList<>();

        /**
         * gifts must be set before the loop, because getCount() reads it to size the pages. With
         * 23 gifts there are 3 pages, covering [0,10), [10,20) and [20,23), and the last page
         * takes the remainder.
         */
        public GiftPagerAdapter(List<Gift> gifts,Context c) {
            this.gifts = gifts;
            for (int i = 0;i<getCount();i++) {
                GridView gridView = new GridView(c);
                gridView.setNumColumns(COLUME);
                gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                GiftAdapter adapter = new GiftAdapter();
                List<Gift> data;
                if ((i+1) * LINE * COLUME < gifts.size()) {
                    // subList returns views over gifts, so position j on page i is gifts index
                    // i*10 + j.
                    data = gifts.subList(i * LINE * COLUME, (i+1)* LINE * COLUME);
                } else {
                    data = gifts.subList(i * LINE * COLUME, gifts.size());
                }
                adapter.setItems(data);
                adapters.add(adapter);

                final GiftAdapter finalAdapter = adapter;
                final int finalI = i;
                // Preselects a gift whose id equals LOVE_HEART_ID. If no such gift exists select
                // stays -1, and if it appears more than once the last match wins.
                for (int j = 0;j < data.size(); j++) {
                    if (data.get(j).getId() == LOVE_HEART_ID) {
                        finalAdapter.select(j);
                        select = finalI * LINE * COLUME + j;
                    }
                }

                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Every page's selection is cleared first so only one gift stays
                        // highlighted across pages, then the flat index is recorded; page 2,
                        // position 3 gives 23.
                        for (GridView gridView : gridViews) {
                            ((GiftAdapter)gridView.getAdapter()).clear();
                        }
                        finalAdapter.select(position);
                        select = finalI * LINE * COLUME + position;
                    }
                });
                gridView.setAdapter(finalAdapter);
                gridViews.add(gridView);


            }
        }

        /**
         * Returns 0 when nothing is selected, and send() treats 0 as no gift.
         */
        public long getSelectedGiftId() {
            return select >= 0 ? gifts.get(select).getId() : 0;
        }

        /**
         * Uses ceiling division: 10 gifts give 1 page, 11 give 2, and an empty list gives 0.
         */
        @Override
        public int getCount() {
            return FP.empty(gifts) ? 0 : (gifts.size() - 1) / (COLUME * LINE) + 1;
        }

        /**
         * instantiateItem returns the GridView itself, so the match test is identity.
         */
        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        /**
         * Pages are built once in the constructor and are only detached and reattached here, so
         * they keep their adapters and selection.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(gridViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(gridViews.get(position));
            return gridViews.get(position);
        }

        public void clear() {
            for (GridView gridView : gridViews) {
                ((GiftAdapter)gridView.getAdapter()).clear();
            }
        }

        List<Gift> gifts;
        List<GiftAdapter> adapters = new ArrayList<>();
        int select = -1;
        private static final long LOVE_HEART_ID = 190001;

        /**
         * Returns the first page whose adapter holds a selection, or the page count when nothing
         * is selected.
         */
        public int getSelectGiftPageIndex() {
            int index = 0;
            getSelectedGiftId();
            for (GiftAdapter adapter: adapters) {
                if (adapter.hasSelctedGift()) {
                    return index;
                }
                index++;

            }
            return index;
        }
    }
}
