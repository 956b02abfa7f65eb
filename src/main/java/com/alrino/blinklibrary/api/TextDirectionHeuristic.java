/*
 * One check over the length characters of sequence that begin at start.
 */
package com.alrino.blinklibrary.api;

/**
 * Decides whether a range of text reads right to left.
 */
public interface TextDirectionHeuristic {
    boolean isRtlText(CharSequence sequence, int start, int length);
}
