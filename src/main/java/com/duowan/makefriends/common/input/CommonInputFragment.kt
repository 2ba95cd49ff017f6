/*
 * Input fragment whose setup step only builds its views through initViews.
 */
package com.duowan.makefriends.common.input

class CommonInputFragment : BaseInputFragment() {

    override fun setup() {
        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
