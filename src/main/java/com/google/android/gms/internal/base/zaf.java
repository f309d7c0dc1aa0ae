/*
 * Defines one feature, version 1, and a one-element array holding it.
 */
package com.google.android.gms.internal.base;

import com.google.android.gms.common.Feature;

import unnamed.LabelTable;

/**
 * Features of the base module.
 */
public final class zaf {
    public static final Feature zaa = new Feature(LabelTable.getFeatureName(3690), 1L);
    /**
     * Holds the same object as zaa, not a separate Feature.
     */
    public static final Feature[] zab = {zaa};
}
