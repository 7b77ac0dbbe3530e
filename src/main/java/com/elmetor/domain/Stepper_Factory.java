/*
 * Dagger's provider for Stepper: each get() builds a new Stepper from the AppPreferences its
 * provider gives at that moment, keeping no instance itself.
 */
package com.elmetor.domain;

import com.elmetor.data.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Stepper_Factory implements Factory<Stepper> {
    private final Provider<AppPreferences> preferencesProvider;

    public Stepper_Factory(Provider<AppPreferences> preferencesProvider) {
        // Checked only when assertions are enabled; a null provider otherwise fails at get().
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    @Override // javax.inject.Provider
    public Stepper get() {
        return new Stepper(this.preferencesProvider.get());
    }

    public static Factory<Stepper> create(Provider<AppPreferences> preferencesProvider) {
        return new Stepper_Factory(preferencesProvider);
    }
}
