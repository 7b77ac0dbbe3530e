/*
 * Dagger's provider for RemoteDataSource: each get() reads the mapper, preferences and Api
 * providers in that order and passes them to a new instance.
 */
package com.elmetor.data.server;

import com.fasterxml.jackson.databind.ObjectMapper;

import com.elmetor.data.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteDataSource_Factory implements Factory<RemoteDataSource> {
    private final Provider<ObjectMapper> mapperProvider;
    private final Provider<AppPreferences> preferencesProvider;
    private final Provider<Api> apiProvider;

    /**
     * Each assert checks only when assertions are enabled; otherwise a null provider fails at the
     * first get().
     */
    public RemoteDataSource_Factory(Provider<ObjectMapper> mapperProvider, Provider<AppPreferences> preferencesProvider, Provider<Api> apiProvider) {
        assert mapperProvider != null;
        this.mapperProvider = mapperProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    @Override // javax.inject.Provider
    public RemoteDataSource get() {
        // No instance is kept here, and each new RemoteDataSource binds its configurationResponse
        // delegate to the AppPreferences handed over on that call.
        return new RemoteDataSource(this.mapperProvider.get(), this.preferencesProvider.get(), this.apiProvider.get());
    }

    public static Factory<RemoteDataSource> create(Provider<ObjectMapper> mapperProvider, Provider<AppPreferences> preferencesProvider, Provider<Api> apiProvider) {
        return new RemoteDataSource_Factory(mapperProvider, preferencesProvider, apiProvider);
    }
}
