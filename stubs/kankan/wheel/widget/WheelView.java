// Stand-in for android-wheel (kankan.wheel, never published to Maven): a picker that shows the
// current item of its adapter between the ones before and after it; a vertical swipe moves one
// item a step. a(listener) adds a change listener; a(true) redraws after the items changed.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelView extends LinearLayout {
    private ArrayWheelAdapter<?> adapter;
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final TextView[] rows = new TextView[3];
    private float downY;
    private final Runnable dataObserver = new Runnable() {
        @Override
        public void run() {
            a(true);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int index = 0; index < rows.length; index++) {
            rows[index] = new TextView(context);
            rows[index].setGravity(Gravity.CENTER);
            rows[index].setAlpha(index == 1 ? 1f : 0.4f);
            addView(rows[index], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setViewAdapter(ArrayWheelAdapter<?> viewAdapter) {
        if (adapter != null) {
            adapter.unregisterObserver(dataObserver);
        }
        adapter = viewAdapter;
        if (adapter != null) {
            adapter.registerObserver(dataObserver);
        }
        a(true);
    }

    public ArrayWheelAdapter<?> getViewAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        // Out-of-range indexes are clamped here to the first or last item. In android-wheel, an
        // out-of-range index is ignored unless the wheel is cyclic, and then it wraps round.
        index = Math.max(0, Math.min(count - 1, index));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            a(true);
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    public void a(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void a(boolean clearCaches) {
        for (int index = 0; index < rows.length; index++) {
            CharSequence text = adapter == null ? null : adapter.getItemText(currentItem + index - 1);
            rows[index].setText(text == null ? "" : text);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = event.getY() - downY;
            int step = rows[1].getHeight() > 0 ? rows[1].getHeight() : 1;
            // The wheel moves only by whole rows, worked out when the finger lifts, with no drag,
            // fling or animation. In android-wheel, the items follow the finger and settle after a
            // fling.
            int moved = (int) (-dy / step);
            if (moved != 0) {
                setCurrentItem(currentItem + moved);
            }
        }
        return true;
    }
}
