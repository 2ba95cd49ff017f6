package lib.service.core.internal.profile;

import android.content.Context;
import android.util.Log;

import com.yy.platform.baseservice.profile.LogProfile;
import com.yy.platform.baseservice.profile.ServiceProfileFactory;

/**
 * Stand-in for the service SDK's default settings (not available): logs under the app's files
 * folder (LOG_DIR), no logcat copy, and no test server.
 */
public class DefaultProfileFactory implements ServiceProfileFactory {
    public static final String LOG_DIR = "/yyservicesdk/logs";

    private final Context context;

    public DefaultProfileFactory(Context context) {
        this.context = context;
    }

    @Override
    public LogProfile logProfile() {
        return new LogProfile() {
            @Override
            public ILog getLog() {
                return null;
            }

            @Override
            public String logPath() {
                return context.getFilesDir().getAbsolutePath() + LOG_DIR;
            }

            @Override
            public boolean isLogCat() {
                return false;
            }
        };
    }

    @Override
    public ChannelProfile channelProfile() {
        return null;
    }

    /** The SDK's own logger: logcat, unless told to stay quiet. */
    public static class DefaultLog implements LogProfile.ILog {
        private final boolean logCat;

        public DefaultLog() {
            this(true);
        }

        public DefaultLog(boolean logCat) {
            this.logCat = logCat;
        }

        @Override
        public void outputLog(String msg) {
            if (logCat) {
                Log.i("YYSDK_S", msg);
            }
        }
    }
}
