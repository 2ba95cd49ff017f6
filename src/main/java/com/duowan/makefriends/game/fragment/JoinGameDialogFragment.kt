/*
 * A dialog asks the user whether to join the room's flying-knife game, with a countdown that runs
 * until it closes. newInstance packs a game id and a promoter flag into the arguments and shows
 * the dialog. onCreateView inflates the layout and sizes the window. onViewCreated then finds the
 * views, fetches RoomFlyingKnifeViewModel for the hosting activity, observes its countdown, and
 * calls bindContent and setupClickListeners. Joining, declining and countdown expiry each report
 * to GameStatics with the current room's member uid and channel id, then dismiss the dialog.
 * Joining also calls viewModel.joinGame and notifies GameFlyingKnifeCallback observers.
 */
package com.duowan.makefriends.game.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.duowan.makefriends.common.activitydelegate.observeWithLifecycle
import com.duowan.makefriends.common.provider.game.callback.GameFlyingKnifeCallback
import com.duowan.makefriends.common.provider.xunhuanroom.api.ISmallRoomLogic
import com.duowan.makefriends.framework.context.AppContext
import com.duowan.makefriends.game.R
import com.duowan.makefriends.game.flyingknife.viewmodel.RoomFlyingKnifeViewModel
import com.duowan.makefriends.game.impl.initGameWidget
import com.duowan.makefriends.game.statics.GameStatics
import com.duowan.makefriends.framework.slog.SLogger
import com.duowan.makefriends.framework.slog.SLoggerFactory
import shared.lib.core.common.ui.view.ViewUtils2
import com.duowan.makefriends.framework.image.Images
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.viewmodel.ModelProvider
import kotlin.math.roundToInt

class JoinGameDialogFragment : DialogFragment()  {

    companion object {
        /**
         * The dialog is already shown when this returns. The show transaction commits
         * asynchronously, so the views are not created yet.
         */
        fun newInstance(
            fragmentManager: FragmentManager,
            gameID: String,
            isPromoter: Boolean
        ): JoinGameDialogFragment {
            val fragment = JoinGameDialogFragment()
            val bundle = Bundle()
            bundle.putString("gameId", gameID)
            bundle.putBoolean("isPromoter", isPromoter)
            fragment.arguments = bundle
            fragment.show(fragmentManager, "JoinGameDialogFragment")
            return fragment
        }
    }

    private var rootView: View? = null
    private var gameTextView: TextView? = null
    private var logoImage: ImageView? = null
    private var submitButton: TextView? = null
    private var cancelButton: TextView? = null
    private var cache: HashMap<*, *>? = null
    private var viewModel: RoomFlyingKnifeViewModel? = null


    private val logger: SLogger = SLoggerFactory.getLogger("JoinGameDialogFragment")



    override fun onCreateView(inflater:LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        logger.info("onCreateView")

        rootView = inflater.inflate(getLayoutId(), container, false)

        configureDialog()

        return rootView
    }




    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped together with the view. Any later viewModel?. call then does nothing instead of
        // touching a view model after the view is gone.
        viewModel =null
        clearCache()

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initGameWidget("JoinGameDialogFragment")

        this.logoImage = view.findViewById<View>(R.id.iv_game_logo) as ImageView?
        this.gameTextView = view.findViewById<View>(R.id.tv_game_text) as TextView?
        this.submitButton = view.findViewById<View>(R.id.tv_game_submit) as TextView?
        this.submitButton?.isClickable = true
        this.cancelButton = view.findViewById<View>(R.id.tv_game_cancel) as TextView?

        viewModel = ModelProvider.getModel(activity, RoomFlyingKnifeViewModel::class.java)
        // Countdown in milliseconds; when it runs out the match counts as cancelled
        viewModel?.getCountdownData()?.observeWithLifecycle(this,Observer {
            if (it != null){
                // Any positive remainder keeps the dialog open, even one that rounds to zero. For
                // example, 4500 ms shows 5s and 400 ms shows 0s. Only zero or less takes the
                // expiry path.
                if (it / 1000.0 > 0){
                    logger.info("observerlife ${(it/1000.0).roundToInt()}")

                    cancelButton?.text = "暂时不玩(${(it/1000.0).roundToInt()}s)"
                }else{
                    logger.info("observerlife $it")
                    // Blocks a join tap in the moment between expiry and dismissal.
                    submitButton?.isClickable = false
                    cancelButton?.text = "暂时不玩(0s)"
                    // Expiry is reported the same way as pressing cancel. If there is no current
                    // room, uid and channel fall back to 0.
                    GameStatics.getInstance()
                        .gameReport.reportMatchCancel(
                        Transfer.getImpl(ISmallRoomLogic::class.java).curRoomInfo?.memberInfo?.uid ?: 0,
                        Transfer.getImpl(ISmallRoomLogic::class.java).curRoomInfo?.channelId?.id ?: 0
                    )
                    // Allows state loss because the observer can fire after the activity has saved
                    // its state, and a plain dismiss would then throw.
                    dismissAllowingStateLoss()
                }
            }
        })


