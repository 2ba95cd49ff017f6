/*
 * Declares one Retrofit call whose address is given with each call rather than fixed in an
 * annotation.
 */
package com.duowan.makefriends.personaldata.http;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The BS2 file store's upload on the app's web API host: the form (bucket, uid, ticket, file name,
 * file) is posted to the address named by action, relative to the host; the answer is the JSON of
 * an ImageUploadStatus (code, the file's address in data, message).
 */
public interface IBs2UploadService {

    @POST
    Call<ResponseBody> uploadFile(@Url String action, @Body RequestBody body);
}
