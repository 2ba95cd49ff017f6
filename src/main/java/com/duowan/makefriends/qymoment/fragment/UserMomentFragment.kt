/*
 * Shows one user's moments in a vertical list, switching to an empty-state view when that user has
 * none. On view creation it reads the "uid" argument, decides whether the list belongs to the
 * signed-in user, gets two view models, starts the load and observes it; each emitted list
 * replaces what the inner MomentAdapter holds. The adapter wraps every Moment in a ViewData with a
 * row type and calendar date, picks a text, picture or audio holder by that type, and requests the
 * next page as the last rows are bound. Delete, like-count and publish notices arrive through
 * Transfer, registered from onCreateView until onDestroyView, and patch the adapter's rows in
 * place.
 */
package com.duowan.makefriends.qymoment.fragment

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.duowan.makefriends.common.prersonaldata.IPersonal
import com.duowan.makefriends.common.prersonaldata.UserInfo
import com.duowan.makefriends.common.provider.login.api.ILogin
import com.duowan.makefriends.MakeFriendsFragment
import com.duowan.makefriends.framework.context.AppContext
import com.duowan.makefriends.framework.dynamicpic.DynamicPicView
import com.duowan.makefriends.util.NetworkUtils
import com.duowan.makefriends.qymoment.R
import com.duowan.makefriends.qymoment.api.IQyMomentLogic
import com.duowan.makefriends.qymoment.api.callback.MomentCallbacks
import com.duowan.makefriends.qymoment.piclogic.DynamicPicManagerListener
import com.duowan.makefriends.qymoment.proto.data.MomentType
import com.duowan.makefriends.qymoment.statics.MomentStatics
import com.duowan.makefriends.qymoment.util.EllipsizeTextView
import com.duowan.makefriends.qymoment.view.HttpWaveMediaPlayerView
import com.duowan.makefriends.qymoment.viewmodel.MomentViewModel
import com.duowan.makefriends.qymoment.viewmodel.UserMomentViewModel
import com.opensource.svgaplayer.SVGAImageView

import java.util.Calendar

import net.multiadapter.lib.extension.LinearLayoutManagerWrapper

import com.duowan.makefriends.scheduler.TaskScheduler
import com.duowan.makefriends.framework.slog.SLoggerFactory
import base.core.common.module.text.MomentTextUtils
import base.core.common.module.pic.DynamicPicPresenter
import base.core.common.module.data.moment.Moment
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.util.DimensionUtil
import com.duowan.makefriends.framework.viewmodel.ModelProvider

