package com.duowan.makefriends.common.provider.location.data

import android.util.SparseArray

/**
 * Describe:各个省的城市
 */
data class ProvInfo (var provName: String, // 省
                     var cities: SparseArray<String>)
