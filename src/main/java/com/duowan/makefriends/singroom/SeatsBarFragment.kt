/*
 * Shows a bar of six seat views in the singing room, fed by SingingRoomSeatsViewModel. After the
 * view is created, the seats are bound from the layout and seeded with the room users. The
 * fragment then observes the rank list (a rank per uid) and the speaker uid, moving a ripple view
 * under the speaking seat or hiding it. Views are found through the fragment's own id cache, which
 * is emptied when the view is destroyed.
 */
package com.duowan.makefriends.singroom

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.View
import com.duowan.makefriends.framework.kt.DataObject2
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLogger
import com.duowan.makefriends.framework.slog.SLoggerFactory
import com.duowan.makefriends.framework.util.ViewUtils
import com.duowan.makefriends.framework.viewmodel.ModelProvider
import com.duowan.makefriends.singroom.api.ISinging
import com.duowan.makefriends.singroom.lannovo.data.SRUserInfo
import com.duowan.makefriends.singroom.viewmodel.SingingRoomSeatsViewModel
import com.duowan.makefriends.singroom.widget.SingSeatRippleView
import com.duowan.makefriends.singroom.widget.SingSeatView
import java.util.HashMap

class SeatsBarFragment : BaseSingingFragment() {
    // CustomLog for SeatsBarFragment
    private val logger: SLogger = SLoggerFactory.getLogger(Transfer.getHub(ISinging::class.java).getLogTag("SeatsBarFragment"))

    private var viewModel: SingingRoomSeatsViewModel? = null
    override fun getLayoutId(): Int = R.layout.fragment_seats_bar

    // 固定6个麦位座位视图
    private val seatViews = arrayOfNulls<SingSeatView>(6)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fetched with the attached activity. Every later use goes through viewModel?, so a null
        // result skips seeding and observing.
        viewModel = ModelProvider.getModel(attachedActivity, SingingRoomSeatsViewModel::class.java)

        // 固定6位置
        bindSeatViews()
        showInitialSeats(viewModel?.roomUsers)
        viewModel?.let { it ->
            it.rankList?.let {
                it.observe(this@SeatsBarFragment, Observer {
                    updateUserRank(it)
                })
            }
        }

        viewModel?.let { it ->
            it.speakerUid?.let{
                it.observe(this@SeatsBarFragment, Observer {
                    //第几麦位说话
                    var pos = -1
                    // Finds the speaker's seat: with uid 42 in seat 3, pos becomes 3 and the
                    // ripple moves there. A null, zero or unseated uid leaves pos at -1 and hides
                    // the ripple. If several seats hold the uid, the last one wins.
                    if (it != null && it > 0) {
                        seatViews.forEachIndexed { index, singSeatView ->
                            pos = if (it == singSeatView?.getUid()) index else pos
                        }
                    }
                    if (pos >= 0) moveRippleToSeat(pos) else stopRipple()
                })
            }
        }

    }

    override fun onStart() {
        super.onStart()
        val ripple = findCachedView(R.id.seat_ripple_view) as SingSeatRippleView?
        ripple?.stopRipple()
    }

    override fun onStop() {
        super.onStop()
        val ripple = findCachedView(R.id.seat_ripple_view) as SingSeatRippleView?
        ripple?.startRipple()
    }
    /*
    * 移动水波纹显示
    * */
    private fun moveRippleToSeat(pos: Int) {
        // An index outside the six seats gives null, and the ripple is left as it is.
        val destSeat = seatViews.getOrNull(pos)
        val ripple = findCachedView(R.id.seat_ripple_view) as SingSeatRippleView?

        destSeat?.let { _destSeat ->
            ripple?.let { _ripple ->
                val destSeatCenterX = ViewUtils.getViewRect(_destSeat)?.let { (it.left + it.right) / 2 } ?: 0
                val rippleCenterX = ViewUtils.getViewRect(_ripple)?.let { (it.left + it.right) / 2 } ?: 0
                // Shifts the ripple by the gap between the two centers: a seat center of 300, a
                // ripple center of 100 and a translation of 20 give a translation of 220. A
                // missing rect counts as center 0.
                val deltaTranslationX = destSeatCenterX - rippleCenterX
                _ripple.translationX = _ripple.translationX + deltaTranslationX
                _ripple.showRipple()
            }
        }
    }

    /*
    * 没有人说话，关闭ripple
    * */
    private fun stopRipple() {
        val ripple = findCachedView(R.id.seat_ripple_view) as SingSeatRippleView?
        ripple?.hideRipple()
    }

    /**
     * 绑定座位View
     * 在xml中定义
     * */
    private fun bindSeatViews() {
        // Slot i maps to seat_view_i; if the fragment has no view yet, every slot is set to null.
        val contentView = view
        seatViews[0] = contentView?.findViewById(R.id.seat_view_0)
        seatViews[1] = contentView?.findViewById(R.id.seat_view_1)
        seatViews[2] = contentView?.findViewById(R.id.seat_view_2)
        seatViews[3] = contentView?.findViewById(R.id.seat_view_3)
        seatViews[4] = contentView?.findViewById(R.id.seat_view_4)
        seatViews[5] = contentView?.findViewById(R.id.seat_view_5)


        seatViews.forEach {
            it?.setAttachFragment(this@SeatsBarFragment)
        }
    }

    /**
     * 渲染头麦位
     * */
    private fun showInitialSeats(userList: List<SRUserInfo>?) {
        logger.info("[initSeatsData] userList: $userList")

        // Users are placed in list order. Entries past the sixth are dropped, and seats without a
        // user keep their previous state.
        userList?.forEachIndexed { index, srUserInfo ->
            seatViews.getOrNull(index)?.run {
                setUid(srUserInfo.uid)
                setRankPos(srUserInfo.rank)
            }
        }
    }

    /*
    * 更新麦位皇冠
    * */
    private fun updateUserRank(rankList: List<DataObject2<Long,Int>>?) {
        logger.info("[updateUserRank] rankList: $rankList")
        // A null or empty list changes nothing. Seats with uid 0 are skipped, and if one uid
        // appears twice, the later entry's rank wins.
        rankList?.takeIf { it.isNotEmpty() }?.let {
            seatViews.forEach { seatView ->
                seatView?.let { seat ->
                    if (seat.getUid() != 0L) {
                        for (rank in it) {
                            if (seat.getUid() == rank.field1) {
                                seat.setRankPos(rank.field2)
                            }
                        }
                    }
                }
            }
        }
    }

    /*
    R.id view的缓存，避免重复 findViewById
    */
    private var viewCache2: HashMap<Int, View?>? = null

    /**
     * Replaces the base cache with a separate map, viewCache2, that works the same way, so the
     * base map is never filled.
     */
    override fun findCachedView(viewId: Int): View? {
        if (viewCache2 == null) {
            viewCache2 = HashMap()
        }
        var view = viewCache2!![viewId]
        if (view == null) {
            val rootView = getView() ?: return null
            view = rootView.findViewById(viewId)
            viewCache2!![viewId] = view
        }
        return view
    }

    override fun clearViewCache() {
        viewCache2?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The base onDestroyView already calls the overridden clearViewCache, so this second clear
        // finds the map empty.
        clearViewCache()
    }

}
