/*
 * A view model for the find page that holds nothing to release.
 */
package com.duowan.makefriends.main.viewmodel

import com.duowan.makefriends.framework.viewmodel.BaseViewModel

class FindFragmentViewModel : BaseViewModel() {
    override fun onCleared() {
        // Nothing to release
    }
}
