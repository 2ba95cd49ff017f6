/*
 * Callers subscribe to the returned Observable for upload statuses; a status counts as a success
 * only when its code is 0.
 */
package com.duowan.makefriends.common.prersonaldata;

import com.duowan.makefriends.common.prersonaldata.data.ImageUploadStatus;
import com.duowan.makefriends.common.provider.ICoreApi;

import io.reactivex.Observable;

/**
 * Uploads a file to the BS2 file store; the status carries the file's address there.
 */
public interface IBS2FileUpload extends ICoreApi {
    Observable<ImageUploadStatus> uploadFileToBs2(String filePath);
}
