package com.duowan.makefriends.common.appdir.api

import com.duowan.makefriends.common.provider.ICoreApi
import java.io.File

/**
 * The app's folders on external storage: the root and its log folders (app, SDK, UDB and audio).
 */
interface IAppDirApi : ICoreApi {

    fun getRootDir(): String

    fun getLogDir(): String

    fun getSdkLogDir(): File

    fun getUdbSdkLogDir(): File

    fun getAudioSdkLogDir(): File
}
