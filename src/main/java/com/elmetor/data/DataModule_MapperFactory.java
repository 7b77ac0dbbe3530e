/*
 * Dagger's provider for the Jackson ObjectMapper, taken from DataModule.mapper with no inputs.
 */
package com.elmetor.data;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_MapperFactory implements Factory<ObjectMapper> {
    private final DataModule module;

    public DataModule_MapperFactory(DataModule module) {
        assert module != null;
        this.module = module;
    }

    @Override // javax.inject.Provider
    public ObjectMapper get() {
        // Called on every get(), with nothing cached here; a null result becomes a
        // NullPointerException.
        return Preconditions.checkNotNull(this.module.mapper(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ObjectMapper> create(DataModule module) {
        return new DataModule_MapperFactory(module);
    }
}
