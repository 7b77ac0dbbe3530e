/*
 * Creates a SettingsUseCase from eight inputs: a List<String> of language levels, the user,
 * topics, learning-progress and visits data sources, AppPreferences, a HotAudioPlayer and
 * HotAnalytics. Providers are stored on construction and only resolved in get(), which builds a
 * new SettingsUseCase on every call; create() is a static route to the same constructor.
 */
package com.elmetor.domain;

import com.elmetor.data.AppPreferences;
import com.elmetor.data.db.LearningProgressDataSource;
import com.elmetor.data.db.TopicsDataSource;
import com.elmetor.data.db.UserDataSource;
import com.elmetor.data.db.VisitsDataSource;
import com.elmetor.domain.analytics.HotAnalytics;
import com.elmetor.util.HotAudioPlayer;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class SettingsUseCase_Factory implements Factory<SettingsUseCase> {
    private final Provider<HotAnalytics> analyticsProvider;
    private final Provider<HotAudioPlayer> hotAudioPlayerProvider;
    /**
     * The list arrives through a plain Provider<List<String>>, so its contents, including an empty
     * list, are passed on as given.
     */
    private final Provider<List<String>> languageLevelsProvider;
    private final Provider<AppPreferences> preferencesProvider;
    private final Provider<LearningProgressDataSource> progressDataSourceProvider;
    private final Provider<TopicsDataSource> topicsDataSourceProvider;
    private final Provider<UserDataSource> userDataSourceProvider;
    private final Provider<VisitsDataSource> visitsDataSourceProvider;

    /**
     * Eight providers in a fixed order; get() forwards their values in exactly this order, with
     * the audio player sixth, visits seventh and analytics last.
     */
    public SettingsUseCase_Factory(Provider<List<String>> languageLevelsProvider, Provider<UserDataSource> userDataSourceProvider, Provider<TopicsDataSource> topicsDataSourceProvider, Provider<LearningProgressDataSource> progressDataSourceProvider, Provider<AppPreferences> preferencesProvider, Provider<HotAudioPlayer> hotAudioPlayerProvider, Provider<VisitsDataSource> visitsDataSourceProvider, Provider<HotAnalytics> analyticsProvider) {
        // Each assert only runs when assertions are enabled, so a null provider is otherwise
        // stored and fails later in get().
        assert languageLevelsProvider != null;
        this.languageLevelsProvider = languageLevelsProvider;
        assert userDataSourceProvider != null;
        this.userDataSourceProvider = userDataSourceProvider;
        assert topicsDataSourceProvider != null;
        this.topicsDataSourceProvider = topicsDataSourceProvider;
        assert progressDataSourceProvider != null;
        this.progressDataSourceProvider = progressDataSourceProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert hotAudioPlayerProvider != null;
        this.hotAudioPlayerProvider = hotAudioPlayerProvider;
        assert visitsDataSourceProvider != null;
        this.visitsDataSourceProvider = visitsDataSourceProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
    }

    @Override // javax.inject.Provider
    public SettingsUseCase get() {
        // Java evaluates these arguments left to right, so the language levels are fetched first
        // and the analytics provider last; an exception from any provider aborts the build.
        return new SettingsUseCase(this.languageLevelsProvider.get(), this.userDataSourceProvider.get(), this.topicsDataSourceProvider.get(), this.progressDataSourceProvider.get(), this.preferencesProvider.get(), this.hotAudioPlayerProvider.get(), this.visitsDataSourceProvider.get(), this.analyticsProvider.get());
    }

    public static Factory<SettingsUseCase> create(Provider<List<String>> languageLevelsProvider, Provider<UserDataSource> userDataSourceProvider, Provider<TopicsDataSource> topicsDataSourceProvider, Provider<LearningProgressDataSource> progressDataSourceProvider, Provider<AppPreferences> preferencesProvider, Provider<HotAudioPlayer> hotAudioPlayerProvider, Provider<VisitsDataSource> visitsDataSourceProvider, Provider<HotAnalytics> analyticsProvider) {
        return new SettingsUseCase_Factory(languageLevelsProvider, userDataSourceProvider, topicsDataSourceProvider, progressDataSourceProvider, preferencesProvider, hotAudioPlayerProvider, visitsDataSourceProvider, analyticsProvider);
    }
}
