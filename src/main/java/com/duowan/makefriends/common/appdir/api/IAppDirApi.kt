/*
 * Declares the folder service that callers fetch through Transfer.getHub; the root and log folders
 * come back as path strings and the three SDK log folders as File objects.
 */
package com.duowan.makefriends.common.appdir.api

import com.zallanex.hub.IHub
import java.io.File

/**
 * The app's folders on external storage: root, logs and the SDKs' logs.
 */
interface IAppDirApi : IHub {

    fun getRootDir(): String

    fun getLogDir(): String

    fun getSdkLogDir(): File

    fun getUdbSdkLogDir(): File

    fun getAudioSdkLogDir(): File
}
