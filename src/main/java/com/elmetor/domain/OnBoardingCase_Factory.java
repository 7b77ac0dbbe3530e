/*
 * Creates an OnBoardingCase from seven inputs: a Context, a List<String> of language levels, the
 * user, topics and learning-progress data sources, AppPreferences and FacebookAnalytics. The
 * constructor only records the providers; get() resolves each one and builds a new OnBoardingCase
 * per call, and create() is a static form of the constructor.
 */
package com.elmetor.domain;

import android.content.Context;

import com.elmetor.data.AppPreferences;
import com.elmetor.data.db.LearningProgressDataSource;
import com.elmetor.data.db.TopicsDataSource;
import com.elmetor.data.db.UserDataSource;
import com.elmetor.domain.analytics.FacebookAnalytics;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class OnBoardingCase_Factory implements Factory<OnBoardingCase> {
    private final Provider<FacebookAnalytics> analyticsProvider;
    private final Provider<Context> contextProvider;
    /**
     * Any Provider<List<String>> is accepted; nothing in this class checks the contents, and an
     * empty list is passed through unchanged.
     */
    private final Provider<List<String>> languageLevelsProvider;
    private final Provider<AppPreferences> preferencesProvider;
    private final Provider<LearningProgressDataSource> progressDataSourceProvider;
    private final Provider<TopicsDataSource> topicsDataSourceProvider;
    private final Provider<UserDataSource> userDataSourceProvider;

    /**
     * Argument order here matches the order get() uses; the fields above are sorted by name
     * instead.
     */
    public OnBoardingCase_Factory(Provider<Context> contextProvider, Provider<List<String>> languageLevelsProvider, Provider<UserDataSource> userDataSourceProvider, Provider<TopicsDataSource> topicsDataSourceProvider, Provider<LearningProgressDataSource> progressDataSourceProvider, Provider<AppPreferences> preferencesProvider, Provider<FacebookAnalytics> analyticsProvider) {
        // These asserts are skipped unless assertions are enabled.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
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
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
    }

    @Override // javax.inject.Provider
    public OnBoardingCase get() {
        // Each call pulls the language list and the other six values afresh; a provider that
        // throws stops construction, and nothing is returned.
        return new OnBoardingCase(this.contextProvider.get(), this.languageLevelsProvider.get(), this.userDataSourceProvider.get(), this.topicsDataSourceProvider.get(), this.progressDataSourceProvider.get(), this.preferencesProvider.get(), this.analyticsProvider.get());
    }

    public static Factory<OnBoardingCase> create(Provider<Context> contextProvider, Provider<List<String>> languageLevelsProvider, Provider<UserDataSource> userDataSourceProvider, Provider<TopicsDataSource> topicsDataSourceProvider, Provider<LearningProgressDataSource> progressDataSourceProvider, Provider<AppPreferences> preferencesProvider, Provider<FacebookAnalytics> analyticsProvider) {
        return new OnBoardingCase_Factory(contextProvider, languageLevelsProvider, userDataSourceProvider, topicsDataSourceProvider, progressDataSourceProvider, preferencesProvider, analyticsProvider);
    }
}
