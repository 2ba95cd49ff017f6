/*
 * Shows the fragment_next_song layout and adds no behaviour beyond the base singing fragment.
 */
package com.duowan.makefriends.singroom.statefragments

import com.duowan.makefriends.singroom.BaseSingingFragment
import com.duowan.makefriends.singroom.R

class NextSongFragment : BaseSingingFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_next_song
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
