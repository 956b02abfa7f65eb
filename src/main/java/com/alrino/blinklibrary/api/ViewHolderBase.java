/*
 * Empty abstract base type with no members of its own.
 */
package com.alrino.blinklibrary.api;

public abstract class ViewHolderBase {
}
