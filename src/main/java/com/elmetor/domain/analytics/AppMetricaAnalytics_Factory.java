/*
 * Dagger's provider for AppMetricaAnalytics: each get() takes the graph's Context and builds a new
 * AppMetricaAnalytics with it, caching nothing.
 */
package com.elmetor.domain.analytics;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppMetricaAnalytics_Factory implements Factory<AppMetricaAnalytics> {
    private final Provider<Context> contextProvider;

    public AppMetricaAnalytics_Factory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override // javax.inject.Provider
    public AppMetricaAnalytics get() {
        // A new object per call unless the component scopes this binding around the factory.
        return new AppMetricaAnalytics(this.contextProvider.get());
    }

    public static Factory<AppMetricaAnalytics> create(Provider<Context> contextProvider) {
        return new AppMetricaAnalytics_Factory(contextProvider);
    }
}
