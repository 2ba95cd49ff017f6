/*
 * Runs the local user's turn in a sing room. When the singing state becomes SINGING and the latest
 * sing notification names this user with game status 5, it opens the mic with the stored audio
 * token and records an .aac file. It also starts a PCM capture for the song's duration, and a
 * main-thread countdown stops singing when that duration ends. Captured PCM that matches the
 * capture's record id goes through ACRSdk.createTexture on a background task and is sent with the
 * song id. Recorded paths are kept per song id for a later upload; joining a room clears recording
 * directories, and leaving releases the player and per-room state.
 */
package com.duowan.makefriends.singroom.api.impl

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

import com.duowan.makefriends.common.prersonaldata.IBS2FileUpload
import com.duowan.makefriends.common.provider.login.api.ILogin
import com.duowan.makefriends.common.provider.sdkmiddleware.api.IChannel
import com.duowan.makefriends.common.provider.sdkmiddleware.callback.ChannelCallbacks
import com.duowan.makefriends.common.provider.sdkmiddleware.data.IAudioFilePlayer
import com.duowan.makefriends.framework.dir.AppDir
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLogger
import com.duowan.makefriends.framework.slog.SLoggerFactory
import com.duowan.makefriends.util.FP
import com.duowan.makefriends.singroom.SingingNotification
import com.duowan.makefriends.singroom.SingingState
import com.duowan.makefriends.singroom.api.IRoomVoice
import com.duowan.makefriends.singroom.lannovo.XhSingerGameLannoVo
import com.duowan.makefriends.singroom.lannovo.data.SRSingSongNotify
import com.zallanex.hub_annotation.HubInject
import com.zallanex.taskscheduler.TaskScheduler

import net.telrira.lib.tryEx

import java.io.File

@HubInject(api = [IRoomVoice::class])
class SRRoomVoiceLogic : ChannelCallbacks.AudioCapturePcmData, SingingNotification.SingingState, IRoomVoice {

    private val logger: SLogger = SLoggerFactory.getLogger("SRRoomVoiceLogic")
    private var audioFilePlayer: IAudioFilePlayer? = null
    /**
     * True from a started recording until stopSinging; it guards stopSinging so closeMic is called
     * only after an openMic from here.
     */
    private var hasOpenMic = false
    /**
     * Without a token, tryStartSinging records nothing and only resets singStartTime.
     */
    private var audioToken: ByteArray? = null
    private var currentSongId = ""
    private var singSongNotify: SRSingSongNotify? = null
    /**
     * SystemClock.elapsedRealtime() at the last SINGING transition; the base for
     * getRemainderSingTime.
     */
    private var singStartTime: Long = 0

    /**
     * Id returned by startRecordPcm; PCM callbacks whose context differs are ignored, and -1 marks
     * that no capture has started yet.
     */
    private var recordId = -1L
    private var firstJoin = true

    /**
     * Song id to recorded file path, used by uploadSelfSingBySongId and cleared on leaving the
     * room.
     */
    private val songFileMap = mutableMapOf<String, String>()

    override fun updateSingeStart(notify: SRSingSongNotify?) {
        singSongNotify = notify
    }

    override fun getRemainderSingTime(): Long {
        val notify = singSongNotify
        if (notify != null) {
            // For example, durationTime 60000 with 15000 ms elapsed gives 45000; the result turns
            // negative once the duration has passed, and -1 means no notification is held.
            return notify.durationTime - (SystemClock.elapsedRealtime() - singStartTime)
        } else {
            return -1
        }
    }

    private val channelApi by lazy(LazyThreadSafetyMode.PUBLICATION) { Transfer.getImpl(IChannel::class.java) }

    override fun onCreate() {
        Transfer.register(this)
    }

    override fun onJoinRoom() {
        // Read before the toggle below, so this is the directory the previous room recorded into;
        // recordings in this room go to the other one, which the delete task never touches.
        val currentRecordDir = getCurrentRecordDir()

        val firstJoin = firstJoin
        TaskScheduler.a(Runnable {
            tryEx {
                // 首次进房清空并重建两个录音目录，之后只清空当前要用的目录
                if (firstJoin) {
                    File(audioRecordDirs[0]).apply {
                        deleteRecursively()
                        mkdirs()
                    }
                    File(audioRecordDirs[1]).run {
                        deleteRecursively()
                        mkdirs()
                    }
                } else {
                    File(currentRecordDir).run {
                        deleteRecursively()
                        mkdirs()
                    }
                }
            }
        })
        // Deletion runs asynchronously, so switching directories keeps new recordings out of the
        // directory being deleted.
        toggleRecordDirIndex()
        this.firstJoin = false
    }

    private var recordDirIndex = 0
    private fun toggleRecordDirIndex() {
        recordDirIndex = if (recordDirIndex == 0) 1 else 0
    }

    private val audioRecordDirs by lazy {
        arrayOf(
                "${AppDir.getBaseDir().absolutePath}/sraudio/0",
                "${AppDir.getBaseDir().absolutePath}/sraudio/1"
        )
    }

    private fun getCurrentRecordDir(): String {
        return audioRecordDirs[recordDirIndex]
    }

    override fun onLeaveRoom() {
        releaseFilePlayer()
        singSongNotify = null
        audioToken = null
        currentSongId = ""
        songFileMap.clear()

    }

