/*
 * Dagger's provider for TrainingCache: each get() constructs a new TrainingCache around the
 * AppPreferences then supplied, so separate calls yield separate caches unless the component
 * scopes this binding.
 */
package com.elmetor.domain;

import com.elmetor.data.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrainingCache_Factory implements Factory<TrainingCache> {
    private final Provider<AppPreferences> appPreferencesProvider;

    public TrainingCache_Factory(Provider<AppPreferences> appPreferencesProvider) {
        assert appPreferencesProvider != null;
        this.appPreferencesProvider = appPreferencesProvider;
    }

    @Override // javax.inject.Provider
    public TrainingCache get() {
        // The preferences provider is queried anew on each call.
        return new TrainingCache(this.appPreferencesProvider.get());
    }

    public static Factory<TrainingCache> create(Provider<AppPreferences> appPreferencesProvider) {
        return new TrainingCache_Factory(appPreferencesProvider);
    }
}
