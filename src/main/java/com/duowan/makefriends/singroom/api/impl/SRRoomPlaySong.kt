/*
 * Downloads the songs of a joined sing room into one local folder and plays the current song's
 * file when the singing state becomes DEMO. After a successful join, each song whose URL gives a
 * non-empty suffix is queued in DownloadTask. The first queued item starts at once; the rest start
 * when it finishes or fails, or when the runnable handed to TaskScheduler runs. Finished paths are
 * kept by song id, and updateState reads them for the song set through updateCurrSongDetail.
 * Leaving the room cancels the queue, forgets the paths and removes the folder, which onCreate
 * also removes.
 */
package com.duowan.makefriends.singroom.api.impl

import com.duowan.makefriends.framework.dir.AppDir
import com.duowan.makefriends.framework.kt.DataObject4
import com.duowan.makefriends.framework.kt.substringFromLastDot
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLoggerFactory
import com.duowan.makefriends.framework.util.CContext
import com.duowan.makefriends.singroom.SingingNotification
import com.duowan.makefriends.singroom.SingingState
import com.duowan.makefriends.singroom.api.IRoomPlaySong
import com.duowan.makefriends.singroom.api.IRoomVoice
import com.duowan.makefriends.singroom.api.ISinging
import com.duowan.makefriends.singroom.lannovo.data.SRSongDetail
import com.duowan.makefriends.singroom.statis.SingRoomStatics
import com.zallanex.hub_annotation.HubInject
import com.zallanex.taskscheduler.TaskScheduler
import com.yanzhenjie.kalle.Kalle
import com.yanzhenjie.kalle.download.Callback
import java.io.File

