/*
 * Opens the app's screens from anywhere. Most methods fill an Intent and pass it to the private
 * start helper, which names the target activity by class name. Others hand off to a screen's own
 * launch, join or start method, and every room join ends in one toRoom overload. Many names are
 * aliases that delegate to one real method. The login and topic-draft paths also write shared
 * state in PreLoginModel and TopicModel, and the result path needs an Activity caller.
 */
package com.duowan.makefriends.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.duowan.makefriends.common.provider.web.IWeb
import com.duowan.makefriends.engagement.EngagementMainActivity
import com.duowan.makefriends.engagement.SubChannelActivity
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.person.PersonSelectGenderActivity
import com.duowan.makefriends.prelogin.PreLoginModel
import com.duowan.makefriends.room.RoomChatActivity
import com.duowan.makefriends.topic.TopicModel
import com.duowan.makefriends.topic.data.TopicUserInfo
import com.duowan.makefriends.vl.VLApplication
import nativemap.java.Types

/**
 * Where the app's screens are opened from: one method for each way to a screen. The areas add the
 * methods that lead to their screens.
 */
object Navigator {

    /** Leaves the screen, back to the one below it. */
    fun navigateBack(activity: Activity) {
        activity.finish()
    }

    // login: the login and registration screens, and the main screen after them. The screens are
    // named by class name, so that a caller anywhere in the app doesn't need them to be built.

    private const val LOGIN_ACTIVITY = "com.duowan.makefriends.prelogin.LoginActivity"
    private const val CELLPHONE_REG_ACTIVITY = "com.duowan.makefriends.prelogin.CellPhoneRegActivity"
    private const val MAIN_ACTIVITY = "com.duowan.makefriends.main.MainActivity"

