/*
 * Holds a data access object for a query to read through; the key type is left open.
 */
package com.alrino.blinklibrary.api;

/**
 * Gives a query access to the data access object it reads through.
 */
public class DaoAccess<T> {
    public final DaoBase<T, ?> dao;

    public DaoAccess(DaoBase<T, ?> dao) {
        this.dao = dao;
    }
}