@HubInject(api = [IRoomPlaySong::class])
class SRRoomPlaySong : SingingNotification.JoinRoomResultNotify, SingingNotification.OnLeaveRoom,
    SingingNotification.SingingState, IRoomPlaySong {

    private val logger = SLoggerFactory.getLogger("SRRoomPlaySong")

    override fun onCreate() {
        Transfer.register(this)
        // The folder is emptied right after registering, so files left over from an earlier
        // session are not reused.
        deleteDownloadDir()
    }

    private val singingLogic by lazy(LazyThreadSafetyMode.PUBLICATION) { Transfer.getHub(ISinging::class.java) }

    private val songPlayer by lazy(LazyThreadSafetyMode.PUBLICATION) { Transfer.getHub(IRoomVoice::class.java) }

    /**
     * Every song is saved in this one folder, so deleteDownloadDir removes all of them together.
     */
    private val downloadDir by lazy(LazyThreadSafetyMode.PUBLICATION) { AppDir.get().absolutePath + "/singroom/download/"}

    /**
     * Maps a song id to the path of its finished download. It is filled only in onFinish, read in
     * updateState for DEMO and cleared in onLeaveRoom.
     */
    private val downloadedPaths = mutableMapOf<String, String>()

    private val downloadTask = DownloadTask()

    /**
     * Marked volatile because it is set inside the TaskScheduler block but may be read by another
     * run of deleteDownloadDir. While it is true, an overlapping delete skips its work.
     */
    @Volatile
    private var downloadDirDeleting = false

    override fun onJoinRoomResult(success: Boolean, errorCode: Int?, errorMsg: String?) {
        if (success) {
            // Nothing is queued when there is no join info, so downloadedPaths stays empty for
            // that room.
            singingLogic.getCurrJoinSuccessInfo()?.let {
                it.songDetail.forEachIndexed { index, songDetail->
                    logger.info("download song songId ${songDetail.songId} ==> ${songDetail.downloadUrl}")
                    var suffix = songDetail.downloadUrl.substringFromLastDot("")
                    // An empty suffix skips the song, so it is never downloaded and DEMO later
                    // logs it as not downloaded.
                    if (suffix != "") {
                        // The file name is the song id followed by the suffix; for example, id
                        // "12" with suffix ".mp3" gives "12.mp3".
                        suffix = songDetail.songId + suffix
                        downloadTask.enqueue(songDetail.downloadUrl, downloadDir, suffix, object: Callback {
                            override fun onCancel() {

                            }

                            override fun onStart() {
                            }

                            override fun onEnd() {
                            }

                            override fun onFinish(path: String?) {
                                // A null path records nothing, so the song counts as not
                                // downloaded.
                                if (path != null) {
                                    logger.info("download onFinish url${index} ${songDetail.songId} -> ${songDetail.downloadUrl} -> $path")
                                    downloadedPaths[songDetail.songId] = path
                                }
                            }

                            override fun onException(e: Exception?) {
                                logger.error("download onException ${songDetail.downloadUrl}", e)
                            }
                        })
                    }
                }
                // This is called once, after every song has been enqueued, because startDownload
                // reads the queue as it stands at that moment.
                downloadTask.startDownload()
            }
        }
    }

    override fun onLeaveRoom() {
        // The folder is deleted only if at least one download finished in this room.
        if (downloadedPaths.isNotEmpty()) {
            deleteDownloadDir()
        }
        downloadedPaths.clear()
        // The queue is cancelled after the paths are cleared. Its first-item callbacks then fail
        // the round check, so onFinish no longer refills the map.
        downloadTask.cancel()
    }

    override fun updateState(newState: Int) {
        // newState is an index into SingingState's values; an index equal to or past the count
        // maps to UNKNOWN.
        val state = if (newState < SingingState.values().size) SingingState.values()[newState] else SingingState.UNKNOWN
        when (state) {
            SingingState.DEMO-> {
                currSongDetail?.let {
                    val filePath = downloadedPaths[it.songId]
                    // The file is played only if it is recorded and ends in .mp3, .wav or .aac,
                    // ignoring case.
                    if (filePath != null && (filePath.endsWith(".mp3", true) ||
                                    filePath.endsWith(".wav", true) ||
                                    filePath.endsWith(".aac", true))
                    ) {
                        val matchId = Transfer.getHub(ISinging::class.java).getMatchId()
                        SingRoomStatics.getInstance().singRoomReport.reportPlayMusic(matchId, it.songId, it.name)
                        songPlayer.startPlayFile(filePath)
                    } else {
                        logger.error("startPlayFile error ${it.songId} not downloaded")
                    }
                }
            }
            else -> {
                // Every state other than DEMO, UNKNOWN included, stops playback.
                songPlayer.stopPlayFile()
            }
        }
    }

    /**
     * Stays null until updateCurrSongDetail is called; while it is null, DEMO does nothing.
     */
    private var currSongDetail: SRSongDetail? = null

    override fun updateCurrSongDetail(songDetail: SRSongDetail) {
        currSongDetail = songDetail
    }


    private fun deleteDownloadDir() {
        logger.info("deleteDownloadDir ..")
        TaskScheduler.a {
            logger.info("delete downloadDir $downloadDir isDownloadDirDeleting $downloadDirDeleting")
            if (!downloadDirDeleting) {
                downloadDirDeleting = true
                File(downloadDir).deleteRecursively()
                downloadDirDeleting = false
                logger.info("delete downloadDir success")
            }
        }
    }

    private class DownloadTask {

        private val logger = SLoggerFactory.getLogger("DownloadTask")

        /**
         * Each entry holds, in order, url, saveDir, fileName and callback, as passed to enqueue.
         */
        private val downloadQueue = mutableListOf<DataObject4<String, String, String, Callback>>()
        /**
         * -1 marks no active round. Both cancel and the field's initial value set it.
         */
        private var startTime = -1L
        private var pendingRunnable: Runnable? = null

        fun enqueue(url: String, saveDir: String, fileName: String, callback: Callback) {
            downloadQueue.add(DataObject4(url, saveDir, fileName, callback))
        }

        fun cancel() {
            downloadQueue.clear()
            pendingRunnable?.let {
                TaskScheduler.c(it)
            }
            startTime = -1L
        }

        fun startDownload() {
            // Each call starts a new round id. curStartTime captures it so the first item's
            // callbacks can compare against the latest round.
            startTime = CContext.nextId().toLong()
            // callbacks of an older round (before cancel or a new start) are ignored
            val curStartTime = startTime

            val downOther = object : Runnable {
                // The done flag lets downOther's body run at most once, even if both the first
                // item's callback and TaskScheduler reach it.
                var done = false
                override fun run() {
                    if (!done) {
                        done = true
                        downloadQueue.forEachIndexed { index, downloadInfo ->
                            if (index != 0) {
                                logger.info("start download url${index} url ${downloadInfo.field1}")
                                Kalle.Download.a(downloadInfo.field1)
                                    .a(downloadInfo.field2)
                                    .b(downloadInfo.field3)
                                    .a(downloadInfo.field4)
                            }
                        }
                        // The queue is cleared after the others start, so a later call to
                        // downOther or cancel sees nothing left.
                        downloadQueue.clear()
                    }
                }
            }

            // With an empty queue nothing starts here, and downOther still goes to TaskScheduler
            // but has nothing to start.
            downloadQueue.getOrNull(0)?.let {
                logger.info("start download url0 url ${it.field1}")

                Kalle.Download.a(it.field1)
                    .a(it.field2)
                    .b(it.field3)
                    .a(object : Callback {
                        override fun onCancel() {
                            it.field4.onCancel()
                        }

                        override fun onStart() {
                            it.field4.onStart()
                        }

                        override fun onEnd() {
                            it.field4.onEnd()
                        }

                        override fun onFinish(path: String?) {
                            // A finish from a cancelled or replaced round is dropped, so it
                            // neither records a path nor starts the rest.
                            if (curStartTime == startTime) {
                                it.field4.onFinish(path)
                                downOther.run()
                            }
                        }

                        override fun onException(e: Exception?) {
                            if (curStartTime == startTime) {
                                it.field4.onException(e)
                                downOther.run()
                            }
                        }
                    })
            }
            // Kept so that cancel can pass the same runnable back to TaskScheduler.
            pendingRunnable = downOther
            TaskScheduler.a(downOther, 5000)
        }
    }
}
