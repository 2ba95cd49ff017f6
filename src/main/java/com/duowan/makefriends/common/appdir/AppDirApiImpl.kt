/*
 * Supplies the app's directory paths under external storage: a root folder, a log folder inside
 * it, and sdk, udb and audio log folders nested below that. It only builds paths and never creates
 * the directories.
 */
package com.duowan.makefriends.common.appdir

import android.os.Environment
import com.duowan.makefriends.common.appdir.api.IAppDirApi
import com.zallanex.hub_annotation.HubInject
import java.io.File

@HubInject(api = [IAppDirApi::class])
class AppDirApiImpl: IAppDirApi {

    private val appFolderName = "yyxunhuan"

    private val logDirPath  by lazy {
        resolvePath("log")
    }

    /**
     * Reading logDirPath here forces its lazy value while the object is being constructed.
     */
    private val sdkLogDir = File(logDirPath, "sdk")

    private val udbSdkLogDir = File(sdkLogDir, "udb")

    private val audioSdkLogDir = File(sdkLogDir, "audio")

    override fun onCreate() {

    }



    //根目录：外部存储下的应用目录
    override fun getRootDir(): String {
        val sd = Environment.getExternalStorageDirectory()
        return sd.absolutePath+File.separator+appFolderName
    }

    override fun getLogDir(): String {
        return logDirPath
    }

    override fun getSdkLogDir(): File {
        return sdkLogDir
    }

    override fun getUdbSdkLogDir(): File {
        return udbSdkLogDir
    }

    override fun getAudioSdkLogDir(): File {
        return audioSdkLogDir
    }

    private fun resolvePath(addpath:String):String {
        // For "log" this gives <external storage>/yyxunhuan/log.
        return getRootDir()+File.separator+addpath
    }


}
