/*
 * Holds the state of one singing-room round, filled by SingingNotification callbacks and published
 * through SafeLiveData for views to observe: countdown, accompaniment, sing start, opportunity
 * winner, rank list and compute result. Any non-empty game id that arrives is kept in gameId,
 * which sendGetSharedId needs before it can request a share id. Opportunity and result reports
 * read the song id and name from the latest accompaniment value, so notifyAccompaniment should
 * come first or those fields go out empty. Two CountDownTimers flag the sing and opportunity
 * timeouts, and onCleared cancels both.
 */
package com.duowan.makefriends.singroom.viewmodel

import com.duowan.makefriends.common.prersonaldata.IPersonal
import com.duowan.makefriends.common.prersonaldata.UserInfo
import com.duowan.makefriends.common.protocol.nano.XhSingerGame
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLoggerFactory
import android.os.CountDownTimer
import com.duowan.makefriends.util.FP
import com.duowan.makefriends.framework.util.ToastUtil
import com.duowan.makefriends.framework.viewmodel.BaseViewModel
import com.duowan.makefriends.framework.viewmodel.SafeLiveData
import com.duowan.makefriends.singroom.R
import com.duowan.makefriends.singroom.SingingNotification
import com.duowan.makefriends.singroom.api.ISinging
import com.duowan.makefriends.singroom.api.ISingingCountDown
import com.duowan.makefriends.singroom.lannovo.XhSingerGameLannoVo
import com.duowan.makefriends.singroom.lannovo.data.SRAccompaniment
import com.duowan.makefriends.singroom.lannovo.data.SRESongComputeStatus
import com.duowan.makefriends.singroom.lannovo.data.SRSingSongNotify
import com.duowan.makefriends.singroom.lannovo.data.SRSingerSongComputeNotify
import com.duowan.makefriends.singroom.lannovo.data.SRUserInfo
import com.duowan.makefriends.singroom.soundpool.ISoundEffector
import com.duowan.makefriends.singroom.statefragments.rank.data.RunkingBean
import com.duowan.makefriends.singroom.statis.SingRoomStatics
import kotlinx.coroutines.launch
import net.telrira.lib.safeViewModelScope

class SingingViewModel : BaseViewModel(), SingingNotification.ISingStateData {
    private val logger = SLoggerFactory.getLogger("SingingViewModel")
    /**
     * This is a var that notifyOpportunity replaces with a new object rather than updating, so an
     * observer holding an earlier reference keeps watching the old user; fetch it again through
     * getUserInfoLiveData after each opportunity.
     */
    private var userInfoLiveData = SafeLiveData<UserInfo>()

    fun getUserInfoLiveData() = userInfoLiveData

    val accompanimentLiveData = SafeLiveData<SRAccompaniment>()//原唱信息
    val startSingLiveData = SafeLiveData<SRSingSongNotify>()
    val countDownLiveData = SafeLiveData<Long>() //倒计时
    val rankListLiveData = SafeLiveData<List<RunkingBean>>()//排行榜
    val computingLiveData = SafeLiveData<Boolean>()
    val computeResultLiveData = SafeLiveData<SRSingerSongComputeNotify>() //计算结果
    //分享id
    val sharedIdLiveData = SafeLiveData<String>()

    val singTimeoutLiveData = SafeLiveData<Boolean>()//用户演唱超时time out
    val opportunityTimeoutLiveData = SafeLiveData<Boolean>() //机会超时time out
    private var singTimer: CountDownTimer? = null //演唱计时
    private var opportunityTimer: CountDownTimer? = null //机会计时

    private var gameId: String? = null

    override fun onCreate() {
        // The stored gameId is still null unless a notification already set it, and updateGameId
        // ignores null, so this call only publishes the hub's countdown time, and only if that
        // time is non-null.
        logger.info("onCreate")
        //开始倒计时
        notifyCountDown(Transfer.getHub(ISingingCountDown::class.java).getCountDownTime(), gameId)
    }

    /**
     * 被销毁
     */
    override fun onCleared() {
        super.onCleared()
        // Cancelling stops a pending onFinish from posting a timeout after the ViewModel is gone.
        opportunityTimer?.cancel()
        singTimer?.cancel()
    }

    override fun notifyCountDown(countDownTime: Long?, gameId: String?) {
        // A null time is dropped completely, so the gameId passed with it is not stored either.
        if (countDownTime != null) {
            updateGameId(gameId) //唯一游戏id
            countDownLiveData.postValue(countDownTime) //开始发布倒数
        }
    }

    override fun notifyOpportunity(notify: XhSingerGame.SingerMicrophoneShowNotify?) {
        if (notify != null) {
            // Looks up user info for the uid that won the microphone, then reports the win with
            // the match id; with no accompaniment yet, the song id and name are reported as empty
            // strings.
            userInfoLiveData = Transfer.getHub(IPersonal::class.java).getUserInfoLD(notify.uid)
            Transfer.getHub(ISinging::class.java).getMatchId()
                .let { SingRoomStatics.getInstance().singRoomReport.reportWinSingOpportunity(
                        it,accompanimentLiveData.value?.songDetail?.songId ?: "",accompanimentLiveData.value?.songDetail?.name ?: "", notify.uid)}
        }
    }

    override fun notifyAccompaniment(notify: SRAccompaniment?) {
        if (notify != null) {
            accompanimentLiveData.postValue(notify)
        }
    }

