/*
 * Appends the exception's toString to the given builder, which is therefore changed, and passes
 * the result to Logger.error under the tag.
 */
package com.alrino.blinklibrary.api;

/**
 * Logs a failure as an error: the message begun by the caller, then the exception.
 */
public final class ErrorLogger {
    public static void log(Exception exception, StringBuilder message, String tag) {
        Logger.error(tag, message.append(exception).toString());
    }
}
