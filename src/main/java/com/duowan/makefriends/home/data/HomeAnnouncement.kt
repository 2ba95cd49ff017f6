package com.duowan.makefriends.home.data

/**
 * The notice scrolled over the room-list home, with the page its click opens (may be empty).
 */
data class HomeAnnouncement(val text: String?, val url: String?)
