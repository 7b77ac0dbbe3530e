/*
 * Dagger's provider for FacebookAnalytics: each get() asks for a Context and a VisitsDataSource,
 * in that order, and passes both to a new FacebookAnalytics.
 */
package com.elmetor.domain.analytics;

import android.content.Context;

import com.elmetor.data.db.VisitsDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacebookAnalytics_Factory implements Factory<FacebookAnalytics> {
    private final Provider<Context> contextProvider;
    private final Provider<VisitsDataSource> visitsDataSourceProvider;

    public FacebookAnalytics_Factory(Provider<Context> contextProvider, Provider<VisitsDataSource> visitsDataSourceProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert visitsDataSourceProvider != null;
        this.visitsDataSourceProvider = visitsDataSourceProvider;
    }

    @Override // javax.inject.Provider
    public FacebookAnalytics get() {
        // If visitsDataSourceProvider is the plain VisitsDataSource_Factory, every call also makes
        // a new VisitsDataSource, so none is shared with other users of that type.
        return new FacebookAnalytics(this.contextProvider.get(), this.visitsDataSourceProvider.get());
    }

    public static Factory<FacebookAnalytics> create(Provider<Context> contextProvider, Provider<VisitsDataSource> visitsDataSourceProvider) {
        return new FacebookAnalytics_Factory(contextProvider, visitsDataSourceProvider);
    }
}
