/*
 * Holds a query's SQL text and string parameters together with its DAO, a DaoAccess built from
 * that DAO, and the thread that constructed it; checkThread throws DaoRuntimeException whenever it
 * runs on any other thread.
 */
package com.alrino.blinklibrary.api;

public abstract class AbstractQuery<T> {
    public final DaoBase<T, ?> dao;
    public final DaoAccess<T> helper;
    public final String sql;
    public final String[] parameters;
    public final Thread ownerThread;

    public AbstractQuery(DaoBase<T, ?> dao, String sql, String[] parameters) {
        this.dao = dao;
        this.helper = new DaoAccess<>(dao);
        this.sql = sql;
        this.parameters = parameters;
        ownerThread = Thread.currentThread();
    }

    /**
     * Converts each element with toString() and keeps null entries null, so {5, null} becomes
     * {"5", null}; a null array throws NullPointerException.
     */
    public static String[] toStringArray(Object[] values) {
        int size = values.length;
        String[] strings = new String[size];
        for (int i = 0; i < size; i++) {
            Object object = values[i];
            if (object != null) {
                strings[i] = values[i].toString();
            } else {
                strings[i] = null;
            }
        }
        return strings;
    }

    public void checkThread() {
        if (Thread.currentThread() != ownerThread) {
            throw new DaoRuntimeException(
                    "Method may be called only in owner thread, use forCurrentThread to get an instance for this thread");
        }
    }
}
