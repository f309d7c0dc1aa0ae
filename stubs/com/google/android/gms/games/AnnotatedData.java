/*
 * Lacks isStale(), which the real AnnotatedData has.
 */
package com.google.android.gms.games;

/**
 * Stand-in for Play Games Services (AnnotatedData), not the real library: a loaded value.
 */
public final class AnnotatedData<T> {

    private final T data;

    AnnotatedData(T data) {
        this.data = data;
    }

    public T get() {
        return data;
    }
}
