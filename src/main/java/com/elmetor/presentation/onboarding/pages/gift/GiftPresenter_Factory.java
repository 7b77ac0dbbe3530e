/*
 * Supplies GiftPresenter objects built from a Billing, a Jackson ObjectMapper and a HotAnalytics,
 * each fetched from its own stored provider. Each get call asks the three providers once each, in
 * constructor order, and returns a fresh presenter. Callers that need one shared presenter must
 * cache the result themselves.
 */
package com.elmetor.presentation.onboarding.pages.gift;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.elmetor.domain.Billing;
import com.elmetor.domain.analytics.HotAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GiftPresenter_Factory implements Factory<GiftPresenter> {
  private final Provider<Billing> billingProvider;
  private final Provider<ObjectMapper> mapperProvider;
  private final Provider<HotAnalytics> analyticsProvider;

  public GiftPresenter_Factory(Provider<Billing> billingProvider,
      Provider<ObjectMapper> mapperProvider,
      Provider<HotAnalytics> analyticsProvider) {
    assert billingProvider != null;
    this.billingProvider = billingProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public GiftPresenter get() {
    return new GiftPresenter(billingProvider.get(), mapperProvider.get(), analyticsProvider.get());
  }

  public static Factory<GiftPresenter> create(Provider<Billing> billingProvider, Provider<ObjectMapper> mapperProvider, Provider<HotAnalytics> analyticsProvider) {
    return new GiftPresenter_Factory(billingProvider, mapperProvider, analyticsProvider);
  }
}
