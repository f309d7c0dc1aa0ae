/*
 * Defines one feature, version 7, named via LabelTable.getFeatureLabel, and an array holding it.
 */
package com.google.android.gms.internal.base;

import com.google.android.gms.common.Feature;

import unnamed.LabelTable;

/**
 * Features of the base module.
 */
public final class zav {
    public static final Feature zaa = new Feature(LabelTable.getFeatureLabel(3710), 7L);
    /**
     * Holds the same object as zaa.
     */
    public static final Feature[] zab = {zaa};

}