class UserMomentFragment : MakeFriendsFragment(),
        MomentCallbacks.MomentDeleteNotify,
        MomentCallbacks.MomentLikeCountNotify,
        MomentCallbacks.IMomentPublishNotify {

    private var rootView : View? = null
    /**
     * Read from the "uid" argument in onCreateView, and stays 0 when the fragment has no
     * arguments.
     */
    var uid = 0L
    private var userViewModel : UserMomentViewModel? = null
    private var momentViewModel : MomentViewModel? = null
    /**
     * onResume re-runs observeData only while this is true, then resets it to false.
     */
    private var needReload = false
    private var momentAdapter : MomentAdapter? = null
    /**
     * Chooses the empty-state text and whether the list gets bottom padding.
     */
    private var isMine = false
    private var recyclerView: RecyclerView? = null
    private var emptyLayout: View? = null
    private var emptyTitleView: TextView? = null

    /**
     * View models are fetched before initRecyclerView because the adapter captures them.
     * observeData runs before the adapter and views exist, so the observer reaches them only
     * through safe calls.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_user_moment, container, false)
        arguments?.also {
            uid = it.getLong("uid")
            // With no arguments this block is skipped, so isMine stays false and uid stays 0.
            isMine = uid == Transfer.getImpl(ILogin::class.java).getMyUid()
        }

        momentViewModel = ModelProvider.getModel(this, MomentViewModel::class.java)
        userViewModel = ModelProvider.getModel(this, UserMomentViewModel::class.java)
        userViewModel?.loadMoments(uid)
        observeData()
        initRecyclerView(rootView!!)
        initEmptyView(rootView!!)
        // Registration makes the MomentCallbacks methods below receive notices; onDestroyView
        // undoes it.
        Transfer.register(this)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Transfer.unregister(this)
    }

    /**
     * The adapter removes the row and, when it was the last one, switches to the empty layout
     * itself.
     */
    override fun onMomentDelete(momentId: Long) {
        momentAdapter?.deleteData(momentId)
    }

    /**
     * The lookup and the notify run through TaskScheduler.runOnUIThread because they touch the
     * adapter's list and the RecyclerView. An unknown id gives a null moment and index -1, so
     * nothing changes.
     */
    override fun onMomentLikeCount(momentId: Long, likeCount: Int) {
        TaskScheduler.runOnUIThread(Runnable {
            val moment = momentAdapter?.findDataById(momentId)
            val index = momentAdapter?.indexOfData(momentId)?: -1
            moment?.likeCount = likeCount
            if (index >= 0) {
                momentAdapter?.notifyItemChanged(index)
            }
        })
    }

    /**
     * A new post re-runs observeData so the user's list is observed again.
     */
    override fun onMomentPublishNotify(data: Moment) {
        observeData()
    }

    override fun onResume() {
        super.onResume()
        SLoggerFactory.getLogger("UserMomentFragment").debug("onResume")
        if (needReload) {
            needReload = false
            SLoggerFactory.getLogger("UserMomentFragment").debug("reload")
            observeData()
        }
    }

    private fun initRecyclerView(rootView: View) {
        recyclerView = rootView.findViewById(R.id.moment_list)
        recyclerView ?.layoutManager = LinearLayoutManagerWrapper(requireContext(), RecyclerView.VERTICAL, false)

        momentAdapter = MomentAdapter(userViewModel, momentViewModel)

        recyclerView?.adapter = momentAdapter
        recyclerView?.addItemDecoration(ZeroOffsetItemDecoration())
        // Only another user's list gets 60dp of bottom padding.
        if (!isMine) recyclerView?.setPadding(0, 0, 0, DimensionUtil.dp2px(60f))
    }

    /**
     * The empty tip is chosen once, from isMine as set in onCreateView.
     */
    private fun initEmptyView(rootView: View) {
        emptyLayout = rootView.findViewById(R.id.empty_layout)
        emptyTitleView = rootView.findViewById(R.id.reply_empty_title)
        emptyTitleView ?.text = if (isMine) {
            AppContext.getApplicationContext().resources.getString(R.string.mine_moment_empty_tip)
        } else {
            AppContext.getApplicationContext().resources.getString(R.string.guest_moment_empty_tip)
        }
    }

    /**
     * A non-null list that is not empty replaces the adapter contents; clearData also resets the
     * paging offset, so loading more starts again from the new size. An empty list only swaps
     * visibility and leaves the adapter as it was.
     */
    private fun observeData() {
        userViewModel?.getMoments()?.safeObserve(this, Observer<List<Moment>> { moments ->
            if (moments == null) return@Observer
            if (moments.isEmpty()) {
                recyclerView?.visibility = View.GONE
                emptyLayout?.visibility = View.VISIBLE
            } else {
                recyclerView?.visibility = View.VISIBLE
                emptyLayout?.visibility = View.GONE
                momentAdapter?.clearData()
                momentAdapter?.appendData(moments.toMutableList())
            }
        })
        // The like observer is added only when likeData has none, so repeated calls to observeData
        // do not stack it.
        if (momentViewModel?.likeData?.hasObservers() != true) {
        momentViewModel?.likeData?.observe(this, Observer { likePair->
            if (likePair != null) {
                val data = momentAdapter?.findDataById(likePair.first)
                val index = momentAdapter?.indexOfData(likePair.first)?:0
                val hasLike = likePair.second == 1
                data?.isLiked = hasLike
                val originCount = data?.likeCount?:0
                // Example: second == 1 with a stored count of 4 marks the moment liked and stores
                // 5; any other second with a count of 4 stores 3.
                val likeCount = if (hasLike) originCount + 1 else originCount - 1
                data?.likeCount = likeCount
                SLoggerFactory.getLogger("UserMomentFragment").info("hasLike = $hasLike likeCount = $likeCount")
                momentAdapter?.notifyItemChanged(index)
            }

        })
        }
    }

    /**
     * type is 0 for text, 1 for picture and 2 for audio; month is 1-based; isFirst is true only
     * for the first row added to an empty adapter.
     */
    data class ViewData(
            val type: Int,
            val isFirst: Boolean,
            val year: Int,
            val month: Int,
            val day: Int,
            val data: Moment)

    /**
     * Sets every side of every row's offset to zero, so rows sit with no added spacing.
     */
    class ZeroOffsetItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.left = 0
            outRect.right = 0
            outRect.bottom = 0
            outRect.top = 0
        }
    }

    /**
     * An inner class, so it can reach the fragment's empty layout, RecyclerView and lifecycle.
     */
    inner class MomentAdapter(private val userViewModel : UserMomentViewModel?,
            private val momentViewModel: MomentViewModel?): RecyclerView.Adapter<MomentViewHolder>() {

        private val items = mutableListOf<ViewData>()
        /**
         * Offset of the last page requested; -1 means none since the last clearData.
         */
        private var requestedOffset = -1

        override fun getItemCount() = items.size

        override fun getItemViewType(position: Int): Int {
            return items[position].type
        }

        /**
         * Each type inflates the same userinfo_item layout, and the holder decides which parts are
         * visible. Any type other than 1 or 2 gets a text holder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MomentViewHolder {
            return when(viewType) {
                1 -> PicMomentHolder(createItemView(parent), momentViewModel)
                2 -> AudioMomentHolder(createItemView(parent), momentViewModel)
                else -> TextMomentHolder(createItemView(parent), momentViewModel)
            }
        }

        private fun createItemView(parent: ViewGroup): View {
            return LayoutInflater.from(parent.context).inflate(R.layout.userinfo_item, parent, false)
        }

        override fun onBindViewHolder(holder: MomentViewHolder, position: Int) {
            holder.bind(items[position])

            // Fires once the bound row is among the last two, at most once per offset.
            // items.size is passed as the offset of the next page.
            if (position > items.size - 3 && requestedOffset != items.size) {
                // Example: with 10 rows, binding position 8 or 9 calls loadMore(10) and stores 10,
                // so binding those rows again sends no new request until the row count changes.
                requestedOffset = items.size
                // The returned LiveData is observed with the fragment as owner, and each non-null
                // page is appended after the existing rows.
                userViewModel?.loadMore(items.size)?.observe(this@UserMomentFragment, Observer<List<Moment>> { data ->
                    if (data != null) {
                        appendData(data.toMutableList())
                    }
                })
            }
        }

        /**
         * Returns the Moment of the first row with this id, or null.
         */
        fun findDataById(momentId: Long): Moment? {
            return items.find { data: ViewData ->
                data.data.id == momentId
            }?.data
        }

        /**
         * Returns null when no row has the id; otherwise returns the index of the first matching
         * row.
         */
        fun indexOfData(momentId: Long): Int? {
            return items.filter {
                it.data.id == momentId
            }.let {
                if (it.isEmpty()) {
                    null
                } else {
                    val indexOfFirst = items.indexOfFirst {
                        it.data.id == momentId
                    }
                    indexOfFirst
                }
            }
        }

        fun appendData(appendDatas: List<Moment>) {
            SLoggerFactory.getLogger("UserMomentFragment").info("appendDatas: ${appendDatas.size}")
            val originCount = items.size

            // True only when the adapter was empty before this call, so only the first row of a
            // fresh list gets isFirst.
            var isTemp = items.isEmpty()

            appendDatas.also { data ->

                val index = items.size
                for ((i, moment) in data.withIndex()) {
                    // createTime is read as epoch milliseconds and split into a date in the
                    // device's default time zone.
                    val c = Calendar.getInstance()
                    c.timeInMillis = moment.createTime
                    // PIC and TEXT_AND_PIC map to 1, AUDIO and TEXT_AND_AUDIO to 2, and everything
                    // else to 0, which matches the holder choice in onCreateViewHolder.
                    val type = with(moment.type) {
                        when {
                            this == MomentType.PIC.value || this == MomentType.TEXT_AND_PIC.value -> 1
                            this == MomentType.AUDIO.value || this == MomentType.TEXT_AND_AUDIO.value -> 2
                            else -> 0
                        }
                    }
                    // Calendar.MONTH is 0-based, so a March timestamp gives 2 and is stored as 3.
                    items.add(ViewData(type, isTemp && i == 0, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), moment))
                }
            }
            // Announces only the new rows, which start at the old size.
            notifyItemRangeInserted(originCount, appendDatas.size)
        }

        /**
         * Removes only the first row with the id; an unknown id changes nothing.
         */
        fun deleteData(momentId: Long) {
            SLoggerFactory.getLogger("UserMomentFragment").info("deleteData: $momentId")
            val index = indexOfData(momentId)
            if (index != null) {
                items.removeAt(index)
                notifyItemRemoved(index)
                // Deleting the last row shows the empty layout, the same state observeData sets
                // for an empty list.
                if (items.isEmpty()) {
                    recyclerView?.visibility = View.GONE
                    emptyLayout?.visibility = View.VISIBLE
                }
            }
        }

        /**
         * Resetting requestedOffset lets the next bind near the end request a page again.
         */
        fun clearData() {
            items.clear()
            requestedOffset = -1
        }

    }

    /**
     * Base holder for all three row kinds. It stores the bound ViewData in the item tag, wires
     * topic and like views, and leaves content binding to update.
     */
    abstract class MomentViewHolder(
            itemView: View,
            val momentViewModel: MomentViewModel?
    ) : RecyclerView.ViewHolder(itemView) {

        private val likeView = itemView.findViewById<TextView>(R.id.tv_like)
        private val topicView = itemView.findViewById<TextView>(R.id.topic_name)
        private val likeAnim = itemView.findViewById<SVGAImageView>(R.id.like_anim)

        /**
         * Mirrors the last bound like state; the like click reads it to choose between like and
         * unlike.
         */
        var liked = false

        init {
            // The bound ViewData is kept in the item's tag
            itemView.setOnClickListener { view ->
                (view.tag as? ViewData)?.let {
                    // A click on the row opens the moment with the id of the ViewData bound last.
                    Transfer.getImpl(IQyMomentLogic::class.java).doClickMoment(it.data.id)
                }
            }
        }

        /**
         * The tag is set before update so the row click listener always sees the current ViewData.
         */
        fun bind(data: ViewData) {
            itemView.tag = data

            update(data)

        }

        /**
         * Holders are recycled, so the topic is hidden first and shown only when the moment has
         * topics, using the first topic's name and opening that topic's detail on click.
         */
        fun bindTopicAndLike(data: ViewData) {

            topicView.let {
                it.visibility = View.GONE
                if (data.data.topics.isNotEmpty()) {
                    it.visibility = View.VISIBLE
                    it.text = data.data.topics[0].name
                    it.setOnClickListener { view ->
                        Transfer.getImpl(IQyMomentLogic::class.java).toTopicDetail(view.context, data.data.topics[0])
                    }
                }

            }

            likeView.also {
                // Sets both the visuals and liked before the click listener is attached.
                bindLikeState(data.data.isLiked, data.data.likeCount)
                liked = data.data.isLiked
                it.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        // Clicks are ignored without a network. The view model call does not
                        // redraw here; the count and icon change when the likeData observer in
                        // observeData notifies the row.
                        if (NetworkUtils.isNetworkAvailable()) {
                            if (liked) {
                                momentViewModel?.unlike(data.data.id)
                            } else {

                                momentViewModel?.like(data.data)
                            }
                        }
                    }

                })
            }
        }

        /**
         * Example: a count of 0 shows the fixed text "赞" in the normal color. A positive count
         * shows MomentTextUtils.formatCount of it, in red only when liked. The icon depends only
         * on hasLike.
         */
        fun bindLikeState(hasLike: Boolean, likeCount: Int) {
            liked = hasLike
            likeView.let {
                it.text = if (likeCount > 0) MomentTextUtils.formatCount(likeCount) else "赞"
                it.setTextColor(if (hasLike && likeCount > 0) Color.parseColor("#FE484F") else it.context.resources.getColor(R.color.text_moment_holder_bottom))
                it.setCompoundDrawablesWithIntrinsicBounds(if (hasLike) R.drawable.icon_has_like else R.drawable.icon_like_normal, 0, 0, 0)
            }
        }

        abstract fun update(data: ViewData)

    }

    /**
     * Always shows the text view and binds content and summary, then topic and like.
     */
    class TextMomentHolder(itemView: View, momentViewModel: MomentViewModel?) : MomentViewHolder(itemView, momentViewModel) {

        private val contentView = itemView.findViewById<EllipsizeTextView>(R.id.tv_content)

        override fun update(data: ViewData) {
            contentView.also {
                it.visibility = View.VISIBLE
                MomentTextUtils.bindText(it, data.data.content, data.data.summary)
            }
            bindTopicAndLike(data)
        }
    }

    class PicMomentHolder(itemView: View, momentViewModel: MomentViewModel?) : MomentViewHolder(itemView, momentViewModel) {

        private val contentView = itemView.findViewById<EllipsizeTextView>(R.id.tv_content)
        private val picView = itemView.findViewById<DynamicPicView>(R.id.v_pics)
        private val picPresenter: DynamicPicPresenter

        /**
         * The picture view is made visible once at construction, since this holder is only created
         * for type 1 rows.
         */
        init {
            picView.visibility = View.VISIBLE
            picPresenter = DynamicPicPresenter(picView)
        }

        override fun update(data: ViewData) {
            contentView.also {
                // Text is shown only for TEXT_AND_PIC; a plain PIC moment hides it.
                if (MomentType.TEXT_AND_PIC.value == data.data.type) {
                    it.visibility = View.VISIBLE
                    MomentTextUtils.bindText(it, data.data.content, data.data.summary)
                } else {
                    it.visibility = View.GONE
                }
            }

            picPresenter.bind(data.data.id, data.data.pictures.toMutableList())
            // The listener is set again on every bind. A picture tap opens the moment by the
            // presenter's momentId and reports a "photo_detail" event with the moment and user
            // ids.
            picPresenter.setListener(object : DynamicPicManagerListener {
                override fun onItemClick(index: Int) {
                    Transfer.getImpl(IQyMomentLogic::class.java).doClickMoment(picPresenter.momentId)
                    MomentStatics.get().momentReport.report("photo_detail", data.data.id, data.data.userId)
                }
            })

            bindTopicAndLike(data)
        }

    }

    class AudioMomentHolder(itemView: View, momentViewModel: MomentViewModel?) : MomentViewHolder(itemView, momentViewModel) {

        private val voicePlayer = itemView.findViewById<HttpWaveMediaPlayerView>(R.id.qy_voice_http_player)
        private val contentView = itemView.findViewById<EllipsizeTextView>(R.id.tv_content)

        /**
         * The voice player is made visible once, since this holder is only created for type 2
         * rows.
         */
        init {
            voicePlayer.visibility = View.VISIBLE
        }

        override fun update(data: ViewData) {
            contentView.also {
                // Text is shown only for TEXT_AND_AUDIO; a plain AUDIO moment hides it.
                if (MomentType.TEXT_AND_AUDIO.value == data.data.type) {
                    it.visibility = View.VISIBLE
                    contentView.visibility = View.VISIBLE
                    MomentTextUtils.bindText(it, data.data.content, data.data.summary)
                } else {
                    it.visibility = View.GONE
                }
            }

            // The player is attached only when the moment has audioData; otherwise it keeps
            // whatever it showed before.
            data.data.audioData?.let {
                voicePlayer.attachAudioData(data.data.id, it)
                // User info is read once, from the LiveData's current value, so it can be null;
                // the same value is applied again on each player click.
                val userInfo: UserInfo? = Transfer.getImpl(IPersonal::class.java).getUserInfoLD(data.data.userId).value
                voicePlayer.updateMomentUserInfo(data.data.id, userInfo)

                voicePlayer.setPlayerClickListener {
                    voicePlayer.updateMomentUserInfo(data.data.id, userInfo)
                }
            }
            bindTopicAndLike(data)
        }

    }

}
