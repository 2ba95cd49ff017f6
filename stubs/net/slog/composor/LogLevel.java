/*
 * Stand-in for the maker's composor log library (net.slog, not served): log levels, lowest first.
 */
package net.slog.composor;

public enum LogLevel {
    Verbose, Debug, Info, Warn, Error
}
