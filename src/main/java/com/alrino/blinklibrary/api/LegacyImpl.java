package com.alrino.blinklibrary.api;

/**
 * The view operations below API level 29, where the one-call bounds setter is hidden.
 */
public class LegacyImpl extends LeftTopRightBottomLayout {
}
