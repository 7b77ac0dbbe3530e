/*
 * Stateless enum singleton through which Dagger makes a new DictionaryDataSource, with its
 * no-argument constructor, on every get().
 */
package com.elmetor.data.db;

import dagger.internal.Factory;

public enum DictionaryDataSource_Factory implements Factory<DictionaryDataSource> {
    INSTANCE;

    @Override // javax.inject.Provider
    public DictionaryDataSource get() {
        return new DictionaryDataSource();
    }

    public static Factory<DictionaryDataSource> create() {
        return INSTANCE;
    }
}
