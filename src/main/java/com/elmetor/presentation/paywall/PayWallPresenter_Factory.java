/*
 * Assembles a PayWallPresenter from Billing, HotAnalytics and VisitsDataSource providers. The
 * constructor only stores the providers and never calls them, so the dependencies are resolved at
 * get() time rather than when the factory is built. create is a static shorthand for the
 * constructor.
 */
package com.elmetor.presentation.paywall;

import com.elmetor.data.db.VisitsDataSource;
import com.elmetor.domain.Billing;
import com.elmetor.domain.analytics.HotAnalytics;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new PayWallPresenter per get() and queries each of the three providers once.
 */
public final class PayWallPresenter_Factory implements Factory<PayWallPresenter> {
  private final Provider<Billing> billingProvider;

  private final Provider<HotAnalytics> analyticsProvider;

  private final Provider<VisitsDataSource> visitsDataSourceProvider;

  public PayWallPresenter_Factory(Provider<Billing> billingProvider, Provider<HotAnalytics> analyticsProvider, Provider<VisitsDataSource> visitsDataSourceProvider) {  
    // With assertions disabled, a null provider is stored and fails as a NullPointerException on
    // the first get().
    assert billingProvider != null;
    this.billingProvider = billingProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert visitsDataSourceProvider != null;
    this.visitsDataSourceProvider = visitsDataSourceProvider;
  }

  /**
   * Arguments are evaluated left to right, so if one provider throws, the providers after it in
   * the list are never asked.
   */
  @Override
  public PayWallPresenter get() {  
    // The order Billing, HotAnalytics, VisitsDataSource must match the PayWallPresenter
    // constructor.
    return new PayWallPresenter(billingProvider.get(), analyticsProvider.get(), visitsDataSourceProvider.get());
  }

  public static Factory<PayWallPresenter> create(Provider<Billing> billingProvider, Provider<HotAnalytics> analyticsProvider, Provider<VisitsDataSource> visitsDataSourceProvider) {  
    return new PayWallPresenter_Factory(billingProvider, analyticsProvider, visitsDataSourceProvider);
  }
}
