/*
 * Shows the preparation stage of a game: a countdown label, a list of joined players and a close
 * button that tells flying-knife observers to close. attach must run once with the owning fragment
 * before the view works. It reads the countdown from the activity's view model, registers this
 * view with Transfer and creates the adapter. When the fragment is destroyed, it unregisters,
 * clears the list and drops the adapter and timeout listener. onPlayerJoinGameNotify then replaces
 * the whole player list on each join notification.
 */
package com.duowan.makefriends.game.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.GenericLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView

import com.duowan.makefriends.common.activitydelegate.observeLife
import com.duowan.makefriends.common.provider.game.callback.GameFlyingKnifeCallback
import com.duowan.makefriends.common.provider.game.data.GameData
import com.duowan.makefriends.game.R
import com.duowan.makefriends.game.flyingknife.viewmodel.RoomFlyingKnifeViewModel
import com.duowan.makefriends.game.holder.PlayersItemHolder
import com.duowan.makefriends.game.holder.PreparePlayerData
import com.zallanex.diffadapter.DiffAdapter

import kotlin.math.roundToInt

import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.viewmodel.ModelProvider

import com.duowan.makefriends.framework.slog.SLoggerFactory

class GamePrepareView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr)
{

    private var madapter: DiffAdapter? = null
    private val log = SLoggerFactory.getLogger("GamePrepareView")
    private var timerText: TextView? = null
    private var playerView: RecyclerView? = null
    private var close: ImageView? = null
    var timeOutListener: OnPrepareTimeOutListener? = null

    init {
        val inflate = LayoutInflater.from(context).inflate(R.layout.view_game_prepare,this)
        timerText = inflate.findViewById(R.id.tv_game_papare_text)
        playerView = inflate.findViewById(R.id.rv_game_players)
        close = inflate.findViewById(R.id.flying_knife_close)
        close?.setOnClickListener {
            Transfer.getObserver(GameFlyingKnifeCallback::class.java).onGameFlyingKnifeClose()
        }
    }

    fun attach(ower: Fragment) {
        ower.lifecycle.addObserver(GenericLifecycleObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                Transfer.unregister(this)
                madapter?.㘙()?.clear()
                madapter = null
                timeOutListener = null
            }
        })
        val prepareViewModel = ModelProvider.getModel(ower.activity,RoomFlyingKnifeViewModel::class.java)
        // Countdown values are in milliseconds and shown in whole seconds
        prepareViewModel?.getPrepareCountDown()?.observeLife(ower) {
            it?.let {
                if(it /1000.0 > 0){
                    log.info("observerlife ${(it /1000.0).roundToInt()}")
                    timerText?.text = "游戏准备中 (${(it /1000.0).roundToInt()}s)..."
                    timeOutListener?.onTimeIn()
                }else{
                    log.info("observerlife $it")
                    timerText?.text = "游戏准备中 (0s)..."
                    timeOutListener?.onTimeOut()
                }

            }
        }
        log.info("secound : ${(prepareViewModel!!.getPrepareLeftTime()/1000.0).roundToInt()}")
        // Unlike the observer, this initial check uses the rounded value, so 400 ms rounds to 0
        // and counts as timed out here. The listener is read at this point, so it only hears this
        // result if it was set before attach.
        if((prepareViewModel!!.getPrepareLeftTime()/1000.0).roundToInt() <= 0){
            timerText?.text = "游戏准备中 (0s)..."
            timeOutListener?.onTimeOut()
        }else{
            timerText?.text = "游戏准备中 (${(prepareViewModel!!.getPrepareLeftTime()/1000.0).roundToInt()}s)..."
        }
        Transfer.register(this)
        playerView?.layoutManager = GravityLayoutManager()
        madapter =  DiffAdapter(ower)
        madapter?.ᩍ(PlayersItemHolder::class.java,PlayersItemHolder.getItemId())
        playerView?.adapter =  madapter
    }

    fun onPlayerJoinGameNotify(gameData: GameData?) {
        gameData?.roundId?.let { roundId ->
            val prePlayerData = gameData.players?.map { id -> PreparePlayerData(roundId,id.toLong())}
            log.info("onPlayerJoinGameNotify ${gameData}")
            if (prePlayerData != null) {
                madapter?.㘙()?.clear()
                madapter?.㘙()?.addAll(prePlayerData)
                madapter?.notifyDataSetChanged()
            }
        }
    }

}
