/*
 * Declares the single method that an adapter item implements.
 */
package com.duowan.makefriends.common.ui.recyclerviewbase;

/**
 * An item of a {@link BaseRecyclerAdapter}. Its view type is the layout id under which its holder
 * was registered.
 */
public interface BaseAdapterData {
    int getItemViewType();
}
