/*
 * Sets the presenter field of an InterestSelectView to a value from the stored InterestPresenter
 * provider. Injection happens only when injectMembers is called, and a null view makes it throw a
 * NullPointerException.
 */
package com.elmetor.presentation.onboarding.pages.interest;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InterestSelectView_MembersInjector implements MembersInjector<InterestSelectView> {
  private final Provider<InterestPresenter> presenterProvider;

  public InterestSelectView_MembersInjector(Provider<InterestPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<InterestSelectView> create(Provider<InterestPresenter> presenterProvider) {
    return new InterestSelectView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(InterestSelectView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
