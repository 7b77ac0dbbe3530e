/*
 * Dagger factory held as the single INSTANCE, returned by create(); each get() builds a new
 * Navigator.
 */
package com.elmetor.presentation.base;

import dagger.internal.Factory;

public enum Navigator_Factory implements Factory<Navigator> {
    INSTANCE;

    @Override // javax.inject.Provider
    public Navigator get() {
        return new Navigator();
    }

    public static Factory<Navigator> create() {
        return INSTANCE;
    }
}
