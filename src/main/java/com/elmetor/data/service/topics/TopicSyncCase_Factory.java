/*
 * Creates a TopicSyncCase from seven dependencies: a Context, the user, topics, learning-progress
 * and dictionary data sources, AppPreferences and a RemoteDataSource. Construction only keeps the
 * providers. Each get() asks every provider for a value and passes them to a new TopicSyncCase, so
 * each call yields a separate object whose dependencies are whatever the providers return at that
 * time. create() is a static alias for the constructor.
 */
package com.elmetor.data.service.topics;

import android.content.Context;

import com.elmetor.data.AppPreferences;
import com.elmetor.data.db.DictionaryDataSource;
import com.elmetor.data.db.LearningProgressDataSource;
import com.elmetor.data.db.TopicsDataSource;
import com.elmetor.data.db.UserDataSource;
import com.elmetor.data.server.RemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TopicSyncCase_Factory implements Factory<TopicSyncCase> {
    private final Provider<Context> contextProvider;
    private final Provider<DictionaryDataSource> dictionaryDataSourceProvider;
    private final Provider<AppPreferences> preferencesProvider;
    private final Provider<LearningProgressDataSource> progressDataSourceProvider;
    private final Provider<RemoteDataSource> remoteDataSourceProvider;
    private final Provider<TopicsDataSource> topicsDataSourceProvider;
    private final Provider<UserDataSource> userDataSourceProvider;

    /**
     * The seven providers must be given in this order, which is also the order get() passes their
     * values on; the field list above is sorted by name and does not reflect it.
     */
    public TopicSyncCase_Factory(Provider<Context> contextProvider, Provider<UserDataSource> userDataSourceProvider, Provider<TopicsDataSource> topicsDataSourceProvider, Provider<LearningProgressDataSource> progressDataSourceProvider, Provider<AppPreferences> preferencesProvider, Provider<RemoteDataSource> remoteDataSourceProvider, Provider<DictionaryDataSource> dictionaryDataSourceProvider) {
        // Assertions are off unless enabled for the process, so these checks do not stop a null
        // provider in a normal run.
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
        assert remoteDataSourceProvider != null;
        this.remoteDataSourceProvider = remoteDataSourceProvider;
        assert dictionaryDataSourceProvider != null;
        this.dictionaryDataSourceProvider = dictionaryDataSourceProvider;
    }

    @Override // javax.inject.Provider
    public TopicSyncCase get() {
        // Providers are queried left to right, so the dictionary data source is fetched last,
        // after the remote data source.
        return new TopicSyncCase(this.contextProvider.get(), this.userDataSourceProvider.get(), this.topicsDataSourceProvider.get(), this.progressDataSourceProvider.get(), this.preferencesProvider.get(), this.remoteDataSourceProvider.get(), this.dictionaryDataSourceProvider.get());
    }

    public static Factory<TopicSyncCase> create(Provider<Context> contextProvider, Provider<UserDataSource> userDataSourceProvider, Provider<TopicsDataSource> topicsDataSourceProvider, Provider<LearningProgressDataSource> progressDataSourceProvider, Provider<AppPreferences> preferencesProvider, Provider<RemoteDataSource> remoteDataSourceProvider, Provider<DictionaryDataSource> dictionaryDataSourceProvider) {
        return new TopicSyncCase_Factory(contextProvider, userDataSourceProvider, topicsDataSourceProvider, progressDataSourceProvider, preferencesProvider, remoteDataSourceProvider, dictionaryDataSourceProvider);
    }
}
