/*
 * Supplies a new FeedGraph on each get(), assembled from nine providers held since construction.
 * These cover navigation, feed preferences, a Stepper, the visit and learning-progress data
 * sources, billing, a training cache, the onboarding case and analytics. The factory keeps no
 * instance, so each call yields a distinct FeedGraph. Whether its collaborators are shared depends
 * on how each provider scopes them. The static create() only calls the constructor.
 */
package com.elmetor.presentation.feed;

import com.elmetor.data.db.LearningProgressDataSource;
import com.elmetor.data.db.VisitsDataSource;
import com.elmetor.domain.Billing;
import com.elmetor.domain.FeedPreferences;
import com.elmetor.domain.OnBoardingCase;
import com.elmetor.domain.Stepper;
import com.elmetor.domain.TrainingCache;
import com.elmetor.domain.analytics.HotAnalytics;
import com.elmetor.presentation.base.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedGraph_Factory implements Factory<FeedGraph> {
    private final Provider<Navigator> navigatorProvider;
    private final Provider<FeedPreferences> preferencesProvider;
    private final Provider<Stepper> stepperProvider;
    private final Provider<VisitsDataSource> visitsDataSourceProvider;
    private final Provider<LearningProgressDataSource> progressDataSourceProvider;
    private final Provider<Billing> billingProvider;
    private final Provider<TrainingCache> trainingCacheProvider;
    private final Provider<OnBoardingCase> interactorProvider;
    private final Provider<HotAnalytics> analyticsProvider;

    public FeedGraph_Factory(Provider<Navigator> navigatorProvider, Provider<FeedPreferences> preferencesProvider, Provider<Stepper> stepperProvider, Provider<VisitsDataSource> visitsDataSourceProvider, Provider<LearningProgressDataSource> progressDataSourceProvider, Provider<Billing> billingProvider, Provider<TrainingCache> trainingCacheProvider, Provider<OnBoardingCase> interactorProvider, Provider<HotAnalytics> analyticsProvider) {
        // These checks run only with assertions enabled. Otherwise a null provider is kept and
        // fails with a NullPointerException inside get().
        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert stepperProvider != null;
        this.stepperProvider = stepperProvider;
        assert visitsDataSourceProvider != null;
        this.visitsDataSourceProvider = visitsDataSourceProvider;
        assert progressDataSourceProvider != null;
        this.progressDataSourceProvider = progressDataSourceProvider;
        assert billingProvider != null;
        this.billingProvider = billingProvider;
        assert trainingCacheProvider != null;
        this.trainingCacheProvider = trainingCacheProvider;
        // The field named interactorProvider holds the OnBoardingCase provider, the eighth
        // constructor argument.
        assert interactorProvider != null;
        this.interactorProvider = interactorProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
    }

    @Override // javax.inject.Provider
    public FeedGraph get() {
        // Each provider is queried once per call, left to right, and its value goes to FeedGraph
        // by position, so this order must match the FeedGraph constructor. A provider that throws
        // leaves no FeedGraph built.
        return new FeedGraph(this.navigatorProvider.get(), this.preferencesProvider.get(), this.stepperProvider.get(), this.visitsDataSourceProvider.get(), this.progressDataSourceProvider.get(), this.billingProvider.get(), this.trainingCacheProvider.get(), this.interactorProvider.get(), this.analyticsProvider.get());
    }

    /**
     * Takes the nine providers in the constructor's order.
     */
    public static Factory<FeedGraph> create(Provider<Navigator> navigatorProvider, Provider<FeedPreferences> preferencesProvider, Provider<Stepper> stepperProvider, Provider<VisitsDataSource> visitsDataSourceProvider, Provider<LearningProgressDataSource> progressDataSourceProvider, Provider<Billing> billingProvider, Provider<TrainingCache> trainingCacheProvider, Provider<OnBoardingCase> interactorProvider, Provider<HotAnalytics> analyticsProvider) {
        return new FeedGraph_Factory(navigatorProvider, preferencesProvider, stepperProvider, visitsDataSourceProvider, progressDataSourceProvider, billingProvider, trainingCacheProvider, interactorProvider, analyticsProvider);
    }
}
