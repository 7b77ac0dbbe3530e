/*
 * Creates SubscriptionOfferWeekPresenter objects from three stored providers: Billing,
 * VisitsDataSource and HotAnalytics. Each get call pulls one value from every provider and hands
 * them to the presenter constructor in that fixed order, so the constructor's parameter order must
 * match. The static create method wraps the constructor for callers that want the Factory
 * interface type.
 */
package com.elmetor.presentation.feed.subscription.week_offer;

import com.elmetor.data.db.VisitsDataSource;
import com.elmetor.domain.Billing;
import com.elmetor.domain.analytics.HotAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionOfferWeekPresenter_Factory implements Factory<SubscriptionOfferWeekPresenter> {
  private final Provider<Billing> billingProvider;
  private final Provider<VisitsDataSource> visitsDataSourceProvider;
  private final Provider<HotAnalytics> analyticsProvider;

  public SubscriptionOfferWeekPresenter_Factory(Provider<Billing> billingProvider,
      Provider<VisitsDataSource> visitsDataSourceProvider,
      Provider<HotAnalytics> analyticsProvider) {
    assert billingProvider != null;
    this.billingProvider = billingProvider;
    assert visitsDataSourceProvider != null;
    this.visitsDataSourceProvider = visitsDataSourceProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SubscriptionOfferWeekPresenter get() {
    // The providers are called left to right, billing first. Whether each call returns a shared
    // object or a fresh one depends on how that provider was bound.
    return new SubscriptionOfferWeekPresenter(billingProvider.get(), visitsDataSourceProvider.get(), analyticsProvider.get());
  }

  public static Factory<SubscriptionOfferWeekPresenter> create(Provider<Billing> billingProvider, Provider<VisitsDataSource> visitsDataSourceProvider, Provider<HotAnalytics> analyticsProvider) {
    return new SubscriptionOfferWeekPresenter_Factory(billingProvider, visitsDataSourceProvider, analyticsProvider);
  }
}
