/*
 * Stand-in for the composor logging library (net.slog.composor, not served): log levels, lowest
 * first.
 */
package net.slog.composor;

public enum LogLevel {
    Verbose, Debug, Info, Warn, Error
}
