/*
 * Builds a new SpeechUseCase on each get() from AppPreferences and a TopicsDataSource, both taken
 * from providers stored at construction; create() forwards to the constructor.
 */
package com.elmetor.domain;

import com.elmetor.data.AppPreferences;
import com.elmetor.data.db.TopicsDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpeechUseCase_Factory implements Factory<SpeechUseCase> {
    private final Provider<AppPreferences> preferencesProvider;
    private final Provider<TopicsDataSource> topicsDataSourceProvider;

    /**
     * Preferences come first and topics second, matching the order get() passes them on.
     */
    public SpeechUseCase_Factory(Provider<AppPreferences> preferencesProvider, Provider<TopicsDataSource> topicsDataSourceProvider) {
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert topicsDataSourceProvider != null;
        this.topicsDataSourceProvider = topicsDataSourceProvider;
    }

    @Override // javax.inject.Provider
    public SpeechUseCase get() {
        // Nothing is cached, so each call produces a separate SpeechUseCase.
        return new SpeechUseCase(this.preferencesProvider.get(), this.topicsDataSourceProvider.get());
    }

    public static Factory<SpeechUseCase> create(Provider<AppPreferences> preferencesProvider, Provider<TopicsDataSource> topicsDataSourceProvider) {
        return new SpeechUseCase_Factory(preferencesProvider, topicsDataSourceProvider);
    }
}
