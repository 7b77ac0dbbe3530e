/*
 * Builds a Billing from five inputs: a Context, a RemoteDataSource, AppPreferences, a Jackson
 * ObjectMapper and HotAnalytics, each obtained from a provider stored at construction. Nothing is
 * resolved until get(), and each get() resolves all five again and returns a fresh Billing;
 * create() is a static wrapper over the constructor.
 */
package com.elmetor.domain;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.elmetor.data.AppPreferences;
import com.elmetor.data.server.RemoteDataSource;
import com.elmetor.domain.analytics.HotAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Billing_Factory implements Factory<Billing> {
    private final Provider<HotAnalytics> analyticsProvider;
    private final Provider<Context> contextProvider;
    private final Provider<ObjectMapper> mapperProvider;
    private final Provider<AppPreferences> preferencesProvider;
    private final Provider<RemoteDataSource> remoteSourceProvider;

    /**
     * The asserts only fire with assertions enabled; otherwise the constructor accepts null
     * providers, which would then fail inside get().
     */
    public Billing_Factory(Provider<Context> contextProvider, Provider<RemoteDataSource> remoteSourceProvider, Provider<AppPreferences> preferencesProvider, Provider<ObjectMapper> mapperProvider, Provider<HotAnalytics> analyticsProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert remoteSourceProvider != null;
        this.remoteSourceProvider = remoteSourceProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert mapperProvider != null;
        this.mapperProvider = mapperProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
    }

    @Override // javax.inject.Provider
    public Billing get() {
        // Values are passed in the constructor's parameter order, with the mapper fourth and
        // analytics last; the providers are called in that same left-to-right order.
        return new Billing(this.contextProvider.get(), this.remoteSourceProvider.get(), this.preferencesProvider.get(), this.mapperProvider.get(), this.analyticsProvider.get());
    }

    public static Factory<Billing> create(Provider<Context> contextProvider, Provider<RemoteDataSource> remoteSourceProvider, Provider<AppPreferences> preferencesProvider, Provider<ObjectMapper> mapperProvider, Provider<HotAnalytics> analyticsProvider) {
        return new Billing_Factory(contextProvider, remoteSourceProvider, preferencesProvider, mapperProvider, analyticsProvider);
    }
}
