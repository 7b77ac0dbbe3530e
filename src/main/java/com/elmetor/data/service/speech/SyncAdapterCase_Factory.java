/*
 * Creates a SyncAdapterCase from five dependencies: a Context, the user, topics and
 * learning-progress data sources, and AppPreferences. The constructor only stores the five
 * providers; nothing is fetched until get(), which pulls one value from each and builds a new
 * SyncAdapterCase every time. The static create() is the same as calling the constructor and hands
 * the result back typed as Factory.
 */
package com.elmetor.data.service.speech;

import android.content.Context;

import com.elmetor.data.AppPreferences;
import com.elmetor.data.db.LearningProgressDataSource;
import com.elmetor.data.db.TopicsDataSource;
import com.elmetor.data.db.UserDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncAdapterCase_Factory implements Factory<SyncAdapterCase> {
    private final Provider<Context> contextProvider;
    private final Provider<AppPreferences> preferencesProvider;
    private final Provider<LearningProgressDataSource> progressDataSourceProvider;
    private final Provider<TopicsDataSource> topicsDataSourceProvider;
    private final Provider<UserDataSource> userDataSourceProvider;

    /**
     * Each assert guards one provider against null, but only when the runtime has assertions
     * turned on; with them off, a null provider surfaces later as a NullPointerException inside
     * get().
     */
    public SyncAdapterCase_Factory(Provider<Context> contextProvider, Provider<UserDataSource> userDataSourceProvider, Provider<TopicsDataSource> topicsDataSourceProvider, Provider<LearningProgressDataSource> progressDataSourceProvider, Provider<AppPreferences> preferencesProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert userDataSourceProvider != null;
        this.userDataSourceProvider = userDataSourceProvider;
        assert topicsDataSourceProvider != null;
        this.topicsDataSourceProvider = topicsDataSourceProvider;
        assert progressDataSourceProvider != null;
        this.progressDataSourceProvider = progressDataSourceProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    @Override // javax.inject.Provider
    public SyncAdapterCase get() {
        // Arguments go in this constructor's parameter order, which differs from the field
        // declaration order above.
        return new SyncAdapterCase(this.contextProvider.get(), this.userDataSourceProvider.get(), this.topicsDataSourceProvider.get(), this.progressDataSourceProvider.get(), this.preferencesProvider.get());
    }

    public static Factory<SyncAdapterCase> create(Provider<Context> contextProvider, Provider<UserDataSource> userDataSourceProvider, Provider<TopicsDataSource> topicsDataSourceProvider, Provider<LearningProgressDataSource> progressDataSourceProvider, Provider<AppPreferences> preferencesProvider) {
        return new SyncAdapterCase_Factory(contextProvider, userDataSourceProvider, topicsDataSourceProvider, progressDataSourceProvider, preferencesProvider);
    }
}
