/*
 * Callback contract handed a URL, a success flag, downloaded bytes and a file name.
 */
package com.duowan.makefriends.http;

import java.nio.ByteBuffer;

public abstract class HttpResponse
{
    public abstract void onDownload(String url, boolean success, ByteBuffer buffer, String fileName);
}
