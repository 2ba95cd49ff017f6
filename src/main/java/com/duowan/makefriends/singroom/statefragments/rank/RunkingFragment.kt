/*
 * Shows the ranking screen at the end of a singing-room match. It binds the views and fills the
 * header with the logged-in user's portrait and nickname. It shows the rank list from
 * SingingViewModel through a DiffAdapter in a RecyclerView. When a list arrives, any entry without
 * a rank is numbered by its position, and the entry whose uid matches the user fills the header's
 * trophy or rank number and both count fields. The buttons open an exit dialog, leave the room and
 * start a new match, or ask for a share id that opens the share dialog once it comes back.
 */
package com.duowan.makefriends.singroom.statefragments.rank

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.duowan.makefriends.common.prersonaldata.IPersonal
import com.duowan.makefriends.common.provider.app.IAppProvider
import com.duowan.makefriends.common.provider.login.api.ILogin
import com.duowan.makefriends.common.provider.singing.ISingingProvider
import com.duowan.makefriends.common.provider.singing.callback.ISingingCallBack
import com.duowan.makefriends.common.provider.singing.data.SREJoinCode
import com.duowan.makefriends.framework.context.AppContext
import com.duowan.makefriends.framework.image.Images
import com.duowan.makefriends.framework.kt.registerCallbacks
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLog
import com.duowan.makefriends.framework.ui.widget.PersonCircleImageView
import com.duowan.makefriends.common.DividerDecoration
import com.duowan.makefriends.framework.util.DimensionUtil
import com.duowan.makefriends.framework.viewmodel.ModelProvider
import com.duowan.makefriends.singroom.BaseSingingFragment
import com.duowan.makefriends.singroom.R
import com.duowan.makefriends.singroom.api.IJoinAndLeaveRoom
import com.duowan.makefriends.singroom.api.ISingRoomConfig
import com.duowan.makefriends.singroom.api.ISinging
import com.duowan.makefriends.singroom.statefragments.rank.data.RunkingBean
import com.duowan.makefriends.singroom.statefragments.rank.holder.RunkingHolder
import com.duowan.makefriends.singroom.statis.SingRoomStatics
import com.duowan.makefriends.singroom.viewmodel.SingingDialogModel
import com.duowan.makefriends.singroom.viewmodel.SingingViewModel
import com.zallanex.diffadapter.DiffAdapter
import com.zallanex.taskscheduler.TaskScheduler

class RunkingFragment : BaseSingingFragment(), ISingingCallBack.IJoinMatchResultCallback {
    /**
     * Both models are looked up against the attached activity in onViewCreated and stay null until
     * then, so every use goes through a safe call.
     */
    private var dialogModel: SingingDialogModel? = null
    private var viewModel: SingingViewModel? = null

    // 返回箭头
    private var backArrow: ImageView? = null
    // 返回文字
    private var backText: TextView? = null
    // 头像
    private var head: PersonCircleImageView? = null
    // 昵称
    private var nameText: TextView? = null
    // 我的排行文字
    private var meMsgText: TextView? = null
    // 奖杯图片
    private var rankIcon: ImageView? = null
    // 名次
    private var rankText: TextView? = null
    // 收到了XX次点歌
    private var getTimesText: TextView? = null
    // 成功拿到了XX首
    private var successTimesText: TextView? = null
    // 排行榜
    private var recycler: RecyclerView? = null
    // 再来一首的按钮
    private var oneMoreTimeButton: TextView? = null
    // 邀请按钮
    private var shareButton: TextView? = null

    private val tag = "RunkingFragment"
    /**
     * Resolved from the application context when the fragment is constructed, so it does not
     * depend on the fragment being attached.
     */
    private val exitDialogMsg = AppContext.getApplicationContext().getString(R.string.singing_runk_exitdialog_msg)


    private var adapter: DiffAdapter? = null

    /**
     * Stays 0 until initListener sets it; that happens before the rank-list observer is
     * registered, so the header match never compares against 0.
     */
    private var myUid: Long = 0

    /**
     * Only the share button sets this; the share-id observer opens the dialog only while it is
     * true and clears it, so a share id that arrives without a click opens nothing.
     */
    private var shareClicked: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.singing_result_fragment
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialogModel = ModelProvider.getModel(attachedActivity, SingingDialogModel::class.java)
        viewModel = ModelProvider.getModel(attachedActivity, SingingViewModel::class.java)
        with (view) {
            backArrow = findViewById(R.id.back_arrow)
            backText = findViewById(R.id.back_text)
            head = findViewById(R.id.head)
            nameText = findViewById(R.id.name)
            meMsgText = findViewById(R.id.me_msg)
            rankIcon = findViewById(R.id.rank)
            rankText = findViewById(R.id.rank_text)
            getTimesText = findViewById(R.id.get_times)
            successTimesText = findViewById(R.id.success_times)
            recycler = findViewById(R.id.recycle)
            oneMoreTimeButton = findViewById(R.id.onemoretime)
            shareButton = findViewById(R.id.share)
        }

