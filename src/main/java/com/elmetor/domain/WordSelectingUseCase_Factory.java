/*
 * Dagger's provider for WordSelectingUseCase: it stores one provider for each of the six
 * constructor arguments and, on every get(), draws a value from each and builds a new use case.
 * The List<String> of language levels is the graph's binding for that exact parameterized type and
 * is handed over as returned, with no copy or check; the factory keeps no instance between calls.
 */
package com.elmetor.domain;

import com.elmetor.data.AppPreferences;
import com.elmetor.data.db.LearningProgressDataSource;
import com.elmetor.data.db.TopicsDataSource;
import com.elmetor.data.db.UserDataSource;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class WordSelectingUseCase_Factory implements Factory<WordSelectingUseCase> {
    private final Provider<AppPreferences> preferencesProvider;
    private final Provider<List<String>> languageLevelsProvider;
    private final Provider<TopicsDataSource> topicsDataSourceProvider;
    private final Provider<UserDataSource> userDataSourceProvider;
    private final Provider<TrainingCache> trainingCacheProvider;
    private final Provider<LearningProgressDataSource> progressDataSourceProvider;

    /**
     * Each assert works only with assertions enabled; without them a null provider is first
     * noticed inside get().
     */
    public WordSelectingUseCase_Factory(Provider<AppPreferences> preferencesProvider, Provider<List<String>> languageLevelsProvider, Provider<TopicsDataSource> topicsDataSourceProvider, Provider<UserDataSource> userDataSourceProvider, Provider<TrainingCache> trainingCacheProvider, Provider<LearningProgressDataSource> progressDataSourceProvider) {
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert languageLevelsProvider != null;
        this.languageLevelsProvider = languageLevelsProvider;
        assert topicsDataSourceProvider != null;
        this.topicsDataSourceProvider = topicsDataSourceProvider;
        assert userDataSourceProvider != null;
        this.userDataSourceProvider = userDataSourceProvider;
        assert trainingCacheProvider != null;
        this.trainingCacheProvider = trainingCacheProvider;
        assert progressDataSourceProvider != null;
        this.progressDataSourceProvider = progressDataSourceProvider;
    }

    @Override // javax.inject.Provider
    public WordSelectingUseCase get() {
        // Argument order must follow the constructor; all six types differ, including the level
        // list, so swapping any two would fail to compile.
        return new WordSelectingUseCase(this.preferencesProvider.get(), this.languageLevelsProvider.get(), this.topicsDataSourceProvider.get(), this.userDataSourceProvider.get(), this.trainingCacheProvider.get(), this.progressDataSourceProvider.get());
    }

    /**
     * Used by the component to wire its own providers in; it only forwards them to the
     * constructor.
     */
    public static Factory<WordSelectingUseCase> create(Provider<AppPreferences> preferencesProvider, Provider<List<String>> languageLevelsProvider, Provider<TopicsDataSource> topicsDataSourceProvider, Provider<UserDataSource> userDataSourceProvider, Provider<TrainingCache> trainingCacheProvider, Provider<LearningProgressDataSource> progressDataSourceProvider) {
        return new WordSelectingUseCase_Factory(preferencesProvider, languageLevelsProvider, topicsDataSourceProvider, userDataSourceProvider, trainingCacheProvider, progressDataSourceProvider);
    }
}
