/*
 * Dagger's provider for StatisticsCase: it holds one provider per constructor argument and, on
 * each get(), pulls one value from every provider and builds a new StatisticsCase from them.
 * Nothing is cached in the factory, so how far the data sources, TrainingCache and AppPreferences
 * are shared depends on the providers the component passes to create.
 */
package com.elmetor.domain;

import com.elmetor.data.AppPreferences;
import com.elmetor.data.db.LearningProgressDataSource;
import com.elmetor.data.db.TopicsDataSource;
import com.elmetor.data.db.UserDataSource;
import com.elmetor.data.db.VisitsDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatisticsCase_Factory implements Factory<StatisticsCase> {
    private final Provider<TopicsDataSource> topicsDataSourceProvider;
    private final Provider<UserDataSource> userDataSourceProvider;
    private final Provider<TrainingCache> trainingCacheProvider;
    private final Provider<LearningProgressDataSource> progressDataSourceProvider;
    private final Provider<VisitsDataSource> visitsDataSourceProvider;
    private final Provider<AppPreferences> preferencesProvider;

    /**
     * Parameters follow the StatisticsCase constructor order; each assert runs only with
     * assertions enabled, so without them a null provider is first noticed inside get().
     */
    public StatisticsCase_Factory(Provider<TopicsDataSource> topicsDataSourceProvider, Provider<UserDataSource> userDataSourceProvider, Provider<TrainingCache> trainingCacheProvider, Provider<LearningProgressDataSource> progressDataSourceProvider, Provider<VisitsDataSource> visitsDataSourceProvider, Provider<AppPreferences> preferencesProvider) {
        assert topicsDataSourceProvider != null;
        this.topicsDataSourceProvider = topicsDataSourceProvider;
        assert userDataSourceProvider != null;
        this.userDataSourceProvider = userDataSourceProvider;
        assert trainingCacheProvider != null;
        this.trainingCacheProvider = trainingCacheProvider;
        assert progressDataSourceProvider != null;
        this.progressDataSourceProvider = progressDataSourceProvider;
        assert visitsDataSourceProvider != null;
        this.visitsDataSourceProvider = visitsDataSourceProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    @Override // javax.inject.Provider
    public StatisticsCase get() {
        // The providers are called left to right, so any work they do, such as
        // TopicsDataSource_Factory making a new TopicsDataSource, runs in this order; all six
        // types differ, so a misordering would not compile.
        return new StatisticsCase(this.topicsDataSourceProvider.get(), this.userDataSourceProvider.get(), this.trainingCacheProvider.get(), this.progressDataSourceProvider.get(), this.visitsDataSourceProvider.get(), this.preferencesProvider.get());
    }

    /**
     * The component calls this with its own providers; create adds nothing beyond the constructor.
     */
    public static Factory<StatisticsCase> create(Provider<TopicsDataSource> topicsDataSourceProvider, Provider<UserDataSource> userDataSourceProvider, Provider<TrainingCache> trainingCacheProvider, Provider<LearningProgressDataSource> progressDataSourceProvider, Provider<VisitsDataSource> visitsDataSourceProvider, Provider<AppPreferences> preferencesProvider) {
        return new StatisticsCase_Factory(topicsDataSourceProvider, userDataSourceProvider, trainingCacheProvider, progressDataSourceProvider, visitsDataSourceProvider, preferencesProvider);
    }
}
