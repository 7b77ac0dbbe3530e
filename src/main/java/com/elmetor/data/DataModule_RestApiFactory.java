/*
 * Supplies the Api returned by DataModule.restApi, feeding it an ObjectMapper and an OkHttpClient
 * taken from two providers at the moment get() runs. Each call asks the module again, so any reuse
 * of one Api instance is up to the code that holds this factory.
 */
package com.elmetor.data;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.elmetor.data.server.Api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DataModule_RestApiFactory implements Factory<Api> {
    private final Provider<OkHttpClient> clientProvider;
    private final DataModule module;
    private final Provider<ObjectMapper> mapperProvider;

    public DataModule_RestApiFactory(DataModule module, Provider<ObjectMapper> mapperProvider, Provider<OkHttpClient> clientProvider) {
        assert module != null;
        this.module = module;
        assert mapperProvider != null;
        this.mapperProvider = mapperProvider;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
    }

    @Override // javax.inject.Provider
    public Api get() {
        // The mapper is fetched before the client; a null Api from the module raises a
        // NullPointerException rather than being returned.
        return Preconditions.checkNotNull(this.module.restApi(this.mapperProvider.get(), this.clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Api> create(DataModule module, Provider<ObjectMapper> mapperProvider, Provider<OkHttpClient> clientProvider) {
        return new DataModule_RestApiFactory(module, mapperProvider, clientProvider);
    }
}