        // These calls need the views bound above, and initListener also loads myUid before any
        // observer can use it.
        setupTypeface()
        initListener()
        registerCallbacks(this)
        // The match id is read when the scheduled task runs, not at this point.
        TaskScheduler.a(Runnable {
            val matchId = Transfer.getImpl(ISinging::class.java).getMatchId()
            SingRoomStatics.getInstance()
                    .singRoomReport
                    .reportRankShow(matchId)
        })
    }


    private fun setupTypeface() {
        val mgr = resources.assets
        // The same asset typeface goes only on the three numeric fields: the rank and the two
        // counts.
        val typeface = Typeface.createFromAsset(mgr, "fonts/DINMittelschrift_Alternate.otf")
        rankText?.run {
            setTypeface(typeface)
        }
        getTimesText?.run {
            setTypeface(typeface)
        }
        successTimesText?.run {
            setTypeface(typeface)
        }
    }

    private fun initListener() {
        myUid = Transfer.getImpl(ILogin::class.java).getMyUid()
        Transfer.getImpl(IPersonal::class.java).getMyUserInfo().observe(this, Observer {
            it?.let {
                SLog.debug(tag, "myUid:" + myUid)
                Images.loader(this).loadPortrait(it.portrait).into(head)
                nameText?.run {
                    text = it.nickname
                }
            }
        })

        // Both back controls share one guard and the same exit dialog; a click is dropped while
        // isClickAllowed returns false.
        backArrow?.setOnClickListener {
            if (!isClickAllowed()) {
                return@setOnClickListener
            }
            dialogModel?.showExitDialog(this, exitDialogMsg)
        }

        backText?.setOnClickListener {
            if (!isClickAllowed()) {
                return@setOnClickListener
            }
            dialogModel?.showExitDialog(this, exitDialogMsg)
        }

        recycler?.layoutManager = LinearLayoutManager(context)
        adapter = DiffAdapter(this)
        adapter?.a(RunkingHolder::class.java, RunkingBean.getRunkingItemResId())
        recycler?.adapter = adapter
        // vertical divider, 1px high, indented from the left
        val divider = DividerDecoration(context!!, Color.parseColor("#B9A4FF"), 1)
        // Leaves a 105dp inset before each divider line.
        divider.setLeftMargin(DimensionUtil.dp2px(105f))
        recycler?.addItemDecoration(divider)



        // The header message comes from the room config LiveData and is replaced whenever that
        // emits a non-null value.
        Transfer.getImpl(ISingRoomConfig::class.java).getRunkingText().observe(this, Observer {
            it?.run {
                meMsgText?.text = this
            }
        })

        viewModel?.rankListLiveData?.observe(this, Observer {
            it?.let {
                val size = it.size
                for (i in 0 until size) {
                    val item = it[i]
                    // A rank of zero or below is replaced in place by the 1-based list position.
                    // For example, a third entry with rank 0 becomes 3. Positive server ranks are
                    // kept as they are, even when they do not match their order.
                    if (item.rank <= 0 ) {
                        item.rank = i + 1
                        SLog.debug(tag, "rank:" + it[i] + "." + "rank")
                    }

                    // If several entries carry myUid, the last one decides the header; if none
                    // does, the header keeps its earlier values.
                    if (item.uid == myUid) {
                        SLog.debug(tag, "myRank:" + item + "." + "rank")
                        // Ranks 1 to 3 get a trophy drawable and the number text is cleared. Any
                        // other rank, for example 7, gives 0, so "7" is shown and the icon is
                        // hidden but still takes up its layout space.
                        val rankIconId = getRankResIdByRank(item.rank)
                        if (rankIconId == 0) {
                            rankText?.text = item.rank.toString()
                            rankIcon?.visibility = View.INVISIBLE
                        } else {
                            rankText?.text = ""
                            rankIcon?.setImageResource(rankIconId)
                            rankIcon?.visibility = View.VISIBLE
                        }
                        getTimesText?.text = item.get_times.toString()
                        successTimesText?.text = item.success_times.toString()
                    }
                }

                // The adapter gets the same list after the in-place rank fills, so the rows show
                // the same numbers as the header.
                adapter?.a(it)
            }
        })

        // Opens the profile of the logged-in user, whatever row is shown.
        head?.setOnClickListener {
            context?.let {
                Transfer.getImpl(IAppProvider::class.java).navigateUserInfoFrom(it, myUid)
            }
        }

        oneMoreTimeButton?.setOnClickListener {
            if (!isClickAllowed()) {
                return@setOnClickListener
            }

            // Leaves the current room before starting a new match from the attached activity;
            // onJoinMatchResult closes this screen once a join succeeds.
            val api = Transfer.getImpl(IJoinAndLeaveRoom::class.java)
            api.leaveRoom(api.getLeaveRoomContext())
            TaskScheduler.a(Runnable {
                SingRoomStatics.getInstance().singRoomReport.reportReplayClick()
            })
            attachedActivity?.let {
                Transfer.getImpl(ISingingProvider::class.java).startMatch(it)
            }
        }

        viewModel?.sharedIdLiveData?.observe(this, Observer {
            it?.let { shareId->
                if (shareClicked) {
                    shareClicked = false
                    dialogModel?.showShareDialog(this, shareId)
                }
            }
        })

        shareButton?.setOnClickListener {
            if (!isClickAllowed()) {
                return@setOnClickListener
            }

            shareClicked = true
            // The share id comes back through sharedIdLiveData, which the observer above turns
            // into the share dialog.
            viewModel?.sendGetSharedId()
        }
    }

    /**
     * Returns 0 for any rank outside 1 to 3, including positions filled in by the list observer;
     * the caller reads 0 as "no trophy".
     */
    private fun getRankResIdByRank(rank: Int) : Int {
        var resId = 0
        when (rank) {
            1 -> resId = R.drawable.singing_ranking_1
            2 -> resId = R.drawable.singing_ranking_2
            3 -> resId = R.drawable.singing_ranking_3
            else -> {}
        }

        return resId
    }

    /**
     * Every result other than JOIN_SUCCESS is only logged, and the ranking screen stays open.
     */
    override fun onJoinMatchResult(joinResult: SREJoinCode) {
        SLog.info(tag, "onJoinMatchResult, result: " + joinResult)
        if (joinResult == SREJoinCode.JOIN_SUCCESS) {
            attachedActivity?.finish()
        }
    }
}
