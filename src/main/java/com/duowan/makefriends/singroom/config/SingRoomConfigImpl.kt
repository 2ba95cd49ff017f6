/*
 * Fetches the "SingingRoomLabels" remote config as SingingRoomBossData and spreads its fields over
 * separate LiveData holders: quick replies, match tips, and one ranking text picked at random from
 * the fetched list. getSingRoomLabels is the single fetch path. getRunkingText and getMatchTips
 * call it only while their data is still missing; otherwise they return their cached holder.
 * runkingTexts is the state shared between the fetch callback and getRunkingText, so each later
 * call posts a fresh random pick.
 */
package com.duowan.makefriends.singroom.config

import com.duowan.makefriends.common.provider.http.bossconfig.IBossConfig
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLog
import com.duowan.makefriends.framework.viewmodel.SafeLiveData
import com.duowan.makefriends.singroom.api.ISingRoomConfig
import com.zallanex.hub_annotation.HubInject
import io.reactivex.functions.Consumer
import java.util.Random

@HubInject(api = [ISingRoomConfig::class])
class SingRoomConfigImpl : ISingRoomConfig {

    var bossDataLive = SafeLiveData<SingingRoomBossData>()
    val quickReplyLive = SafeLiveData<List<String>>()

    private val runkingTextLive = SafeLiveData<String>()
    val matchTipsLive = SafeLiveData<List<String>>()

    var runkingTexts: MutableList<String>? = null

    override fun onCreate() {
    }

    override fun getSingRoomLabels() {
        Transfer.getHub(IBossConfig::class.java)
                .getXunhuanConfig("SingingRoomLabels", SingingRoomBossData::class.java)
                .subscribe(Consumer {
                    // A null config leaves every holder untouched. A field missing from the config
                    // likewise leaves its own holder at its previous value.
                    if(it != null) {
                        bossDataLive.value = it
                        bossDataLive.value?.quickReplyText?.let { quickReplyLive.postValue(it) }
                        bossDataLive.value?.runkingText?.let {
                            runkingTexts = it
                            refreshRunkingTexts()
                        }
                        bossDataLive.value?.matchTips?.let {
                            matchTipsLive.value = it
                        }
                        SLog.info("SingRoomConfigImpl", "get getSingRoomLabels from boss data=" + it)
                    }
                }, Consumer { SLog.error("SingRoomConfigImpl", "getSingRoomLabels fail") })
    }

    override fun getRunkingText(): SafeLiveData<String> {
        // Null means no fetch has completed yet, so a fetch starts and its callback posts the
        // first pick. Otherwise a new pick is posted, so repeated calls can show a different line.
        if(runkingTexts == null) {
            getSingRoomLabels()
        } else {
            refreshRunkingTexts()
        }
        return runkingTextLive
    }

    private fun refreshRunkingTexts() {
        runkingTexts?.let {
            try {
                // An empty list makes nextInt(0) throw; the catch logs it and nothing is posted.
                val index = Random().nextInt(it.size)
                runkingTextLive.postValue(it[index])
            } catch (e: Exception) {
                SLog.errorWithThrowable("SingRoomConfigImpl", "getRunkingText", e)
            }
        }
    }

    /**
     * This getter does not fetch, so the holder stays empty until another getter has called
     * getSingRoomLabels.
     */
    override fun getQuickReplyTexts(): SafeLiveData<List<String>> {
        return quickReplyLive
    }

    override fun getMatchTips(): SafeLiveData<List<String>> {
        if(matchTipsLive.value == null) {
            getSingRoomLabels()
        }

        return matchTipsLive
    }
}
