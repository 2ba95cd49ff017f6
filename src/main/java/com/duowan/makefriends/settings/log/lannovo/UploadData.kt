/*
 * Immutable value pairing upload and trace ids with start and end times.
 */
package com.duowan.makefriends.settings.log.lannovo

data class UploadData(val uploadId: String, val traceId: String, val startTime: Long, val endTime: Long)
