/*
 * Singleton java.util.logging Handler that hands each published record to LogDispatcher.INSTANCE.
 * It passes the logger name, a priority from LogPriority.mapPriority, the message and the thrown
 * exception. close and flush are empty, because nothing is held between calls.
 */
package com.cyvodex.ad;

import java.util.logging.Handler;
import java.util.logging.LogRecord;

public final class ForwardingLogHandler extends Handler {
    @NonNull
    public static final ForwardingLogHandler INSTANCE = new ForwardingLogHandler();

    private ForwardingLogHandler() {
    }

    @Override
    public void close() {
    }

    @Override
    public void flush() {
    }

    @Override
    public void publish(@NonNull LogRecord record) {
        Intrinsics.checkNotNullParameter(record, "record");
        LogDispatcher dispatcher = LogDispatcher.INSTANCE;
        String loggerName = record.getLoggerName();
        // A record whose logger name or message is null makes these checks throw, so it is never
        // dispatched. The raw message is sent with no parameter substitution.
        Intrinsics.checkNotNullExpressionValue(loggerName, "record.loggerName");
        int prio = LogPriority.mapPriority(record);
        String message = record.getMessage();
        Intrinsics.checkNotNullExpressionValue(message, "record.message");
        dispatcher.log(loggerName, prio, message, record.getThrown());
    }
}
