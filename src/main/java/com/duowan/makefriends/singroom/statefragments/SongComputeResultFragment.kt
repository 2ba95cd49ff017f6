/*
 * Shows the outcome of a song-compute round. It observes computeResultLiveData on a
 * SingingViewModel looked up with attachedActivity. For each non-null notify, it reloads the
 * portrait and nickname for notify.uid and picks a result image from songComputeStatus. User info
 * comes through a second LiveData fetched for each notify, and the userInfoLiveData field holds
 * the current one so it can be detached when the next notify arrives. The success and fail
 * branches both re-constrain the singing_opportunity view inside the root ConstraintLayout before
 * setting their image, while the all-fail branch changes only the image.
 */
package com.duowan.makefriends.singroom.statefragments

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.view.View
import android.widget.ImageView
import com.duowan.makefriends.common.prersonaldata.IPersonal
import com.duowan.makefriends.common.prersonaldata.UserInfo
import com.duowan.makefriends.common.provider.singing.ISingingDialog
import com.duowan.makefriends.framework.image.Images
import com.duowan.makefriends.framework.kt.bindView
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.viewmodel.ModelProvider
import com.duowan.makefriends.singroom.BaseSingingFragment
import com.duowan.makefriends.singroom.R
import com.duowan.makefriends.singroom.lannovo.data.SRESongComputeStatus
import com.duowan.makefriends.singroom.lannovo.data.SRSingerSongComputeNotify
import com.duowan.makefriends.singroom.viewmodel.SingingViewModel
import android.widget.TextView

class SongComputeResultFragment : BaseSingingFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_song_compute_result
    }

    /**
     * These delegates are kept as fields and then consumed by the `by` properties below, so
     * songComputeResultImg and the ConstraintSet calls both address the same
     * R.id.singing_opportunity view.
     */
    private val singingOpportunityDelegate = bindView<ImageView>(R.id.singing_opportunity)

    private val rootDelegate = bindView<ConstraintLayout>(R.id.singing_compute_result_root)


    private val songComputeResultImg : ImageView by singingOpportunityDelegate

    private val root: ConstraintLayout by rootDelegate

    private val singing_opportunity_portrait: ImageView by bindView(R.id.singing_opportunity_portrait)

    private val singing_opportunity_nick: TextView by bindView(R.id.singing_opportunity_nick)

    private var viewModel: SingingViewModel? = null

    /**
     * Null until the first non-null notify arrives, so the first removeObservers call on it does
     * nothing.
     */
    private var userInfoLiveData: LiveData<UserInfo>? = null

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ModelProvider.getModel(
            attachedActivity,
            SingingViewModel::class.java
        )
        // Observed with the fragment as lifecycle owner. A null notify is ignored and leaves the
        // current portrait, nick and result image on screen.
        viewModel?.computeResultLiveData?.observe(this, object : Observer<SRSingerSongComputeNotify> {
            override fun onChanged(o: SRSingerSongComputeNotify?) {
                updateNotify(o)
            }

            fun updateNotify(notify: SRSingerSongComputeNotify?) {
                if (notify != null) {
                    // The previous user-info observer is removed before one is added for the
                    // new uid, so only the latest notify's info updates the portrait and nick.
                    userInfoLiveData?.removeObservers(this@SongComputeResultFragment)
                    val userInfoLD = Transfer.getHub(IPersonal::class.java).getUserInfoLD(notify.uid)
                    userInfoLiveData = userInfoLD
                    userInfoLD
                        .observe(this@SongComputeResultFragment, object : Observer<UserInfo> {
                            override fun onChanged(o: UserInfo?) {
                                updateUserInfo(o)
                            }

                            // Runs on each user-info emission. A null userInfo leaves the previous
                            // portrait and nick in place.
                            fun updateUserInfo(userInfo: UserInfo?) {
                                if (userInfo != null) {
                                    Images.with(this@SongComputeResultFragment).load(userInfo.portrait)
                                        .into(singing_opportunity_portrait)
                                    singing_opportunity_nick.text = userInfo.nickname

                                    // The listener is replaced on every emission, so a click opens
                                    // the info card for the uid carried by the latest UserInfo.
                                    singing_opportunity_portrait.setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(clickedView: View?) {

                                            Transfer.getHub(ISingingDialog::class.java).getSinglePersonInfoCardDialog(userInfo.uid, this@SongComputeResultFragment)
                                        }
                                    })



                                }
                            }
                        })
                    // The status is handled right after the user-info observer is registered,
                    // without waiting for user info, so the result image can appear before the
                    // portrait and nick.
                    val status = notify.songComputeStatus
                    // A status matching none of the three branches leaves the result image
                    // unchanged, though the user info is still reloaded.
                    when(status) {
                        SRESongComputeStatus.SONG_COMPUTE_SUCCESS -> {
                            // center the opportunity view horizontally in the root
                            val set = ConstraintSet()
                            set.clone(root)
                            // In ConstraintSet, 1, 2 and 0 are LEFT, RIGHT and PARENT_ID, so these
                            // two calls pin the view's left and right sides to the parent's.
                            set.connect(R.id.singing_opportunity, 1, 0, 1)
                            set.connect(R.id.singing_opportunity, 2, 0, 2)
                            set.applyTo(root)
                            songComputeResultImg.setImageResource(R.drawable.singing_distinguish_result_win)
                        }
                        // Applies the same constraints as the success branch and differs only in
                        // the drawable.
                        SRESongComputeStatus.SONG_COMPUTE_FAIL -> {
                            val set = ConstraintSet()
                            set.clone(root)
                            set.connect(R.id.singing_opportunity, 1, 0, 1)
                            set.connect(R.id.singing_opportunity, 2, 0, 2)
                            set.applyTo(root)
                            songComputeResultImg.setImageResource(R.drawable.singing_distinguish_result_lost)
                        }
                        // No ConstraintSet is applied here, so the view keeps whatever constraints
                        // it last had, from the layout or from an earlier success or fail notify.
                        SRESongComputeStatus.SONG_COMPUTE_ALL_FAIL -> {
                            songComputeResultImg.setImageResource(R.drawable.singing_distinguish_result_all_lost)
                        }
                    }

                }
            }
        })
    }
}
