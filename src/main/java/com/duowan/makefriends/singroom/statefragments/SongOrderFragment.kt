/*
 * Shows the current accompaniment's position and the total count in a font loaded from the app's
 * assets; for example, order 2 with total 10 renders "3 " and "/10 ". onViewCreated finds both
 * TextViews, styles them, and then observes accompanimentLiveData with the fragment as lifecycle
 * owner. A null emission leaves the text as it was.
 */
package com.duowan.makefriends.singroom.statefragments

import android.arch.lifecycle.Observer
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.duowan.makefriends.framework.viewmodel.ModelProvider
import com.duowan.makefriends.singroom.BaseSingingFragment
import com.duowan.makefriends.singroom.R
import com.duowan.makefriends.singroom.lannovo.data.SRAccompaniment
import com.duowan.makefriends.singroom.viewmodel.SingingViewModel

class SongOrderFragment : BaseSingingFragment() {
    override fun getLayoutId(): Int {
        return R.layout.song_order_layout
    }

    private var viewModel: SingingViewModel? = null
    private var accompaniment: SRAccompaniment? = null
    private var curSongView: TextView? = null
    private var totalSongView: TextView? =null

    /**
     * Returns null until onViewCreated has run, and the same holds for getTotalSongView.
     */
    fun getCurSongView(): TextView? {
        return curSongView
    }

    fun getTotalSongView(): TextView? {
        return totalSongView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ModelProvider.getModel(
            attachedActivity,
            SingingViewModel::class.java
        )
        curSongView = view.findViewById(R.id.cur_song)
        totalSongView = view.findViewById(R.id.total_song)
        // The same asset font goes on both views: bold italic at 36sp for the current position and
        // italic at 14sp for the total.
        val font = Typeface.createFromAsset(if (context != null) context?.getAssets() else null, "fonts/DINMittelschrift_Alternate.otf");
        curSongView?.setTypeface(font, Typeface.BOLD_ITALIC)
        curSongView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36f)
        totalSongView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        totalSongView?.setTypeface(font, Typeface.ITALIC)
        viewModel?.accompanimentLiveData?.observe(this, object : Observer<SRAccompaniment> {
            override fun onChanged(o: SRAccompaniment?) {
                updateAccompaniment(o)
            }

            fun updateAccompaniment(accompaniment: SRAccompaniment?) {
                if (accompaniment != null) {
                    this@SongOrderFragment.accompaniment = accompaniment
                    // order is shown one-based. If order is null, ?.plus yields null and the
                    // template prints "null ".
                    curSongView?.setText("${accompaniment.order?.plus(1)} ")
                    totalSongView?.setText("/${accompaniment.total} ")

                }
            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