    /**
     * Starting an activity from a non-activity context, such as the application, requires
     * FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case. An activity context keeps
     * the new screen in its own task. The intent passed in is changed in place.
     */
    private fun start(context: Context, className: String, intent: Intent = Intent()) {
        // Naming the class by string within the app's own package means a wrong name fails only at
        // run time, when no activity matches.
        intent.setClassName(context.packageName, className)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * Opens the login screen; it brings the user back to the calling screen once logged in
     * (PreLoginModel.saveCurrentActivity).
     */
    fun toLogin(context: Context) {
        // Inside a channel whose sid is zero this returns at once: no login screen opens and no
        // screen is recorded.
        if (PreLoginModel.isInChannelWithZeroSid()) {
            return
        }
        // The caller's class is recorded before the login screen starts, and that record is what
        // login returns to.
        PreLoginModel.saveCurrentActivity(context.javaClass)
        PreLoginModel.setHasJumpToLogin(true)
        // CLEAR_TOP drops the screens above an existing login screen in the task instead of
        // stacking a second one.
        start(context, LOGIN_ACTIVITY, Intent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }

    fun navigateToLogin(context: Context) {
        toLogin(context)
    }

    /** Opens phone registration; passport and title are what a caller already knows, or null. */
    fun toRegister(context: Context, passport: String?, title: String?) {
        val intent = Intent()
        // Each extra is put only when it is given, so the registration screen finds it absent
        // rather than null.
        passport?.let { intent.putExtra("passport", it) }
        title?.let { intent.putExtra("title", it) }
        start(context, CELLPHONE_REG_ACTIVITY, intent)
    }

    fun navigateToRegister(context: Context, passport: String?, title: String?) {
        toRegister(context, passport, title)
    }

    /** The main screen, as the root of a new task. */
    fun toMain(context: Context) {
        // NEW_TASK together with CLEAR_TASK throws away every screen of the existing task. Back
        // from the main screen then leaves the app instead of returning to login or registration.
        start(context, MAIN_ACTIVITY, Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    fun toMainActivity(context: Context) {
        toMain(context)
    }

    fun navigateToMain(context: Context) {
        toMain(context)
    }

    /** After registration: the user picks a gender (and with it a nick and avatar). */
    fun toPerfectInfoActivity(context: Context, jumpFromRegister: Boolean) {
        PersonSelectGenderActivity.launch(context, jumpFromRegister)
    }

    private const val WEB_ACTIVITY = "com.duowan.makefriends.common.web.WebActivity"

    /**
     * A web page in the app's web screen (WebActivity, with its extras), titled by [titleRes], the
     * page reaching the app through the proxy class put in under the name [proxyMode].
     */
    fun navigateToWeb(context: Context, url: String, titleRes: Int, proxyClassName: String, proxyMode: String) {
        // The title extra is an int string-resource id, not text.
        start(context, WEB_ACTIVITY, Intent().putExtra("url", url).putExtra("title", titleRes)
                .putExtra("webActProxyName", proxyClassName).putExtra("webActProxyMode", proxyMode))
    }

    /** A web page (the registration's user agreement) in the app's web screen. */
    fun navigateWeb(context: Context, url: String, titleRes: Int) {
        // Goes through the IWeb implementation that Transfer returns, instead of starting the web
        // screen directly.
        Transfer.getImpl(IWeb::class.java).navigateWeb(context, url, titleRes)
    }

    // room: the ways into a small room. Each joins the room through RoomChatActivity.join, which
    // shows the join progress (RoomLoadingDialog) and opens the room screen once the room is joined.

    private fun roomId(sid: Long, ssid: Long): Types.SRoomId {
        // Builds the native room id from its two parts. Every sid/ssid overload below builds its
        // id here.
        val roomId = Types.SRoomId()
        roomId.sid = sid
        roomId.ssid = ssid
        return roomId
    }

    /**
     * JvmOverloads also gives Java callers a three-argument form that uses the normal play type.
     */
    @JvmOverloads
    fun toRoom(context: Context, roomId: Types.SRoomId?, portrait: String?, playType: Types.TPlayType = Types.TPlayType.EPlayTypeNormal) {
        // The empty string and false are fixed for every way in. Because every room join reaches
        // this call, this is the one place where a join starts.
        RoomChatActivity.join(context, roomId, "", portrait, playType, false)
    }

    fun toRoom(context: Context, sid: Long, ssid: Long, portrait: String?) {
        toRoom(context, roomId(sid, ssid), portrait)
    }

    fun toRoom(context: Context, sid: Long, ssid: Long, name: String?, portrait: String?) {
        toRoom(context, roomId(sid, ssid), portrait)
    }

    /** Without a room (sid null) it goes back to the room the user is in. */
    fun navigateToRoom(context: Context, sid: Long?, ssid: Long?, name: String?, portrait: String?) {
        // Both ids must be present to join; if either is null, the user goes back to the current
        // room instead. For example, sid 5 with ssid null reopens the current room.
        if (sid == null || ssid == null) {
            toSmallRoom(context)
        } else {
            toRoom(context, roomId(sid, ssid), portrait)
        }
    }

    fun navigateToRoom(context: Context, sid: Long, ssid: Long, portrait: String?) {
        toRoom(context, roomId(sid, ssid), portrait)
    }

    fun navigateToRoom(context: Context, roomId: Types.SRoomId?, portrait: String?) {
        toRoom(context, roomId, portrait)
    }

    fun enterRoom(context: Context, sid: Long, ssid: Long, name: String?) {
        // The join is passed a null portrait.
        toRoom(context, roomId(sid, ssid), null)
    }

    fun enterRoom(context: Context, roomId: Types.SRoomId?, portrait: String?) {
        toRoom(context, roomId, portrait)
    }

    fun gotoRoom(context: Context, roomId: Types.SRoomId?, portrait: String?) {
        toRoom(context, roomId, portrait)
    }

    fun openRoom(context: Context, sid: Long, ssid: Long, portrait: String?) {
        toRoom(context, roomId(sid, ssid), portrait)
    }

    /** Back to the screen of the room the user is in. */
    fun toSmallRoom(context: Context?) {
        if (context != null) {
            RoomChatActivity.launch(context)
        }
    }

    /** The info of the room the user is in (name, topic, place, introduction, label), edited by its owner or a manager. */
    fun openRoomInfo(context: Context) {
        start(context, "com.duowan.makefriends.room.EditInfoActivity")
    }

    /**
     * A null context does nothing. Otherwise the nullable ids follow navigateToRoom's rule.
     */
    fun toRoomEntry(context: Context?, sid: Long?, ssid: Long?, name: String?, portrait: String?) {
        if (context != null) {
            navigateToRoom(context, sid, ssid, name, portrait)
        }
    }

    // person: the profile's album, the wallet screens (recharge, chest, white crystals, package,
    // activities) and the payment page. Named by class name, as above.

    @JvmField
    val instance: Navigator = this

    /**
     * The person screens share this package prefix, and each method appends its screen's class
     * name.
     */
    private const val PERSON = "com.duowan.makefriends.person."

    fun toPhotoAlbum(context: Context, uid: Long) {
        // uid is put as a long extra and picks whose album opens.
        start(context, PERSON + "NewPersonAlbumActivity", Intent().putExtra("uid", uid))
    }

    fun navigateToPhotoAlbum(context: Context, uid: Long) {
        toPhotoAlbum(context, uid)
    }

    fun toRecharge(context: Context) {
        start(context, PERSON + "PersonRechargeActivity")
    }

    fun toPurpleCrystalPage(context: Context) {
        // The purple-crystal entry reuses the recharge screen.
        toRecharge(context)
    }

    /** The search for a small room by its id. */
    fun toSearch(context: Context) {
        com.duowan.makefriends.main.SearchChannelActivity.start(context)
    }

    fun toChest(context: Context) {
        start(context, PERSON + "PersonChestActivity")
    }

    /** A visitor's way to the chest: the login screen first, which brings them back. */
    fun toChestPreLogin(context: Context) {
        // Nothing about the chest is carried over. toLogin records only the calling screen, and
        // that is where login returns.
        toLogin(context)
    }

    fun toWhiteCrystal(context: Context) {
        start(context, PERSON + "PersonGetWhiteCrystalTimingActivity")
    }

    fun toWhiteCrystalPage(context: Context) {
        toWhiteCrystal(context)
    }

    fun toMyPackage(context: Context) {
        start(context, PERSON + "PersonPackageActivity")
    }

    fun toMoreActivities(context: Context) {
        start(context, PERSON + "PersonActActivity")
    }

    /** A web page in the app's web screen, titled by the string title (0: the page's own). */
    @JvmOverloads
    fun toWebPage(context: Context, url: String?, title: Int = 0) {
        // isNullOrEmpty catches both null and empty text, so neither opens anything. The default
        // title of 0 leaves the heading to the page.
        if (url.isNullOrEmpty()) {
            return
        }
        start(context, "com.duowan.makefriends.common.web.WebActivity", Intent().putExtra("url", url).putExtra("title", title))
    }

    /** The payment page of a recharge order, in the browser. */
    fun toPayPage(context: Context, url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        // ACTION_VIEW lets any app that handles the link answer. The new-task rule is repeated
        // here because start always sets a class name and so cannot send an implicit intent.
        val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url))
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    fun toZhiFuBaoPay(context: Context, url: String?) {
        toPayPage(context, url)
    }

    // rank: the rank boards, and the first-charge offer (a web page). Named by class name, as above.

    fun toRank(context: Context) {
        start(context, "com.duowan.makefriends.rank.RankActivity")
    }

    /** The first-charge offer page at url. */
    fun toFirstCharge(context: Context, url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        // Unlike toWebPage, no title extra is put, so the web screen finds none.
        start(context, "com.duowan.makefriends.common.web.WebActivity", Intent().putExtra("url", url))
    }

    // gang and random match: the gang-up game room that a match found, and the random match lobby.

    /** The game room that a gang-up match found; the game's loading picture shows while it joins. */
    fun toGangUpGameRoom(context: Context, gameId: Long, roomId: Types.SRoomId?, loadingPictureUrl: String?) {
        // The matched room is joined through toRoom like any other room, with the loading picture
        // passed as the portrait.
        toRoom(context, roomId, loadingPictureUrl)
    }

    /** The match profile's set-up, answered to the random match screen with requestCode. */
    fun navigateForResult(context: Context, requestCode: Int) {
        val intent = Intent()
        // Built without start because the answer needs startActivityForResult. The cast requires
        // an Activity context, and any other context throws ClassCastException.
        intent.setClassName(context.packageName, "com.duowan.makefriends.randommatch.RandomMatchUserSettingActivity")
        (context as Activity).startActivityForResult(intent, requestCode)
    }

    fun toRandomMatch(context: Context?) {
        if (context != null) {
            start(context, "com.duowan.makefriends.randommatch.RandomMatchActivity")
        }
    }

    // engagement: the live stage of a dating channel, its users and its sub-channels.

    /** Joins the dating channel sid/ssid; its stage opens once the join is answered. */
    fun toChannel(context: Context, sid: Long, ssid: Long, title: String?, logo: String?) {
        // EngagementMainActivity.enterChannel gets the title and logo exactly as given.
        EngagementMainActivity.enterChannel(context, sid, ssid, title, logo)
    }

    /** The stage of the dating channel the user is in. */
    fun toEngagement(context: Context) {
        start(context, "com.duowan.makefriends.engagement.EngagementMainActivity")
    }

    /** The sub-channels of the dating channel the user is in. */
    fun toChannelInfo(context: Context) {
        SubChannelActivity.launch(context)
    }

    /** The users of the dating channel; count is the online count known so far, -1 when none. */
    fun toChannelUsers(context: Context, count: Long) {
        // count is put as a long extra, so the receiving screen must read it as a long.
        start(context, "com.duowan.makefriends.engagement.ChannelUserListActivity", Intent().putExtra("count", count))
    }

    fun toLoginPage(context: Context) {
        toLogin(context)
    }

    // topics: a feed's detail, the feeds of a tag, the hot tags, and the new picture feed or vote
    // (started with the tag that it is posted in, or null).

    private const val TOPIC = "com.duowan.makefriends.topic."

    /** A feed's detail and comments; showIme opens the comment input at once. */
    fun toTopicInfo(context: Context, feedId: Long, info: TopicUserInfo?, showIme: Boolean) {
        // info may be null, while feedId and showIme are always put in.
        start(context, TOPIC + "TopicInfoActivity", Intent().putExtra("topicUserInfo", info)
                .putExtra("feedId", feedId).putExtra("showIme", showIme))
    }

    fun toTopicDetail(context: Context, feedId: Long, info: TopicUserInfo?, showIme: Boolean) {
        toTopicInfo(context, feedId, info, showIme)
    }

    fun navigateToTopicDetail(context: Context, feedId: Long, info: TopicUserInfo?, showIme: Boolean) {
        toTopicInfo(context, feedId, info, showIme)
    }

    /** The topic screen: the topic page (all, hot and friends' feeds) on its own. */
    fun toTopic(context: Context) {
        start(context, TOPIC + "TopicActivity")
    }

    /** The feeds of a tag. */
    fun toTopic(context: Context, tag: TopicUserInfo.Tag?) {
        // Passing a tag, even a null one, selects this overload and the tag's list screen rather
        // than the topic page.
        start(context, TOPIC + "TopicCardListActivity", Intent().putExtra("topic_tag", tag))
    }

    fun toTagTopics(context: Context, tag: TopicUserInfo.Tag?) {
        toTopic(context, tag)
    }

    fun toTopicTag(context: Context, tag: TopicUserInfo.Tag?) {
        toTopic(context, tag)
    }

    fun navigateToTopicTag(context: Context, tag: TopicUserInfo.Tag?) {
        toTopic(context, tag)
    }

    fun toTopicFeeds(context: Context, tag: TopicUserInfo.Tag?) {
        toTopic(context, tag)
    }

    /** All the hot tags. */
    fun toMoreTopics(context: Context) {
        start(context, "com.duowan.makefriends.main.HotTopicActivity")
    }

    /**
     * A new picture feed, posted in tag when one is given: the screen writes the draft that
     * TopicModel holds (getTopicUserInfo) and drops it when it closes.
     */
    fun toCreateTopic(context: Context, tag: TopicUserInfo.Tag?) {
        // The new draft is handed to TopicModel before the screen starts, so it is in place when
        // the screen first reads it.
        val draft = TopicUserInfo()
        if (tag != null) {
            // The draft's tag list holds just the given tag. Without a tag, the draft keeps
            // TopicUserInfo's own default.
            draft.tag = arrayListOf(tag)
        }
        VLApplication.instance().getModel(TopicModel::class.java).setTopicUserInfo(draft)
        // extraTopic tells the screen only whether a tag was given; the tag itself travels in the
        // draft.
        start(context, TOPIC + "TopicCreatePicActivity", Intent().putExtra("extraTopic", tag != null))
    }

    fun navigateToCreateTopic(context: Context, tag: TopicUserInfo.Tag?) {
        toCreateTopic(context, tag)
    }

    fun toPublishFeed(context: Context, tag: TopicUserInfo.Tag?) {
        toCreateTopic(context, tag)
    }

    /** A new vote, posted in tag when one is given. */
    fun toCreateVoteTopic(context: Context, tag: TopicUserInfo.Tag?) {
        // Unlike the picture feed, the vote gets its tag directly as an extra, and no draft is set
        // in TopicModel.
        start(context, "com.duowan.makefriends.vote.VoteCreateActivity", Intent().putExtra("voteTag", tag))
    }

    fun navigateToCreateVote(context: Context, tag: TopicUserInfo.Tag?) {
        toCreateVoteTopic(context, tag)
    }

    // discover: the night zone's messages, and the users near me (NearbyActivity).

    fun toNightList(context: Context) {
        start(context, "com.duowan.makefriends.room.NightTeaseListActivity")
    }

    fun toNearby(context: Context) {
        start(context, "com.duowan.makefriends.main.NearbyActivity")
    }

    // roomplug: the room owner's music play list, and the screen that adds local songs to it.

    /** The music play list of the room shown; the room's owner picks and plays its songs there. */
    fun navigateToPlayList(context: Context, roomInfo: Types.SRoomInfo?) {
        // Only the class is named here; the screen is started without any extra.
        start(context, "com.duowan.makefriends.room.plugin.music.ui.MusicPlayActivity")
    }

    fun navigateToMusicAdd(context: Context) {
        start(context, "com.duowan.makefriends.room.plugin.music.ui.MusicAddActivity")
    }

    // exchange: the revenue screen's ways to its wallet pages (web pages; no screen of the app
    // shows them).

    fun toWebPageWithJsProxy(context: Context, url: String, proxyClassName: String, proxyMode: String) {
        // Passes title 0, the same default that toWebPage uses.
        navigateToWeb(context, url, 0, proxyClassName, proxyMode)
    }

    /** Red diamonds exchanged for diamonds. */
    fun toExchangeDiamonds(context: Context) {
        // Both wallet pages are fixed web addresses on one host that differ only in the route
        // after the hash. They open through toWebPage with the default title.
        toWebPage(context, "https://web.wallet.example/instant_cash_withdrawals/index.html#/exchange_diamonds")
    }

    /** The gifts that red diamonds can be exchanged for. */
    fun toGiftExchangeList(context: Context) {
        toWebPage(context, "https://web.wallet.example/instant_cash_withdrawals/index.html#/gift_exchange_list")
    }

    /** All anchors, from the home page's anchor panel. */
    fun toAnchorList(context: Context) {
        // Hands off to the screen's own start method.
        com.duowan.makefriends.main.AnchorListActivity.start(context)
    }

    /** The lives of one home-page tab, under a banner of its cover and description. */
    fun toTabDetail(context: Context, tabId: Int, tabName: String?, thumb: String?, description: String?) {
        // The tab's id, name, cover and description pass to the screen's start method as given;
        // nulls are passed through unchanged.
        com.duowan.makefriends.main.TabLiveListActivity.start(context, tabId, tabName, thumb, description)
    }
}
