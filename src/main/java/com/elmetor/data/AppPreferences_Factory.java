/*
 * Builds a new AppPreferences on each get() call from a Context and a SharedPreferences, both
 * pulled fresh from the two providers held since construction; create() is a static shortcut to
 * the constructor.
 */
package com.elmetor.data;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppPreferences_Factory implements Factory<AppPreferences> {
    private final Provider<Context> contextProvider;
    private final Provider<SharedPreferences> sharedPreferencesProvider;

    public AppPreferences_Factory(Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert sharedPreferencesProvider != null;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    @Override // javax.inject.Provider
    public AppPreferences get() {
        // The context provider is asked first and the shared-preferences provider second, since
        // Java evaluates arguments left to right.
        return new AppPreferences(this.contextProvider.get(), this.sharedPreferencesProvider.get());
    }

    public static Factory<AppPreferences> create(Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
        return new AppPreferences_Factory(contextProvider, sharedPreferencesProvider);
    }
}
