/*
 * Stand-in for the composor logging library (net.slog.composor, not served): builds the binder of
 * the app's logging front (framework.slog) whose loggers pass each record at or above the binder's
 * level to every dispatcher added. a(dispatcher) adds one, a(level) sets the level, a() builds.
 */
package net.slog.composor;

import com.duowan.makefriends.framework.slog.ILoggerFactory;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.framework.slog.SLogBinder;

import java.util.ArrayList;
import java.util.List;

public class ComposorBinderBuilder {

    private final List<LogDispatcher> dispatchers = new ArrayList<>();
    private LogLevel level = LogLevel.Verbose;

    public ComposorBinderBuilder a(LogDispatcher dispatcher) {
        dispatchers.add(dispatcher);
        return this;
    }

    public ComposorBinderBuilder a(LogLevel level) {
        this.level = level;
        return this;
    }

    public SLogBinder a() {
        final List<LogDispatcher> outputs = new ArrayList<>(dispatchers);
        final LogLevel minLevel = level;
        final ILoggerFactory factory = new ILoggerFactory() {
            @Override
            public SLogBinder.SLogBindLogger getLogger(Class clazz) {
                return new ComposedLogger(clazz.getSimpleName(), outputs, minLevel);
            }

            @Override
            public SLogBinder.SLogBindLogger getLogger(String name) {
                return new ComposedLogger(name, outputs, minLevel);
            }
        };
        return new SLogBinder() {
            @Override
            public ILoggerFactory getILoggerFactory() {
                return factory;
            }
        };
    }

    static final class ComposedLogger implements SLogBinder.SLogBindLogger {
        private final String name;
        private final List<LogDispatcher> outputs;
        private final LogLevel minLevel;

        ComposedLogger(String name, List<LogDispatcher> outputs, LogLevel minLevel) {
            this.name = name;
            this.outputs = outputs;
            this.minLevel = minLevel;
        }

        private void log(LogLevel level, String tag, String msg, Throwable throwable, Object... values) {
            if (level.ordinal() < minLevel.ordinal()) {
                return;
            }
            String text = SLog.format(msg, values);
            Throwable error = throwable != null ? throwable : SLog.throwableOf(values);
            for (LogDispatcher output : outputs) {
                output.dispatch(level, tag, text, error);
            }
        }

        @Override
        public void verbose(String msg, Object... values) {
            log(LogLevel.Verbose, name, msg, null, values);
        }

        @Override
        public void info(String msg, Object... values) {
            log(LogLevel.Info, name, msg, null, values);
        }

        @Override
        public void warn(String msg, Object... values) {
            log(LogLevel.Warn, name, msg, null, values);
        }

        @Override
        public void debug(String msg, Object... values) {
            log(LogLevel.Debug, name, msg, null, values);
        }

        @Override
        public void error(String msg, Object... values) {
            log(LogLevel.Error, name, msg, null, values);
        }

        @Override
        public void error(String msg, Throwable e, Object... values) {
            log(LogLevel.Error, name, msg, e, values);
        }

        @Override
        public void verbose(String tag, String msg, Object... values) {
            log(LogLevel.Verbose, tag, msg, null, values);
        }

        @Override
        public void info(String tag, String msg, Object... values) {
            log(LogLevel.Info, tag, msg, null, values);
        }

        @Override
        public void debug(String tag, String msg, Object... values) {
            log(LogLevel.Debug, tag, msg, null, values);
        }

        @Override
        public void warn(String tag, String msg, Object... values) {
            log(LogLevel.Warn, tag, msg, null, values);
        }

        @Override
        public void error(String tag, String msg, Object... values) {
            log(LogLevel.Error, tag, msg, null, values);
        }

        @Override
        public void error(String tag, String msg, Throwable throwable, Object... values) {
            log(LogLevel.Error, tag, msg, throwable, values);
        }

        @Override
        public boolean isTraceEnable() {
            return minLevel.ordinal() <= LogLevel.Verbose.ordinal();
        }

        @Override
        public boolean isDebugEnable() {
            return minLevel.ordinal() <= LogLevel.Debug.ordinal();
        }

        @Override
        public boolean isInfoEnable() {
            return minLevel.ordinal() <= LogLevel.Info.ordinal();
        }

        @Override
        public void flush() {
        }
    }
}
