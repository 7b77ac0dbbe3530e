/*
 * Stores one OnBoardingCase provider and, on each get(), passes its result to the
 * SelectLanguagePresenter constructor. create is the static route to the same constructor.
 */
package com.elmetor.presentation.onboarding.pages.select_language;

import com.elmetor.domain.OnBoardingCase;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates a new SelectLanguagePresenter on each get() from the OnBoardingCase provider's current
 * value.
 */
public final class SelectLanguagePresenter_Factory implements Factory<SelectLanguagePresenter> {
  private final Provider<OnBoardingCase> interactorProvider;

  public SelectLanguagePresenter_Factory(Provider<OnBoardingCase> interactorProvider) {  
    // Enforced only with assertions enabled; otherwise null is stored and get() throws
    // NullPointerException.
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public SelectLanguagePresenter get() {  
    // The provider is consulted on every call; its result is not cached here.
    return new SelectLanguagePresenter(interactorProvider.get());
  }

  public static Factory<SelectLanguagePresenter> create(Provider<OnBoardingCase> interactorProvider) {  
    return new SelectLanguagePresenter_Factory(interactorProvider);
  }
}
