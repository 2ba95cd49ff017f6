/*
 * Observer interface through which the topic list footer asks for a refresh.
 */
package com.duowan.makefriends.person.adapter

interface FooterCallback {
    fun onRefresh()
}
