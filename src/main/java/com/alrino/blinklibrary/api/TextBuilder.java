package com.alrino.blinklibrary.api;

/**
 * Starts a message with the given prefix, for callers that append to it.
 */
public final class TextBuilder {
    public static StringBuilder of(String prefix) {
        return new StringBuilder(prefix);
    }
}
