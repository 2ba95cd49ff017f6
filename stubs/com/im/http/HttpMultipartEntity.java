// Stand-in for the IM cloud SDK's multipart form (the maker's IM SDK, not available): the string
// and file parts of an upload, written by Apache httpmime's multipart builder.
package com.im.http;

import org.apache.http.HttpEntity;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class HttpMultipartEntity extends AbstractHttpEntity {

    private final MultipartEntityBuilder mBuilder;
    private final ContentType mTextType;
    private HttpEntity mEntity;

    public HttpMultipartEntity(Charset charset) {
        mBuilder = MultipartEntityBuilder.create().setCharset(charset);
        mTextType = ContentType.create("text/plain", charset);
    }

    public void addStringPart(String name, String value) {
        mBuilder.addTextBody(name, value == null ? "" : value, mTextType);
        mEntity = null;
    }

    public void addFileParts(String name, String path) {
        mBuilder.addBinaryBody(name, new File(path));
        mEntity = null;
    }

    private HttpEntity entity() {
        if (mEntity == null) {
            mEntity = mBuilder.build();
            setContentType(mEntity.getContentType());
        }
        return mEntity;
    }

    @Override
    public boolean isRepeatable() {
        return entity().isRepeatable();
    }

    @Override
    public long getContentLength() {
        return entity().getContentLength();
    }

    @Override
    public org.apache.http.Header getContentType() {
        return entity().getContentType();
    }

    @Override
    public InputStream getContent() throws IOException {
        return entity().getContent();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        entity().writeTo(out);
    }

    @Override
    public boolean isStreaming() {
        return entity().isStreaming();
    }
}
