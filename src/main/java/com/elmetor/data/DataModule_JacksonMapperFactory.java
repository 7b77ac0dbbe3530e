/*
 * Supplies the JacksonConverterFactory built by DataModule.jacksonMapper(), calling that method
 * again on every get() instead of caching the result.
 */
package com.elmetor.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.converter.jackson.JacksonConverterFactory;

public final class DataModule_JacksonMapperFactory implements Factory<JacksonConverterFactory> {
    private final DataModule module;

    public DataModule_JacksonMapperFactory(DataModule module) {
        assert module != null;
        this.module = module;
    }

    @Override // javax.inject.Provider
    public JacksonConverterFactory get() {
        // A null from the module is turned into a NullPointerException carrying this message, so
        // callers never receive null.
        return Preconditions.checkNotNull(this.module.jacksonMapper(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<JacksonConverterFactory> create(DataModule module) {
        return new DataModule_JacksonMapperFactory(module);
    }
}
