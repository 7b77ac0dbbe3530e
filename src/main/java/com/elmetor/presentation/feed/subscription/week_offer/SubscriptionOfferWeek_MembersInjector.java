/*
 * Sets the presenter field of a SubscriptionOfferWeek object from a stored provider. The view is
 * created elsewhere and passed to injectMembers, which overwrites any presenter already in the
 * field.
 */
package com.elmetor.presentation.feed.subscription.week_offer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionOfferWeek_MembersInjector implements MembersInjector<SubscriptionOfferWeek> {
  private final Provider<SubscriptionOfferWeekPresenter> presenterProvider;

  public SubscriptionOfferWeek_MembersInjector(Provider<SubscriptionOfferWeekPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SubscriptionOfferWeek> create(Provider<SubscriptionOfferWeekPresenter> presenterProvider) {
    return new SubscriptionOfferWeek_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SubscriptionOfferWeek instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A second call to injectMembers assigns whatever the provider returns next, which may be a
    // different presenter object.
    instance.presenter = presenterProvider.get();
  }
}
