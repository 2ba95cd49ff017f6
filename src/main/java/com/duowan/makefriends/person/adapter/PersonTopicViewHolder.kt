/*
 * Adapter-style holder for a profile topic item. It inflates person_info_item_topic and, when
 * binding, looks up the img_topic view and the item at that position without setting anything on
 * them.
 */
package com.duowan.makefriends.person.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.duowan.makefriends.common.ui.recyclerviewbase.ViewHolderAdapter
import com.duowan.xunhuan.R

class PersonTopicViewHolder protected constructor() : ViewHolderAdapter<PersonTopicViewHolder.ItemData>(null) {
    class ItemData {

    }

    /**
     * attachToRoot is false, so the list, not the inflater, adds the row to viewGroup.
     */
    override fun createItemView(inflater: LayoutInflater, viewGroup: ViewGroup, viewType: Int): View {
        return inflater.inflate(R.layout.person_info_item_topic, viewGroup, false)
    }

    override fun bindItemView(holder: ViewHolderAdapter.ViewHolder, position: Int) {
        val view = holder.getView<ImageView>(R.id.img_topic)
        val data: ItemData? = getItem(position)
    }
}
