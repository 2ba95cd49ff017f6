/*
 * Feeds a list view with friends. replaceFriends stores clones of the given friends, and getView
 * binds each row through a view holder cached in the row's tag. The Filter narrows the rows to
 * those whose nickname contains the keyword, ignoring case. Android runs performFiltering on a
 * worker thread against a snapshot guarded by lock, then publishResults on the UI thread swaps in
 * the new list. replaceFriends drops the snapshot, so the next filter run starts from the new
 * data.
 */
package com.duowan.makefriends.msg.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import android.widget.TextView
import com.duowan.makefriends.common.privilege.AvatarFrameHead
import com.duowan.makefriends.framework.slog.SLog
import com.duowan.makefriends.msg.repository.Friend
import com.duowan.makefriends.noble.widget.NoblePrivilegeTagView
import com.duowan.makefriends.person.PersonModel
import com.duowan.makefriends.person.widget.LevelTagView
import com.duowan.xunhuan.R
import nativemap.java.SmallRoomUserModel
import nativemap.java.Types

/**
 * 描述：好友列表数据适配器
 */
class FriendListAdapter : BaseAdapter(), Filterable {
    /**
     * This is the list that is shown. publishResults reassigns it, so it may hold only a filtered
     * subset of the last replaced data.
     */
    private var friends = ArrayList<Friend>()
    private val lock = Object()


    /**
     * Unfiltered snapshot taken on the first filter run after each replaceFriends; null until then,
     * and later filtering starts from it until the list is replaced again.
     */
    private var originalFriends: ArrayList<Friend>? = null
    private var filter: Filter? = null

    override fun getItem(position: Int): Any? {
        return getFriend(position)
    }

    override fun getFilter(): Filter {
        if (filter == null) {
            filter = object : Filter() {
                override fun performFiltering(constraint: CharSequence?): FilterResults {
                    val results = FilterResults()
                    // The snapshot is taken from the shown list on the first run only. A later,
                    // narrower keyword is then still matched against the full list, not against
                    // the previous result.
                    if (originalFriends == null) {
                        synchronized(lock) {
                            originalFriends = ArrayList(friends)
                        }
                    }
                    val originFriends: ArrayList<Friend>
                    synchronized(lock) {
                        // The run works on its own copy, so the list it returns is never the
                        // snapshot itself.
                        originFriends = ArrayList(originalFriends!!)
                    }
                    // A null or empty keyword brings back the whole snapshot.
                    if (constraint == null || constraint.isEmpty()) {
                        results.values = originFriends
                        results.count = originFriends.size
                    } else {
                        val keywords = constraint.toString().lowercase()
                        val newFriends = ArrayList<Friend>()
                        for (friend in originFriends) {
                            // Friends with a null nickname never match. For example, keyword "An"
                            // becomes "an" and matches the nickname "Diana".
                            friend.nickName?.lowercase()?.let {
                                if (it.contains(keywords)) {
                                    newFriends.add(friend)
                                }
                            }
                        }
                        results.values = newFriends
                        results.count = newFriends.size
                    }
                    return results
                }

                override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                    // The result list replaces the shown list; nothing is copied into the old one.
                    friends = results?.values as ArrayList<Friend>
                    // With zero matches the data set is invalidated rather than just marked as
                    // changed.
                    if (results!!.count > 0) {
                        notifyDataSetChanged()
                    } else {
                        notifyDataSetInvalidated()
                    }
                }
            }
        }
        return filter!!
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * When newFriends is null, the list stays unchanged but observers are still notified. Each
     * friend is cloned, so later edits to the caller's objects do not reach the rows. If any clone
     * fails, the list is left empty.
     */
    fun replaceFriends(newFriends: List<Friend>?, uid: Long) {
        if (newFriends != null) {
            synchronized(lock) {
                // Clearing the snapshot makes the next filter run take a new one from the replaced
                // list.
                originalFriends = null
            }
            friends.clear()
            try {
                for (friend in newFriends) {
                    friends.add(friend.clone() as Friend)
                }
            } catch (e: CloneNotSupportedException) {
                friends.clear()
            }

        }

        notifyDataSetChanged()
    }

