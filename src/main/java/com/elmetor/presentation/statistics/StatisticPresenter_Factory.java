/*
 * Builds a new StatisticPresenter on each get() from four providers: a StatisticsCase, a
 * Navigator, a Stepper and a HotAnalytics. They are queried in that order to match the presenter's
 * constructor. Construction only stores the providers, so nothing is resolved until get().
 */
package com.elmetor.presentation.statistics;

import com.elmetor.domain.StatisticsCase;
import com.elmetor.domain.Stepper;
import com.elmetor.domain.analytics.HotAnalytics;
import com.elmetor.presentation.base.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatisticPresenter_Factory implements Factory<StatisticPresenter> {
    private final Provider<StatisticsCase> interactorProvider;
    private final Provider<Navigator> navigatorProvider;
    private final Provider<Stepper> stepperProvider;
    private final Provider<HotAnalytics> analyticsProvider;

    /**
     * The asserts catch null providers only when assertions are enabled. Otherwise a null provider
     * shows up as a NullPointerException inside get().
     */
    public StatisticPresenter_Factory(Provider<StatisticsCase> interactorProvider, Provider<Navigator> navigatorProvider, Provider<Stepper> stepperProvider, Provider<HotAnalytics> analyticsProvider) {
        assert interactorProvider != null;
        this.interactorProvider = interactorProvider;
        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
        assert stepperProvider != null;
        this.stepperProvider = stepperProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
    }

    @Override // javax.inject.Provider
    public StatisticPresenter get() {
        // Each call returns a distinct presenter, and whether the four dependencies are shared is
        // up to the providers.
        return new StatisticPresenter(this.interactorProvider.get(), this.navigatorProvider.get(), this.stepperProvider.get(), this.analyticsProvider.get());
    }

    /**
     * Static equivalent of the constructor, exposed as the Factory interface.
     */
    public static Factory<StatisticPresenter> create(Provider<StatisticsCase> interactorProvider, Provider<Navigator> navigatorProvider, Provider<Stepper> stepperProvider, Provider<HotAnalytics> analyticsProvider) {
        return new StatisticPresenter_Factory(interactorProvider, navigatorProvider, stepperProvider, analyticsProvider);
    }
}
