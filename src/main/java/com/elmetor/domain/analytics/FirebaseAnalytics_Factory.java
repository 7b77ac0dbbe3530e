/*
 * Dagger's provider for this package's FirebaseAnalytics class, named without an import, so it is
 * not the Firebase SDK type; each get() builds a new one from the graph's Context.
 */
package com.elmetor.domain.analytics;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseAnalytics_Factory implements Factory<FirebaseAnalytics> {
    private final Provider<Context> contextProvider;

    public FirebaseAnalytics_Factory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override // javax.inject.Provider
    public FirebaseAnalytics get() {
        return new FirebaseAnalytics(this.contextProvider.get());
    }

    public static Factory<FirebaseAnalytics> create(Provider<Context> contextProvider) {
        return new FirebaseAnalytics_Factory(contextProvider);
    }
}
