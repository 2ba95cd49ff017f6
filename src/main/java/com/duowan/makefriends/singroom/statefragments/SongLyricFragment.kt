/*
 * Renders the lyric board for the current accompaniment: the singer's portrait and name, the first
 * two lyric lines, and a "name/originalSinger" title. Each non-null emission of
 * accompanimentLiveData first detaches the user-info observer left by the previous accompaniment.
 * When songDetail.uid is 0, it hides the portrait and shows originalSinger as the name. Otherwise
 * it shows the portrait and subscribes to that uid's user info. The userInfoLD and
 * userInfoObserver fields are kept as a pair, so the observer that was added is exactly the one
 * removed.
 */
package com.duowan.makefriends.singroom.statefragments

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.duowan.makefriends.common.prersonaldata.IPersonal
import com.duowan.makefriends.common.prersonaldata.UserInfo
import com.duowan.makefriends.common.provider.singing.ISingingDialog
import com.duowan.makefriends.framework.image.Images
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLog
import com.duowan.makefriends.framework.viewmodel.ModelProvider
import com.duowan.makefriends.singroom.BaseSingingFragment
import com.duowan.makefriends.singroom.R
import com.duowan.makefriends.singroom.lannovo.data.SRAccompaniment
import com.duowan.makefriends.singroom.viewmodel.SingingViewModel
import com.duowan.makefriends.singroom.viewmodel.statecontrol.SingingStateModel

class SongLyricFragment : BaseSingingFragment() {
    private var viewModel: SingingViewModel? = null
    private var stateModel: SingingStateModel? = null
    private var accompaniment: SRAccompaniment? = null
    private var singerImage: ImageView? = null
    private var singerNameView: TextView? = null
    private var lyricLine1View: TextView? = null
    private var lyricLine2View: TextView? = null
    private var songNameView: TextView? = null
    /**
     * Both fields are null before any accompaniment arrives and whenever the current accompaniment
     * has uid 0.
     */
    private var userInfoLD: LiveData<UserInfo>? = null
    private var userInfoObserver: Observer<UserInfo>? = null
    override fun getLayoutId(): Int {
        return R.layout.song_lyric_board_layout
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ModelProvider.getModel(
            attachedActivity,
            SingingViewModel::class.java
        )
        stateModel = ModelProvider.getModel(
            attachedActivity,
            SingingStateModel::class.java
        )

        // Views are looked up once here. Before onViewCreated they are null, and each later use
        // goes through a safe call.
        singerImage = view?.findViewById(R.id.song_singer)
        singerNameView = view?.findViewById(R.id.song_singer_name)
        lyricLine1View = view?.findViewById(R.id.lyric_1)
        lyricLine2View = view?.findViewById(R.id.lyric_2)
        songNameView = view?.findViewById(R.id.song_name)

        viewModel?.accompanimentLiveData?.observe(this, Observer<SRAccompaniment> { accompaniment ->
            if (accompaniment != null) {
                this.accompaniment = accompaniment
                userInfoObserver?.let { userInfoLD?.removeObserver(it) }
                userInfoObserver = null
                userInfoLD = null
                // A null songDetail makes this comparison false, so that case takes the else
                // branch and uses uid 0 for both the user-info request and the info card, through
                // the ?: 0 fallbacks.
                if (accompaniment?.songDetail?.uid == 0L){
                    // The portrait is hidden here and shown again for later accompaniments
                    // that do have a uid.
                    singerImage?.visibility = View.GONE
                    singerNameView?.setText(accompaniment?.songDetail?.originalSinger)
                }else{
                    singerImage?.visibility = View.VISIBLE
                    // The listener reads uid from the accompaniment of this emission, so it is
                    // replaced on each accompaniment with a non-zero uid.
                    singerImage?.setOnClickListener{
                        Transfer.getHub(ISingingDialog::class.java).getSinglePersonInfoCardDialog(
                            accompaniment?.songDetail?.uid?:0,
                            this@SongLyricFragment
                        )
                    }
                    // Only the current singer's user-info observer is kept; the previous one is
                    // removed above.
                    val observer = Observer<UserInfo> {
                                userInfo->if(userInfo!=null){
                                // Once user info arrives, its nickname replaces any name set
                                // earlier; a null userInfo changes nothing.
                                Images.with(this@SongLyricFragment).loadPortrait(userInfo.portrait).placeholder(R.drawable.fw_default_portrait).transformCircle().into(singerImage)
                                SLog.info("test userinfo","lyric userinfo===" + userInfo.toString())
                                singerNameView?.setText(userInfo.nickname)
                            }
                        }
                    userInfoObserver = observer
                    userInfoLD = Transfer.getHub(IPersonal::class.java).getUserInfoLD(accompaniment?.songDetail?.uid?:0)
                    userInfoLD?.observe(this, observer)
                }
                // getOrNull skips missing lines without throwing. With a one-line showLyric,
                // lyric_2 keeps the text from the previous accompaniment.
                accompaniment.songDetail?.showLyric?.getOrNull(0)?.let { lyricLine1View?.setText(it) }
                accompaniment.songDetail?.showLyric?.getOrNull(1)?.let { lyricLine2View?.setText(it) }
                // The string template prints null parts as "null"; for example, a missing name
                // with originalSinger X gives "null/X".
                songNameView?.setText("${accompaniment.songDetail?.name}/${accompaniment.songDetail?.originalSinger}")
            }
        })

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
