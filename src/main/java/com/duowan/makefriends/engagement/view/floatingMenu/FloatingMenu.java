/*
 * Builds a radial menu of icon buttons around a GuestAvatar anchor, one button per (drawable id,
 * click listener) pair, and opens it around a view the caller supplies. The constructor builds
 * everything up front; with a null or empty item list nothing is built, and show returns without
 * effect. show picks the start and end angles from the direction, pre-rotates a copy of the button
 * background for each item and passes both to openAround, then keeps the given view so getUid and
 * getNumber read from it. An optional half-transparent shade sits in the menu content only while
 * the menu is open, and tapping it toggles the menu.
 */
package com.duowan.makefriends.engagement.view.floatingMenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.duowan.makefriends.engagement.view.GuestAvatar;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.xunhuan.R;

import java.util.List;

public class FloatingMenu {

    public static enum Direction {RIGHT, TOP, LEFT};
    private Context context;
    private FloatingActionMenu actionMenu;
    private SubActionButton.Builder subActionBuilder;
    private boolean menuBuilt;
    private List<Pair<Integer, View.OnClickListener>> items;
    private int iconSize;
    private int iconMargin;
    private int iconRes;
    private int menuRadius;
    private View anchorView;
    private boolean withShade;

    /**
     * Angles are in degrees, with itemStep between neighbouring items; rightAngle works out to 70.
     */
    private final int itemStep = 35;
    private final int topAngle = -20;
    private final int rightAngle = topAngle + 90;
    private final int leftAngle = -250;

    public FloatingMenu(Context context, int iconSize, int iconMargin, int iconRes,
                        int menuRadius, List<Pair<Integer, View.OnClickListener>> items,
                        boolean withShade) {

        this.context = context;
        this.iconSize = iconSize;
        this.iconMargin = iconMargin;
        this.iconRes = iconRes;
        this.menuRadius = menuRadius;
        this.items = items;
        this.withShade = withShade;
        buildMenu();
    }

