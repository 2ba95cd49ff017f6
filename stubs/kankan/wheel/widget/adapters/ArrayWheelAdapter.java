// Stand-in for android-wheel (kankan.wheel, never published to Maven): the items of a WheelView
// from an array; a(items) replaces them and tells the wheel.
package kankan.wheel.widget.adapters;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ArrayWheelAdapter<T> {
    private final Context context;
    private T[] items;
    private final List<Runnable> observers = new ArrayList<>();

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public void a(T[] items) {
        this.items = items;
        for (Runnable observer : new ArrayList<>(observers)) {
            observer.run();
        }
    }

    public int getItemsCount() {
        // A null array counts here as no items. In android-wheel, this reads the array's length
        // directly, so it throws on null.
        return items == null ? 0 : items.length;
    }

    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        T item = items[index];
        return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
    }

    public Context getContext() {
        return context;
    }

    public void registerObserver(Runnable observer) {
        observers.add(observer);
    }

    public void unregisterObserver(Runnable observer) {
        observers.remove(observer);
    }
}
