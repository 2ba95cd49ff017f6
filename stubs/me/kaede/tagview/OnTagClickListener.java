// Stand-in for TagView (me.kaede.tagview 1.0.3, not served on Maven Central): the tap listener.
package me.kaede.tagview;

public interface OnTagClickListener {
    void onTagClick(Tag tag, int position);
}
