/*
 * Draws a translucent section index bar along the right edge of a ListView and, during a drag, a
 * large preview of the current letter. A state value (0 hidden, 1 fading in, 2 shown, 3 holding
 * then fading out) and alpha are advanced by a Handler message that repeats every 10 ms while
 * fading. The host must call setBounds before draw or touch handling. Letters come only from an
 * adapter that is a SectionIndexer, and touching the bar jumps the list with setSelection.
 */
package com.yy.udbauth.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

public class IndexScroller {
    private float density;
    private float scaledDensity;
    private float alpha;
    private int state = 0;
    private RectF bounds;
    private int width;
    private int height;
    private ListView listView = null;
    private SectionIndexer sectionIndexer = null;
    private String[] sections = null;
    /**
     * -1 means no drag is in progress; draw shows the preview letter only when this is 0 or more.
     */
    private int selectedIndex = -1;
    private boolean dragging = false;

    private float itemWidth;
    private float margin;
    private float padding;

    public IndexScroller(Context context, ListView lv) {
        this.density = context.getResources().getDisplayMetrics().density;
        this.scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        this.listView = lv;
        setAdapter(listView.getAdapter());

        // The bar is 20 dp wide with a 10 dp outer margin, and the preview box has 5 dp padding,
        // all converted to pixels.
        itemWidth = 20 * density;
        margin = 10 * density;
        padding = 5 * density;
    }

    public void draw(Canvas canvas) {
        if (state == 0) {
            return;
        }

        // draw the background
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAlpha((int) (64 * alpha));
        paint.setAntiAlias(true);
        canvas.drawRoundRect(bounds, 5 * density, 5 * density, paint);

        // check for sections
        if (sections != null && sections.length > 0) {
            // draw intermediate letter
            if (selectedIndex >= 0) {
                Paint shadowPaint = new Paint();
                shadowPaint.setColor(Color.BLACK);
                shadowPaint.setAlpha(96);
                shadowPaint.setAntiAlias(true);
                shadowPaint.setShadowLayer(3, 0, 0, Color.argb(64, 0, 0, 0));

                Paint textPaint = new Paint();
                textPaint.setColor(Color.WHITE);
                textPaint.setAntiAlias(true);
                textPaint.setTextSize(50 * scaledDensity);
                float textWidth = textPaint.measureText(sections[selectedIndex]);
                // The preview box is square: its side is the text line height plus padding on both
                // sides, and it is centred in the view.
                float size = padding * 2 + textPaint.descent() - textPaint.ascent();
                RectF rect = new RectF(
                        (width - size) / 2,
                        (height - size) / 2,
                        (width - size) / 2 + size,
                        (height - size) / 2 + size);
                canvas.drawRoundRect(rect, 5 * density, 5 * density, shadowPaint);
                canvas.drawText(sections[selectedIndex], rect.left + (size - textWidth) / 2 - 1,
                        rect.top + padding - textPaint.ascent() + 1, textPaint);
            }

            // draw the letter
            Paint itemPaint = new Paint();
            itemPaint.setColor(Color.WHITE);
            itemPaint.setAlpha((int) (255 * alpha));
            itemPaint.setAntiAlias(true);
            itemPaint.setTextSize(12 * scaledDensity);
            // Each section gets an equal slice of the bar minus the top and bottom margins; each
            // letter is centred in its slice and across itemWidth.
            float sectionHeight = (bounds.height() - 2 * margin) / sections.length;
            float paddingTop = (sectionHeight - (itemPaint.descent() - itemPaint.ascent())) / 2;
            for (int i = 0; i < sections.length; i++) {
                float paddingLeft = (itemWidth - itemPaint.measureText(sections[i])) / 2;
                canvas.drawText(sections[i], paddingLeft + bounds.left,
                        bounds.top + margin + i * sectionHeight + paddingTop
                                - itemPaint.ascent(), itemPaint);
            }
        }
    }

