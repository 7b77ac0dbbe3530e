/*
 * Dagger's provider for HotAnalytics, which takes the three analytics classes of this package
 * together with StatisticsCase, VisitsDataSource and UserDataSource. Each get() calls all six
 * providers in constructor order and builds a new HotAnalytics, keeping nothing. If the component
 * passes plain factories, one call fans out widely: StatisticsCase_Factory and
 * FacebookAnalytics_Factory each pull their own data sources, so several separate VisitsDataSource
 * instances can appear in a single call.
 */
package com.elmetor.domain.analytics;

import com.elmetor.data.db.UserDataSource;
import com.elmetor.data.db.VisitsDataSource;
import com.elmetor.domain.StatisticsCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HotAnalytics_Factory implements Factory<HotAnalytics> {
    private final Provider<FacebookAnalytics> fbAnalyticsProvider;
    /**
     * Holds the provider of this package's FirebaseAnalytics, not a Firebase SDK type.
     */
    private final Provider<FirebaseAnalytics> googleAnalyticsProvider;
    private final Provider<AppMetricaAnalytics> appMetricaAnalyticsProvider;
    private final Provider<StatisticsCase> statisticsCaseProvider;
    private final Provider<VisitsDataSource> visitsDataSourceProvider;
    private final Provider<UserDataSource> userDataSourceProvider;

    /**
     * Asserts check only when assertions are enabled; otherwise a null provider fails at get().
     */
    public HotAnalytics_Factory(Provider<FacebookAnalytics> fbAnalyticsProvider, Provider<FirebaseAnalytics> googleAnalyticsProvider, Provider<AppMetricaAnalytics> appMetricaAnalyticsProvider, Provider<StatisticsCase> statisticsCaseProvider, Provider<VisitsDataSource> visitsDataSourceProvider, Provider<UserDataSource> userDataSourceProvider) {
        assert fbAnalyticsProvider != null;
        this.fbAnalyticsProvider = fbAnalyticsProvider;
        assert googleAnalyticsProvider != null;
        this.googleAnalyticsProvider = googleAnalyticsProvider;
        assert appMetricaAnalyticsProvider != null;
        this.appMetricaAnalyticsProvider = appMetricaAnalyticsProvider;
        assert statisticsCaseProvider != null;
        this.statisticsCaseProvider = statisticsCaseProvider;
        assert visitsDataSourceProvider != null;
        this.visitsDataSourceProvider = visitsDataSourceProvider;
        assert userDataSourceProvider != null;
        this.userDataSourceProvider = userDataSourceProvider;
    }

    @Override // javax.inject.Provider
    public HotAnalytics get() {
        // Arguments keep the constructor order; all six types differ, so a misordering would not
        // compile.
        return new HotAnalytics(this.fbAnalyticsProvider.get(), this.googleAnalyticsProvider.get(), this.appMetricaAnalyticsProvider.get(), this.statisticsCaseProvider.get(), this.visitsDataSourceProvider.get(), this.userDataSourceProvider.get());
    }

    public static Factory<HotAnalytics> create(Provider<FacebookAnalytics> fbAnalyticsProvider, Provider<FirebaseAnalytics> googleAnalyticsProvider, Provider<AppMetricaAnalytics> appMetricaAnalyticsProvider, Provider<StatisticsCase> statisticsCaseProvider, Provider<VisitsDataSource> visitsDataSourceProvider, Provider<UserDataSource> userDataSourceProvider) {
        return new HotAnalytics_Factory(fbAnalyticsProvider, googleAnalyticsProvider, appMetricaAnalyticsProvider, statisticsCaseProvider, visitsDataSourceProvider, userDataSourceProvider);
    }
}
