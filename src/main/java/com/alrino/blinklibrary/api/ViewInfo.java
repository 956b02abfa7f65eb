package com.alrino.blinklibrary.api;

/**
 * What is recorded about a view in a {@link ViewCache}.
 */
public class ViewInfo {
}
