/*
 * An implementer must override all three methods and cast the untyped success result itself.
 */
package lib.app.core.http.callback;

/**
 * What a web request reports: its answer on success (then onFinish), or the server's error code and
 * message (-1 and "" when nothing usable came back).
 */
public interface HttpCallback {
    void onSuccess(Object result);

    void onFinish();

    void onError(int code, String message);
}
