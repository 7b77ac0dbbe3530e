/*
 * Wraps the AppPreferences from a single provider in a new FeedPreferences each time get() is
 * called; create() forwards to the constructor.
 */
package com.elmetor.domain;

import com.elmetor.data.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedPreferences_Factory implements Factory<FeedPreferences> {
    private final Provider<AppPreferences> preferencesProvider;

    public FeedPreferences_Factory(Provider<AppPreferences> preferencesProvider) {
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    @Override // javax.inject.Provider
    public FeedPreferences get() {
        // The provider is consulted on every call, so whether instances share one AppPreferences
        // depends on that provider.
        return new FeedPreferences(this.preferencesProvider.get());
    }

    public static Factory<FeedPreferences> create(Provider<AppPreferences> preferencesProvider) {
        return new FeedPreferences_Factory(preferencesProvider);
    }
}