    /**
     * An out-of-range position logs an error and returns null. getView then skips binding, so a
     * recycled row keeps its previous content.
     */
    fun getFriend(position: Int): Friend? {
        if (position in 0 until friends.size) {
            return friends[position]
        } else {
            SLog.e("FriendListAdapter", "getItem error, position: %d", position)
            return null
        }
    }

    override fun getCount(): Int {
        return friends.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        // A recycled row is reused when one is given; otherwise item_friend is inflated without a
        // parent.
        val view: View? = convertView ?: LayoutInflater.from(parent?.context).inflate(R.layout.item_friend, null)
        val viewHolder: FriendViewHolder
        // The holder lives in the view tag, so the findViewById lookups run only once per inflated
        // row.
        if (view?.tag is FriendViewHolder) {
            viewHolder = view!!.tag as FriendViewHolder
        } else {
            viewHolder = FriendViewHolder()
            viewHolder.avatar = view?.findViewById<AvatarFrameHead>(R.id.iv_friend_portrait) as AvatarFrameHead
            viewHolder.age = view!!.findViewById(R.id.tv_friend_age)
            viewHolder.nick = view.findViewById(R.id.tv_friend_nick)
            viewHolder.nobleTag = view.findViewById(R.id.noble_item_tagview)
            viewHolder.note = view.findViewById(R.id.tv_friend_note)
            viewHolder.container = view.findViewById(R.id.rl_friend_container)
            viewHolder.levelTag = view.findViewById(R.id.ltv_level)
            view.tag = viewHolder
        }

        val friend = getFriend(position)
        if (friend != null) {
            viewHolder.avatar?.apply {
                showAvatarFrame(friend.uid, friend.portrait)
            }

            viewHolder.nick?.text = friend.nickName
            viewHolder.nobleTag?.showNobleTag(friend.uid)
            viewHolder.note?.text = friend.note
            viewHolder.age?.text = friend.age

            // A sex value of 0 gets the female background; any other value gets the male one.
            if (friend.sex == 0) {
                viewHolder.age?.setBackgroundResource(R.drawable.femal_bg)
            } else {
                viewHolder.age?.setBackgroundResource(R.drawable.male_bg)
            }

            bindLevelTag(viewHolder, friend.uid)
        }

        return view
    }

    /**
     * The level tag is shown only when the user's grown info passes hasLevelMarkPrivilege. The
     * margins then make room for it beside the nickname. For example, a tag width of 60 gives the
     * nickname a right margin of 80 and the tag a left margin of -75, which pulls the tag back
     * into that gap. When the tag is hidden, only the nickname margin goes back to 0.
     */
    private fun bindLevelTag(holder: FriendViewHolder, uid: Long) {
        val grownLevelInfo: Types.SUserGrownInfo? = SmallRoomUserModel.getUserGrownInfo(uid)
        val showLevel = PersonModel.hasLevelMarkPrivilege(grownLevelInfo)
        if (showLevel) {
            holder.levelTag?.visibility = View.VISIBLE
            holder.levelTag?.setLevel(grownLevelInfo)
        } else {
            holder.levelTag?.visibility = View.GONE
        }
        val tagWith = holder.levelTag!!.getTagViewWith()
        val levelText = (holder.nick?.layoutParams as LinearLayout.LayoutParams)
        val levelTag = (holder.levelTag?.layoutParams as LinearLayout.LayoutParams)
        if (holder.levelTag?.visibility == View.VISIBLE) {
            levelText.rightMargin = tagWith + 20
            levelTag.leftMargin = -tagWith - 15
        } else {
            levelText.rightMargin = 0
        }
    }

    private class FriendViewHolder {
        internal var avatar: AvatarFrameHead? = null
        internal var nick: TextView? = null
        internal var age: TextView? = null
        internal var note: TextView? = null
        internal var container: View? = null
        internal var levelTag: LevelTagView? = null
        internal var nobleTag: NoblePrivilegeTagView? = null
    }
}