    private void buildMenu() {
        if (items == null || items.size() <= 0) {
            menuBuilt = false;
            return;
        }

        anchorView = new GuestAvatar(context);
        FloatingActionMenu.Builder builder = new FloatingActionMenu.Builder(this.context)
                .setRadius(menuRadius).setStartAngle(rightAngle).setEndAngle(-70).attachTo(anchorView);
        subActionBuilder = new SubActionButton.Builder(this.context);
        ImageView theIcon;
        subActionBuilder.setBackgroundDrawable(this.context.getResources().getDrawable(iconRes));
        // Each button is an iconSize square; the content params below reuse one object for every
        // item and inset the icon by iconMargin on all sides.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(iconSize, iconSize);
        subActionBuilder.setLayoutParams(params);
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(iconMargin, iconMargin, iconMargin, iconMargin);
        for (Pair<Integer, View.OnClickListener> item : items) {
            theIcon = new ImageView(context);
            theIcon.setImageDrawable(context.getResources().getDrawable(item.first));
            builder.addSubActionView(subActionBuilder.setContentView(theIcon, params).build());
            theIcon.setOnClickListener(item.second);
        }
        actionMenu = builder.build();
        if (withShade) {
            final View shadeView = new View(context);
            shadeView.setBackgroundColor(context.getResources().getColor(R.color.shadeColor));
            shadeView.setAlpha(0.5f);
            shadeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionMenu.toggle();
                }
            });
            actionMenu.setStateChangeListener(new FloatingActionMenu.MenuStateChangeListener() {
                @Override
                public void onMenuOpened(FloatingActionMenu menu) {
                    actionMenu.addViewToContent(shadeView, 1);
                }
                @Override
                public void onMenuClosed(FloatingActionMenu menu) {
                    actionMenu.removeViewFromContent(shadeView);
                }
            });
        }

        menuBuilt = true;
    }

    /**
     * Unlike show, this has no menuBuilt check; it relies on actionMenu having been built from a
     * non-empty item list.
     */
    public void toggle() {
        actionMenu.toggle();
    }

    public void show(View anchorView, final FloatingMenu.Direction direction, final int topOffset) {
        if (this.menuBuilt && this.actionMenu != null) {
            if (items == null || items.size() == 0) {
                return;
            }
            int from;
            int to;
            int size = items.size();
            Bitmap[] icons = new Bitmap[size];
            Bitmap ico = BitmapFactory.decodeResource(context.getResources(), iconRes);
            // A mutable ARGB_8888 copy of the decoded background is the source for every rotated
            // icon.
            ico = ico.copy(Bitmap.Config.ARGB_8888, true);
            // Example with 3 items: LEFT opens from -250 to -145 with icons rotated -215, -180 and
            // -145, so the first icon sits one step past from. RIGHT opens from 70 to -35 with
            // icons rotated 70, 35 and 0, and TOP opens from -20 to -125.
            if (direction == FloatingMenu.Direction.LEFT) {
                from = leftAngle;
                to = leftAngle + (size * itemStep);
                for (int i = 0; i < icons.length; i++) {
                    icons[i] = rotateBitmap(ico, ((i + 1) * itemStep) + leftAngle);
                }
            } else {
                if (direction == FloatingMenu.Direction.RIGHT) {
                    from = rightAngle;
                } else {
                    from = topAngle;
                }
                to = from - (size * itemStep);
                for (int i = 0; i < icons.length; i++) {
                    icons[i] = rotateBitmap(ico, from - (i * itemStep));
                }
            }
            actionMenu.openAround(anchorView, from, to, topOffset, icons);
            // Replaces the anchor used by getUid and getNumber.
            this.anchorView = anchorView;
        }
    }

    Bitmap rotateBitmap(Bitmap ico, int degree) {
        // The dimension is truncated to int before doubling, so a 90.5 px dimension gives 180.
        int iconSize = (int) context.getResources().getDimension(R.dimen.engagement_floating_menu_size) * 2;
        Matrix matrix = new Matrix();
        // Rotating about the centre enlarges the bounding box: a 200x200 bitmap turned 35 degrees
        // becomes about 279x279, and with iconSize 180 the crop below takes a centred 180x180
        // window starting near (49, 49).
        matrix.postRotate(degree, ico.getWidth() / 2, ico.getHeight() / 2);
        Bitmap ret = null;
        try {
            ret = Bitmap.createBitmap(ico, 0, 0, ico.getWidth(), ico.getHeight(), matrix, true);
            // A bitmap is cropped only when it is wider than iconSize or at least as tall as it;
            // on an axis smaller than iconSize the crop keeps the full extent. Smaller results are
            // returned as null, as is any allocation that runs out of memory.
            if (ret.getWidth() > iconSize || ret.getHeight() >= iconSize) {
                int width = iconSize;
                int height = iconSize;
                int left = (ret.getWidth() - width) / 2;
                int top = (ret.getHeight() - height) / 2;
                if (left < 0) {
                    left = 0;
                    width = ret.getWidth();
                }
                if (top < 0) {
                    top = 0;
                    height = ret.getHeight();
                }
                ret = Bitmap.createBitmap(ret, left, top, width, height, null, false);
            } else {
                ret = null;
            }
        } catch (OutOfMemoryError e) {
            SLog.e("FloatingMenu", "OutOfMemoryError " + e);
            ret = null;
        }
        return ret;
    }

    public long getUid() {
        // Yields 0 when the anchor is not a GuestAvatar, including when no items were given and
        // the anchor is still null.
        return (anchorView instanceof GuestAvatar) ? ((GuestAvatar) anchorView).getUid() : 0;
    }

    public int getNumber() {
        return (anchorView instanceof GuestAvatar) ? ((GuestAvatar) anchorView).getNumber() : 0;
    }
}
