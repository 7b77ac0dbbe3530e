/*
 * Fills the presenterForever field of an existing ForeverOffer object with a value taken from a
 * stored provider each time injectMembers runs. Build the injector directly or through create.
 * Call injectMembers after the ForeverOffer object exists and before any code reads that field.
 */
package com.elmetor.presentation.feed.subscription.forever_offer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForeverOffer_MembersInjector implements MembersInjector<ForeverOffer> {
  private final Provider<ForeverOfferPresenter> presenterForeverProvider;

  public ForeverOffer_MembersInjector(Provider<ForeverOfferPresenter> presenterForeverProvider) {
    assert presenterForeverProvider != null;
    this.presenterForeverProvider = presenterForeverProvider;
  }

  public static MembersInjector<ForeverOffer> create(Provider<ForeverOfferPresenter> presenterForeverProvider) {
    return new ForeverOffer_MembersInjector(presenterForeverProvider);
  }

  @Override
  public void injectMembers(ForeverOffer instance) {
    // A null target fails at once with a NullPointerException, before the provider is ever asked
    // for a presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenterForever = presenterForeverProvider.get();
  }
}
