/*
 * Unchecked, so DAO failures pass through methods without throws clauses.
 */
package com.alrino.blinklibrary.api;

/**
 * Unchecked failure of a data access object or query.
 */
public class DaoRuntimeException extends RuntimeException {
    public DaoRuntimeException(String message) {
        super(message);
    }
}