    public boolean handleTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Only a press on the bar while it is not hidden starts a drag; it pins the bar in
            // state 2, cancelling any fade, and jumps to the pressed section.
            case MotionEvent.ACTION_DOWN:// 当前界面是否需要显示
                if (state != 0 && isPointInside(event.getX(), event.getY())) {
                    setState(2);
                    dragging = true;
                    selectedIndex = getSectionForY(event.getY());
                    if (sectionIndexer != null) {
                        listView.setSelection(sectionIndexer.getPositionForSection(selectedIndex));
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE://滑动的时候
                // During a drag every move is consumed, even outside the bar, so the list does not
                // scroll; the selection updates only while inside.
                if (dragging) {
                    if (isPointInside(event.getX(), event.getY())) {
                        selectedIndex = getSectionForY(event.getY());
                        if (sectionIndexer != null) {
                            listView.setSelection(sectionIndexer.getPositionForSection(selectedIndex));
                        }
                    }
                    return true;
                }
                break;
            // Release ends the drag and, if the bar was pinned, restarts the 3 s hold before
            // fading out; the event is not consumed.
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    selectedIndex = -1;
                }
                if (state == 2) {
                    setState(3);
                }
                break;
        }
        return false;
    }

    public void setBounds(int width, int height, int oldWidth, int oldHeight) {
        this.width = width;
        this.height = height;
        bounds = new RectF(width - margin - itemWidth,
                margin,
                width - margin,
                height - margin);
    }

    /**
     * Starts a fade-in from hidden; in state 3 it resets alpha to 1 and restarts the 3 s hold.
     * States 1 and 2 are left alone.
     */
    public void show() {
        if (state == 0) {
            setState(1);
        } else if (state == 3) {
            setState(3);
        }
    }

    public void hide() {
        if (state == 2) {
            setState(3);
        }
    }

    public void setAdapter(Adapter adapter) {
        // A non-indexer adapter leaves the previous indexer and sections in place; getSections
        // must return an actual String[] or the cast throws.
        if (adapter instanceof SectionIndexer) {
            sectionIndexer = (SectionIndexer) adapter;
            sections = (String[]) (sectionIndexer.getSections());// 返回索引字符

        }
    }

    /**
     * Each state sets its timer: 0 and 2 cancel pending frames, 1 starts fading at once from 0,
     * and 3 holds full opacity for 3000 ms before fading.
     */
    private void setState(int state) {
        if (state < 0 || state > 3) {
            return;
        }

        this.state = state;
        switch (this.state) {
            case 0:
                handler.removeMessages(0);
                break;
            case 1:
                alpha = 0;
                scheduleFrame(0);
                break;
            case 2:
                handler.removeMessages(0);
                break;
            case 3:
                alpha = 1;
                scheduleFrame(3000);
                break;
        }
    }

    public boolean isPointInside(float x, float y) {
        // Only the left, top and bottom edges are tested, so x to the right of the bar also counts
        // as inside.
        return x >= bounds.left && y >= bounds.top && y <= bounds.top +
                +bounds.height();
    }

    private int getSectionForY(float y) {
        if (sections == null || sections.length == 0) {
            return 0;
        }

        // Example: with top 10, height 400, margin 10 and 19 sections, slices are 20 px, so y = 75
        // gives (75-20)/20 = 2.75, which is section 2. Points above the first slice clamp to 0,
        // and points at or below the last clamp to 18.
        int count = sections.length;
        if (y < bounds.top + margin) {
            return 0;
        } else if (y >= bounds.top + bounds.height() - margin) {
            return count - 1;
        }

        float section = (bounds.height() - 2 * margin) / count;
        return (int) ((y - bounds.top - margin) / section);
    }

    /**
     * A no-argument Handler binds to the constructing thread's Looper, so the scroller must be
     * built on a thread that has one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (state) {
                case 1:
                    // fade in
                    alpha += (1 - alpha) * 0.2;
                    if (alpha > 0.9) {
                        alpha = 1;
                        // setState(2) cancels frames, but the scheduleFrame below posts one more;
                        // that frame sees state 2 and switches to state 3.
                        setState(2);
                    }

                    listView.invalidate();
                    scheduleFrame(10);
                    break;
                case 2:
                    setState(3);
                    break;
                case 3:
                    // fade out
                    alpha -= alpha * 0.2;
                    if (alpha < 0.1) {
                        alpha = 0;
                        setState(0);
                    }

                    listView.invalidate();
                    scheduleFrame(10);
                    break;
            }
        }
    };

    /**
     * Removing any pending message 0 first keeps only one timer chain alive.
     */
    private void scheduleFrame(long millis) {
        handler.removeMessages(0);
        handler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + millis);
    }
}
