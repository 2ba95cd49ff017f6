/*
 * Lists the log folder's files as paths, the most recently modified first. Subfolders are skipped.
 * When listFiles returns null, because the folder is missing, is not a folder or cannot be read,
 * the list is empty rather than null.
 */
package com.duowan.makefriends.log

import com.duowan.makefriends.common.appdir.api.IAppDirApi
import com.duowan.makefriends.common.log.ILogApi
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.zallanex.hub_annotation.HubInject
import java.io.File

/**
 * The log files that ComposorLog writes into the app's log folder.
 */
@HubInject(api = [ILogApi::class])
class LogApiImpl : ILogApi {

    override fun onCreate() {
    }

    override fun getCrashLogList(): List<String> {
        val files = File(Transfer.getHub(IAppDirApi::class.java).getLogDir()).listFiles() ?: return emptyList()
        return files.filter { it.isFile }.sortedByDescending { it.lastModified() }.map { it.path }
    }
}
