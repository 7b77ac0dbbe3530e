/*
 * Stateless enum singleton; each get() makes a new VisitsDataSource through its no-argument
 * constructor.
 */
package com.elmetor.data.db;

import dagger.internal.Factory;

public enum VisitsDataSource_Factory implements Factory<VisitsDataSource> {
    INSTANCE;

    @Override // javax.inject.Provider
    public VisitsDataSource get() {
        return new VisitsDataSource();
    }

    public static Factory<VisitsDataSource> create() {
        return INSTANCE;
    }
}
