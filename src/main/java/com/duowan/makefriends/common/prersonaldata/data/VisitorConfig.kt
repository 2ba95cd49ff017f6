/*
 * VisitorConfig only wraps the data; the discount price is held privately and read through
 * getDiscountPrice().
 */
package com.duowan.makefriends.common.prersonaldata.data

/**
 * The price of unlocking the recent visitors.
 */
class VisitorConfig(val data: VisitorConfigData)

/** The full price, and the lower one that applies while isDiscounted. */
class VisitorConfigData(val price: Long, val isDiscounted: Boolean, private val discountPrice: Long) {

    fun getDiscountPrice(): Long = discountPrice
}
