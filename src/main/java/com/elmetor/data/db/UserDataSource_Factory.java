/*
 * Stateless enum singleton; each get() makes a new UserDataSource through its no-argument
 * constructor.
 */
package com.elmetor.data.db;

import dagger.internal.Factory;

public enum UserDataSource_Factory implements Factory<UserDataSource> {
    INSTANCE;

    @Override // javax.inject.Provider
    public UserDataSource get() {
        return new UserDataSource();
    }

    public static Factory<UserDataSource> create() {
        return INSTANCE;
    }
}
