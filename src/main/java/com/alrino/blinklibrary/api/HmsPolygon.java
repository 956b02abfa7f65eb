/*
 * A thin holder whose delegate is fixed at construction; it adds no behaviour of its own.
 */
package com.alrino.blinklibrary.api;

/**
 * A polygon on the Huawei map over the service's polygon delegate.
 */
public class HmsPolygon {

    public final PolygonDelegate delegate;

    public HmsPolygon(PolygonDelegate delegate) {
        this.delegate = delegate;
    }
}
