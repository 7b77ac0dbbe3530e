/*
 * Stateless enum singleton; each get() makes a new TopicsDataSource through its no-argument
 * constructor.
 */
package com.elmetor.data.db;

import dagger.internal.Factory;

public enum TopicsDataSource_Factory implements Factory<TopicsDataSource> {
    INSTANCE;

    @Override // javax.inject.Provider
    public TopicsDataSource get() {
        return new TopicsDataSource();
    }

    public static Factory<TopicsDataSource> create() {
        return INSTANCE;
    }
}
