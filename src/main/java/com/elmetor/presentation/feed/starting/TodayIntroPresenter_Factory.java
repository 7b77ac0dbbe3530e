/*
 * Produces a new TodayIntroPresenter on every get() by reading a HotAnalytics, a VisitsDataSource
 * and an AppPreferences from their providers at call time. The presenter is new on each call, but
 * whether its dependencies are shared depends on what the providers return. The constructor only
 * stores the providers, and the static create method is a shorthand for it.
 */
package com.elmetor.presentation.feed.starting;

import com.elmetor.data.AppPreferences;
import com.elmetor.data.db.VisitsDataSource;
import com.elmetor.domain.analytics.HotAnalytics;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TodayIntroPresenter_Factory implements Factory<TodayIntroPresenter> {
  private final Provider<HotAnalytics> analyticsProvider;

  private final Provider<VisitsDataSource> visitsDataSourceProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public TodayIntroPresenter_Factory(Provider<HotAnalytics> analyticsProvider, Provider<VisitsDataSource> visitsDataSourceProvider, Provider<AppPreferences> appPreferencesProvider) {  
    // assert only fires when assertions are enabled; otherwise a null provider is stored and fails
    // later with a NullPointerException in get().
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert visitsDataSourceProvider != null;
    this.visitsDataSourceProvider = visitsDataSourceProvider;
    assert appPreferencesProvider != null;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public TodayIntroPresenter get() {  
    // The provider order HotAnalytics, VisitsDataSource, AppPreferences must track the
    // TodayIntroPresenter constructor.
    return new TodayIntroPresenter(analyticsProvider.get(), visitsDataSourceProvider.get(), appPreferencesProvider.get());
  }

  public static Factory<TodayIntroPresenter> create(Provider<HotAnalytics> analyticsProvider, Provider<VisitsDataSource> visitsDataSourceProvider, Provider<AppPreferences> appPreferencesProvider) {  
    return new TodayIntroPresenter_Factory(analyticsProvider, visitsDataSourceProvider, appPreferencesProvider);
  }
}