        bindContent()
        setupClickListeners()
    }


    fun configureDialog() {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog?.setCanceledOnTouchOutside(isCanceledOnTouchOutside())
        dialog?.window?.decorView?.setPadding(0, 0, 0, 0)

        val window = dialog?.window
        val layoutParams = window?.attributes
        layoutParams?.width = getDialogWidth()
        layoutParams?.height = getDialogHeight()
        dialog?.window?.attributes = layoutParams
    }

    fun bindContent() {
        logoImage?.let {
            // Rounds the logo's corners by the px5dp dimension, read from the application
            // resources.
            ViewUtils2.setRoundCorner(it, AppContext.instance().resources.getDimension(R.dimen.px5dp), -1)
        }
        val gameID = arguments?.getString("gameId")
        // Only the "flyingknife" id loads an icon. Any other id, or a missing one, leaves the
        // layout's own image.
        when(gameID){
           "flyingknife" ->{
               Images.with(this).load(R.drawable.icon_game).transformCircle().into(logoImage)
           }
        }

        // A missing isPromoter argument reads as false, so the non-promoter prompt is shown.
        if (arguments?.getBoolean("isPromoter") == true){
            gameTextView?.setText("已开始召集大家参与游戏，您是否参与？")
        }else{
            gameTextView?.setText("房间正在开启飞刀游戏，要加入吗？")
        }

        logger.info("secound : ${((viewModel?.getRemainingMillis()?:0.0) / 1000.0).roundToInt()}")

        cancelButton?.let {
            // This is the starting label before the first countdown value arrives. Remaining
            // millis are rounded to whole seconds, so 12300 ms shows 12s. A null view model shows
            // 0s.
            it.text = "暂时不玩(${((viewModel?.getRemainingMillis()?:0.0) / 1000.0).roundToInt()}s)"
        }
    }

    fun setupClickListeners() {
        submitButton?.let { it ->
            it.setOnClickListener(View.OnClickListener {
                // Steps run in this order: report, join through the view model, dismiss, then
                // notify observers that the flying-knife game opened.
                GameStatics.getInstance()
                    .gameReport.reportMatchJoin(
                    Transfer.getImpl(ISmallRoomLogic::class.java).curRoomInfo?.memberInfo?.uid ?: 0,
                    Transfer.getImpl(ISmallRoomLogic::class.java).curRoomInfo?.channelId?.id ?: 0
                )
                viewModel?.joinGame()
                dismissAllowingStateLoss()
                Transfer.getObserver(GameFlyingKnifeCallback::class.java).onGameFlyingKnifeOpen()
            })
        }

        cancelButton?.let { it ->
            it.setOnClickListener(View.OnClickListener {
                // Cancel only reports and closes. It does not call the view model.
                GameStatics.getInstance()
                    .gameReport.reportMatchCancel(
                    Transfer.getImpl(ISmallRoomLogic::class.java).curRoomInfo?.memberInfo?.uid ?: 0,
                    Transfer.getImpl(ISmallRoomLogic::class.java).curRoomInfo?.channelId?.id ?: 0
                )
                dismissAllowingStateLoss()
            })
        }
    }

    /**
     * Uses the px280dp size while the fragment is attached, and WRAP_CONTENT otherwise.
     * getDialogHeight follows the same pattern with px297dp.
     */
    fun getDialogWidth(): Int {
        return if (context != null) AppContext.instance().resources.getDimensionPixelSize(
            R.dimen.px280dp
        ) else ViewGroup.LayoutParams.WRAP_CONTENT
    }

    fun getDialogHeight(): Int {
        return if (context != null) AppContext.instance().resources.getDimensionPixelSize(
            R.dimen.px297dp
        ) else ViewGroup.LayoutParams.WRAP_CONTENT
    }

    fun getLayoutId(): Int {
        return R.layout.fragment_join_game
    }

    /**
     * Returning false means a tap outside the dialog does not close it.
     */
    fun isCanceledOnTouchOutside(): Boolean {
        return false
    }

    fun clearCache() {
        if (cache != null) {
            cache!!.clear()
        }
    }

}
