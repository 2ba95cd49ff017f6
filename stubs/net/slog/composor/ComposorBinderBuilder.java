/*
 * Stand-in for the maker's composor log library (net.slog, not served): a(dispatcher) adds an
 * output, a(level) sets the lowest level kept, a() makes the binder whose loggers send each record
 * to every output.
 */
package net.slog.composor;

import com.duowan.makefriends.framework.slog.ILoggerFactory;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.framework.slog.SLogBinder;

import java.util.ArrayList;
import java.util.List;

public class ComposorBinderBuilder {

    private final List<LogDispatcher> dispatchers = new ArrayList<LogDispatcher>();
    private LogLevel level = LogLevel.Verbose;

    public ComposorBinderBuilder a(LogDispatcher dispatcher) {
        dispatchers.add(dispatcher);
        return this;
    }

    public ComposorBinderBuilder a(LogLevel level) {
        this.level = level;
        return this;
    }

    public Object a() {
        return new Binder(new ArrayList<LogDispatcher>(dispatchers), level);
    }

    private static final class Binder implements SLogBinder, ILoggerFactory {
        private final List<LogDispatcher> dispatchers;
        private final LogLevel level;

        Binder(List<LogDispatcher> dispatchers, LogLevel level) {
            this.dispatchers = dispatchers;
            this.level = level;
        }

        @Override
        public ILoggerFactory getILoggerFactory() {
            return this;
        }

        @Override
        public SLogBindLogger getLogger(Class clazz) {
            return new Logger(clazz.getSimpleName());
        }

        @Override
        public SLogBindLogger getLogger(String name) {
            return new Logger(name);
        }

        private final class Logger implements SLogBindLogger {
            private final String name;

            Logger(String name) {
                this.name = name;
            }

            private void log(LogLevel recordLevel, String tag, String msg, Throwable error, Object... values) {
                if (recordLevel.ordinal() < level.ordinal()) {
                    return;
                }
                String message = SLog.format(msg, values);
                Throwable thrown = error != null ? error : SLog.throwableOf(values);
                for (LogDispatcher dispatcher : dispatchers) {
                    dispatcher.dispatch(recordLevel, tag, message, thrown);
                }
            }

            @Override
            public void verbose(String msg, Object... values) {
                log(LogLevel.Verbose, name, msg, null, values);
            }

            @Override
            public void debug(String msg, Object... values) {
                log(LogLevel.Debug, name, msg, null, values);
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
            public void debug(String tag, String msg, Object... values) {
                log(LogLevel.Debug, tag, msg, null, values);
            }

            @Override
            public void info(String tag, String msg, Object... values) {
                log(LogLevel.Info, tag, msg, null, values);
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
            public void error(String tag, String msg, Throwable e, Object... values) {
                log(LogLevel.Error, tag, msg, e, values);
            }

            @Override
            public boolean isTraceEnable() {
                return level.ordinal() <= LogLevel.Verbose.ordinal();
            }

            @Override
            public boolean isDebugEnable() {
                return level.ordinal() <= LogLevel.Debug.ordinal();
            }

            @Override
            public boolean isInfoEnable() {
                return level.ordinal() <= LogLevel.Info.ordinal();
            }

            @Override
            public void flush() {
            }
        }
    }
}
