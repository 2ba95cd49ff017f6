package org.apache.http.entity.sharesdk.mime.content;

import java.io.IOException;
import java.io.OutputStream;

/**
 * <p>ContentBody上传时的body文件接口</p>
 */
public interface ContentBody extends ContentDescriptor {

    /**
     * Writes out data bytes from the form body to the output stream.
     * 
     * 将表单的主体的数据写到输出流
     * 
     * @param out output stream
     * @throws IOException
     */
    void writeTo(OutputStream out) throws IOException;
    
    
    /**
     * Returns the body's filename.
     * 
     * 返回body的文件名
     * 
     * @return filename
     */
    String getFilename();
    
}
