/*
 * Builds ForeverOfferPresenter objects. The factory keeps a Billing provider, and each get call
 * asks it for a Billing and passes that to the presenter constructor. The static create method is
 * a shorthand for the constructor that returns the Factory interface type.
 */
package com.elmetor.presentation.feed.subscription.forever_offer;

import com.elmetor.domain.Billing;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForeverOfferPresenter_Factory implements Factory<ForeverOfferPresenter> {
  private final Provider<Billing> billingProvider;

  public ForeverOfferPresenter_Factory(Provider<Billing> billingProvider) {
    // The assert runs only when JVM assertions are enabled. With assertions off, a null provider
    // gets past this point and fails later with a NullPointerException inside get.
    assert billingProvider != null;
    this.billingProvider = billingProvider;
  }

  @Override
  public ForeverOfferPresenter get() {
    return new ForeverOfferPresenter(billingProvider.get());
  }

  public static Factory<ForeverOfferPresenter> create(Provider<Billing> billingProvider) {
    return new ForeverOfferPresenter_Factory(billingProvider);
  }
}
