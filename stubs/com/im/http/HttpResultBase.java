// Stand-in for the IM cloud SDK's HTTP result base (the maker's IM SDK, not available): the
// outcome of an upload or download with its status code and url.
package com.im.http;

public class HttpResultBase {

    public enum Result {
        Success, Token_InVailid, Fail_InvalidContent, Fail_Exception, Fail_Server, Fail_Unknown, No_Content
    }

    public Result mResult = Result.Fail_Unknown;
    public int mStatusCode;
    public String mUrl;
    public Object mContextObject;
    public Exception mException;
}
