/*
 * Assigns a GiftPresenter from a stored provider to the presenter field of a GiftView passed to
 * injectMembers. The field is written directly from this same-package class, so it cannot be
 * private in GiftView.
 */
package com.elmetor.presentation.onboarding.pages.gift;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GiftView_MembersInjector implements MembersInjector<GiftView> {
  private final Provider<GiftPresenter> presenterProvider;

  public GiftView_MembersInjector(Provider<GiftPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GiftView> create(Provider<GiftPresenter> presenterProvider) {
    return new GiftView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GiftView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
