/*
 * Holds one shared instance whose log level is fixed at QUIET and is read through getLogLevel.
 */
package com.cyvodex.ad;

public final class LogConfig {
    @NotNull
    public static final LogConfig INSTANCE = new LogConfig();
    @NotNull
    public static final Logging.Level logLevel = Logging.Level.QUIET;

    private LogConfig() {
    }

    @NotNull
    public final Logging.Level getLogLevel() {
        return logLevel;
    }
}
