/*
 * Holds the kept seats in seat order and a set of chosen uids, and redraws the whole row from
 * those two after every change. setSeats fills both, and taps on a seat or on the all switch
 * change them. refresh inflates one new item per seat, each bound to its own seat. getSelected
 * reads the choice back in seat order, so the order of taps never shows. The listener hears only
 * taps on a single seat, never the all switch.
 */
package com.duowan.makefriends.gift.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.makefriends.model.pk.Seat;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The receivers of the room's gift panel: the room's seats (the user's own left out) and an
 * "all" switch. One seat is chosen at a time; with "all" on, every seat is chosen and the panel
 * sends to all of them.
 */
public class RoomGiftReceiverSelectView extends LinearLayout {

    public interface OnTargetSelected {
        void onSelect(long uid);
    }

    private final LinearLayout seatsView;
    private final TextView allView;
    private final List<Seat> seats = new ArrayList<>();
    /**
     * Holds uids, not seats, so a uid is chosen at most once. getSelected ignores the set's own
     * order and follows the seats list.
     */
    private final Set<Long> selected = new LinkedHashSet<>();
    /**
     * True only while the all switch is on. Any single-seat tap, setSeats or reset turns it off.
     */
    private boolean all;
    private OnTargetSelected onTargetSelected;

    public RoomGiftReceiverSelectView(Context context) {
        this(context, null);
    }

    public RoomGiftReceiverSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_gift_receiver_select, this, true);
        seatsView = (LinearLayout) findViewById(R.id.ll_gift_receivers);
        allView = (TextView) findViewById(R.id.tv_gift_receiver_all);
        allView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning the switch on chooses every seat's uid. Turning it off clears the
                // choice, and no seat is chosen until one is tapped.
                all = !all;
                selected.clear();
                if (all) {
                    for (Seat seat : seats) {
                        selected.add(seat.getUid());
                    }
                }
                refresh();
            }
        });
    }

    /**
     * The seats to choose from and the one chosen first; the user's own seat (myUid) is left out.
     * "All" is offered where there is more than one seat to send to.
     */
    public void setSeats(List<Seat> list, long myUid, long selectedUid, boolean isPk) {
        seats.clear();
        for (Seat seat : list) {
            // Seats with uid 0 are dropped along with the user's own. For example, seats of uids
            // 5, 0, 9 with myUid 9 keep only 5.
            if (seat.getUid() != myUid && seat.getUid() != 0) {
                seats.add(seat);
            }
        }
        all = false;
        selected.clear();
        // selectedUid counts only if it is among the kept seats. Otherwise the first kept seat is
        // chosen, and with no seats nothing is. For example, seats 5 and 7 with selectedUid 3
        // choose 5.
        for (Seat seat : seats) {
            if (seat.getUid() == selectedUid) {
                selected.add(selectedUid);
            }
        }
        if (selected.isEmpty() && !seats.isEmpty()) {
            selected.add(seats.get(0).getUid());
        }
        refresh();
    }

    public void setOnTargetSelected(OnTargetSelected listener) {
        onTargetSelected = listener;
    }

    /** The chosen users, in seat order. */
    public List<Long> getSelected() {
        List<Long> uids = new ArrayList<>();
        for (Seat seat : seats) {
            if (selected.contains(seat.getUid())) {
                uids.add(seat.getUid());
            }
        }
        return uids;
    }

    public boolean isMultiSelect() {
        return all;
    }

    public boolean isEnableSendToAll() {
        return all;
    }

    /** Shows the seats and the choice as they now are. */
    public void refresh() {
        seatsView.removeAllViews();
        // The all switch shows only with two seats or more.
        allView.setVisibility(seats.size() > 1 ? VISIBLE : GONE);
        allView.setSelected(all);
        for (final Seat seat : seats) {
            // Items are inflated afresh after removeAllViews, so no item outlives a change of
            // seats or of the choice.
            TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_gift_receiver_seat, seatsView, false);
            item.setText(seat.getSeatName(getContext()));
            item.setSelected(selected.contains(seat.getUid()));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap always ends the all mode and leaves exactly this seat chosen, even if
                    // it was already chosen.
                    all = false;
                    selected.clear();
                    selected.add(seat.getUid());
                    // The listener is told before the redraw.
                    if (onTargetSelected != null) {
                        onTargetSelected.onSelect(seat.getUid());
                    }
                    refresh();
                }
            });
            seatsView.addView(item);
        }
    }

    /** No seat and no choice, until setSeats. */
    public void reset() {
        seats.clear();
        selected.clear();
        all = false;
        refresh();
    }
}
