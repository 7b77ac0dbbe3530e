/*
 * Creates InterestPresenter objects, each built with one OnBoardingCase taken from the stored
 * provider at the moment get is called. The static create method is a shorthand for the
 * constructor.
 */
package com.elmetor.presentation.onboarding.pages.interest;

import com.elmetor.domain.OnBoardingCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InterestPresenter_Factory implements Factory<InterestPresenter> {
  private final Provider<OnBoardingCase> interactorProvider;

  public InterestPresenter_Factory(Provider<OnBoardingCase> interactorProvider) {
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public InterestPresenter get() {
    return new InterestPresenter(interactorProvider.get());
  }

  public static Factory<InterestPresenter> create(Provider<OnBoardingCase> interactorProvider) {
    return new InterestPresenter_Factory(interactorProvider);
  }
}