    private fun releaseFilePlayer() {
        audioFilePlayer?.let {
            it.stop()
            it.close()
            it.destroy()
        }
    }

    override fun startPlayFile(filePath: String) {
        logger.info("startPlayFile $filePath")
        audioFilePlayer = channelApi.audioFilePlayer
        audioFilePlayer?.create(false)
        audioFilePlayer?.openFile(filePath)
        audioFilePlayer?.play()
        audioFilePlayer?.resume(false, null)
    }

    override fun stopPlayFile() {
        audioFilePlayer?.stop()
        audioFilePlayer?.destroy()
        audioFilePlayer = null
    }

    private val countDownHandler by lazy(LazyThreadSafetyMode.PUBLICATION) { Handler(Looper.getMainLooper()) }

    /**
     * Posted for the song's duration; it removes itself and then stops singing with uploadTexture
     * true.
     */
    private val closeMicRunnable = object : Runnable {
        override fun run() {
            countDownHandler.removeCallbacks(this)
            stopSinging(true)
        }
    }

    private fun tryStartSinging() {
        logger.info("tryStartSinging ${singSongNotify?.singUid} ${singSongNotify?.gameStatus} ${singSongNotify?.timeout}")

        val singSongNotify = singSongNotify
        if (singSongNotify != null) {
            if (singSongNotify.singUid == Transfer.getImpl(ILogin::class.java).getMyUid() && singSongNotify.gameStatus == 5) {
                if (audioToken != null) {
                    currentSongId = singSongNotify.songId
                    val createAudioFileName = createAudioFileName()
                    // The path is stored before recording starts so an upload can find it by song
                    // id; singing the same song id again replaces the path.
                    songFileMap[currentSongId] = createAudioFileName

                    channelApi.openMic(audioToken)
                    channelApi.startRecordFile(createAudioFileName)

                    // Removing before posting restarts the countdown, so repeated SINGING updates
                    // leave only one pending stop.
                    countDownHandler.removeCallbacks(closeMicRunnable)
                    countDownHandler.postDelayed(closeMicRunnable, singSongNotify.durationTime)
                    hasOpenMic = true

                    recordId = channelApi.startRecordPcm(singSongNotify.durationTime)

                }
            }
        }

        // Set even when it isn't this user's turn, so the remaining time always counts from the
        // latest SINGING update.
        singStartTime = SystemClock.elapsedRealtime()
    }

    override fun stopSinging(uploadTexture: Boolean) {
        //stopSinging 时也调用 closeMic，与 channelApi.openMic() 相抵消
        logger.info("stopSinging uploadTexture $uploadTexture hasOpenMic $hasOpenMic")
        if (hasOpenMic) {
            // The pending countdown is cancelled too, so a stop that comes early isn't repeated
            // when the duration ends.
            channelApi.stopAudioSaver()
            channelApi.closeMic()
            hasOpenMic = false
            countDownHandler.removeCallbacks(closeMicRunnable)
        }
    }


    override fun setAudioToken(token: ByteArray?) {
        audioToken = token
    }


    private fun createAudioFileName(): String {
        // Gives a path such as <base>/sraudio/1/<current millis>.aac in the active directory.
        return "${getCurrentRecordDir()}/${System.currentTimeMillis()}.aac"
    }

    override fun onAudioCapturePcmData(context: Long, data: ByteArray, offset: Int, length: Int) {
        // Only data from the capture started in tryStartSinging is handled; texture creation and
        // the send run on a TaskScheduler task instead of the capture callback.
        if (recordId == context) {
            logger.info("onAudioCapturePcmData ${data.size} , $offset $length")
            TaskScheduler.a(Runnable {
                val createTexture = ACRSdk.createTexture(data, offset, length)
                logger.info("createTexture ${createTexture != null} ${createTexture?.size}")
                XhSingerGameLannoVo.instance.sendSingerEndSingReq(currentSongId, createTexture)
            })
        }
    }

    override fun updateState(newState: Int) {
        logger.info("updateState $newState")
        // The state number is used as an ordinal: a value equal to values().size or larger becomes
        // UNKNOWN, which this code handles as a stop.
        val state = if (newState < SingingState.values().size) {
            SingingState.values()[newState]
        } else {
            SingingState.UNKNOWN
        }

        // Every state other than SINGING stops singing.
        when (state) {
            SingingState.SINGING -> tryStartSinging()
            else -> {
                stopSinging()
            }
        }
    }

    override fun uploadSelfSingBySongId(uid: Long, isUpload: Boolean, songId: String) {
        // Uploads only when asked and only for the current user's own uid; a song id without a
        // recorded path does nothing.
        if (isUpload) {
            if (uid == Transfer.getImpl(ILogin::class.java).getMyUid()) {
                val filePath = songFileMap[songId]
                logger.info("start upload file $filePath")
                if (filePath != null) {
                    Transfer.getImpl(IBS2FileUpload::class.java).uploadFileToBs2(filePath).subscribe({
                        logger.info("uploaded ${filePath} ${it.code} ${it.data}")
                        // The song is reported as uploaded only when the upload returns non-empty
                        // data; errors are only logged.
                        if (!FP.empty(it.data)) {
                            XhSingerGameLannoVo.instance.sendReportSongUploaded(songId, it.data)
                        }
                    }, {
                        logger.error("uploadSelfSingBySongId error", it)
                    })
                }


            }
        }
    }
}