    override fun notifyStartSing(notify: SRSingSongNotify?) {
        if (notify != null) {
            startSingLiveData.postValue(notify)
        }
    }

    /**
     * 收到排行榜通知
     */
    override fun onRankComputeNotify(userList: MutableList<SRUserInfo>, gameId: String?) {
        logger.info("onRankComputeNotify:gameId:${gameId}")
        updateGameId(gameId)
        // Users are resolved one at a time, each getUserInfoAwait suspending in turn, so the
        // posted list keeps the incoming order. A missing profile gives an empty nick and avatar,
        // and an empty userList posts an empty list. If safeViewModelScope returns null, nothing
        // is posted.
        safeViewModelScope(this)?.launch {
            var rankList = mutableListOf<RunkingBean>()
            for (index in 0 until userList.size) {
                val info = userList[index]
                val personal = Transfer.getHub(IPersonal::class.java)
                val userInfo = personal.getUserInfoAwait(info.uid)
                val nick = userInfo?.nickname ?: ""
                val avatar = userInfo?.portrait ?: ""
                rankList.add(
                    RunkingBean(info.uid, info.rank, nick, avatar, info.grabCount, info.singSucCount)
                )
            }
            rankListLiveData.postValue(rankList) //发布排行榜数据
        }
    }

    /**
     * 收到计算中通知
     */
    override fun notifyComputing() {
        // This uses setValue rather than postValue, so the callback must run on the main thread.
        computingLiveData.value = true
    }

    /**
     * 计算结束，发布计算结果，按结果播放音效并上报
     */
    override fun notifyComputeResult(computeResult: SRSingerSongComputeNotify) {
        // The result is set before computing turns false, so an observer reacting to the end of
        // computing can already read the result.
        computeResultLiveData.value = computeResult
        computingLiveData.value = false

        // The when has no else branch, so any other status plays no sound and sends no report.
        when (computeResult.songComputeStatus) {
            SRESongComputeStatus.SONG_COMPUTE_SUCCESS -> {
                //播放唱歌成功的音效
                Transfer.getHub(ISoundEffector::class.java).play(R.raw.sing_song_suc)
                SingRoomStatics.getInstance().singingSongReport.reportSingResult("sing_success", accompanimentLiveData.value?.songDetail?.songId ?: "",Transfer.getHub(ISinging::class.java).getMatchId(), accompanimentLiveData.value?.songDetail?.name ?: "", computeResult.uid)//上报唱歌成功
            }
            SRESongComputeStatus.SONG_COMPUTE_FAIL -> {
                Transfer.getHub(ISoundEffector::class.java).play(R.raw.sing_song_fail)
                SingRoomStatics.getInstance().singingSongReport.reportSingResult("sing_failed", accompanimentLiveData.value?.songDetail?.songId ?: "",Transfer.getHub(ISinging::class.java).getMatchId(), accompanimentLiveData.value?.songDetail?.name ?: "", computeResult.uid)//上报唱歌失败
            }
            SRESongComputeStatus.SONG_COMPUTE_ALL_FAIL -> {
                Transfer.getHub(ISoundEffector::class.java).play(R.raw.sing_song_all_fail)
                // Giving up is reported with uid -1 because no single singer is tied to this
                // outcome.
                SingRoomStatics.getInstance().singingSongReport.reportSingResult("sing_give_up", accompanimentLiveData.value?.songDetail?.songId ?: "",Transfer.getHub(ISinging::class.java).getMatchId(), accompanimentLiveData.value?.songDetail?.name ?: "", -1)//上报放弃
            }
        }
    }

    /**
     * 存储gameId，唯一id
     */
    private fun updateGameId(gameId: String?) {
        // A null or empty id keeps the previous one, so a later notification without an id does
        // not erase it.
        if (FP.empty(gameId)) {
            return
        }
        if (this.gameId != gameId) {
            logger.info("gameId:${this.gameId},new ${gameId}")
            this.gameId = gameId //更新gameId
        }
    }

    /**
     * 获取分享id
     */
    fun sendGetSharedId() {
        // A cached share id is posted again rather than requested again. Without a known gameId,
        // nothing happens at all.
        if (FP.empty(sharedIdLiveData.value)) {
            logger.debug("gameId:${gameId}")
            gameId?.let {
                XhSingerGameLannoVo.instance.sendSingerGenerateShareReq(it, sharedIdLiveData) { code, msg ->
                    if (code != 0 && !FP.empty(msg)) {
                        if (code == -1) {
                            ToastUtil.show("当前网络异常,请检查网络设置。")
                        } else {
                            ToastUtil.show(msg)
                        }
                        logger.error("error:${code},${msg}")
                    }
                }
            }
        } else {
            //重新发布数据
            sharedIdLiveData.postValue(sharedIdLiveData.value)
        }
    }

    fun startOpportunityTimer(millis: Long) {
        // The interval is 1000 ms but onTick does nothing, so only the end matters: for millis
        // 10000, true is posted after about ten seconds. This method never resets the flag to
        // false.
        opportunityTimer = object : CountDownTimer(millis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                opportunityTimeoutLiveData.postValue(true)
            }
        }
        opportunityTimer?.start()
    }

    fun startSingTimer(millis: Long) {
        // Works like startOpportunityTimer, but posts to singTimeoutLiveData when the singing time
        // runs out.
        singTimer = object : CountDownTimer(millis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                singTimeoutLiveData.postValue(true)
            }
        }
        singTimer?.start()
    }

}
