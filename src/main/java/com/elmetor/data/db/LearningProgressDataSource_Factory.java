/*
 * Stateless enum singleton through which Dagger makes a fresh LearningProgressDataSource, using
 * its no-argument constructor, on every get() call.
 */
package com.elmetor.data.db;

import dagger.internal.Factory;

public enum LearningProgressDataSource_Factory implements Factory<LearningProgressDataSource> {
    INSTANCE;

    @Override // javax.inject.Provider
    public LearningProgressDataSource get() {
        return new LearningProgressDataSource();
    }

    public static Factory<LearningProgressDataSource> create() {
        return INSTANCE;
    }
}
