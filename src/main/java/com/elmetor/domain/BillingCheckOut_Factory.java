/*
 * Creates a new BillingCheckOut on every get() from a Context, a RemoteDataSource and
 * AppPreferences, each taken from its stored provider at that moment; create() just forwards to
 * the constructor.
 */
package com.elmetor.domain;

import android.content.Context;

import com.elmetor.data.AppPreferences;
import com.elmetor.data.server.RemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillingCheckOut_Factory implements Factory<BillingCheckOut> {
    private final Provider<Context> contextProvider;
    private final Provider<AppPreferences> preferencesProvider;
    private final Provider<RemoteDataSource> remoteSourceProvider;

    /**
     * Parameter order here is context, remote source, preferences, and get() hands the values on
     * in that same order, not in the alphabetical order of the fields.
     */
    public BillingCheckOut_Factory(Provider<Context> contextProvider, Provider<RemoteDataSource> remoteSourceProvider, Provider<AppPreferences> preferencesProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert remoteSourceProvider != null;
        this.remoteSourceProvider = remoteSourceProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    @Override // javax.inject.Provider
    public BillingCheckOut get() {
        // No result is cached, so two calls give two distinct BillingCheckOut objects.
        return new BillingCheckOut(this.contextProvider.get(), this.remoteSourceProvider.get(), this.preferencesProvider.get());
    }

    public static Factory<BillingCheckOut> create(Provider<Context> contextProvider, Provider<RemoteDataSource> remoteSourceProvider, Provider<AppPreferences> preferencesProvider) {
        return new BillingCheckOut_Factory(contextProvider, remoteSourceProvider, preferencesProvider);
    }
}
