/*
 * Pairs a MethodicsPresenter with the OnBoardingCase its provider yields. create is a static alias
 * for the constructor and stores the provider without calling it.
 */
package com.elmetor.presentation.onboarding.pages.methodics;

import com.elmetor.domain.OnBoardingCase;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates a new MethodicsPresenter on each get() from the OnBoardingCase provider's current
 * value.
 */
public final class MethodicsPresenter_Factory implements Factory<MethodicsPresenter> {
  private final Provider<OnBoardingCase> interactorProvider;

  public MethodicsPresenter_Factory(Provider<OnBoardingCase> interactorProvider) {  
    // Checked only with assertions enabled; otherwise a null provider surfaces as a
    // NullPointerException in get().
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public MethodicsPresenter get() {  
    return new MethodicsPresenter(interactorProvider.get());
  }

  public static Factory<MethodicsPresenter> create(Provider<OnBoardingCase> interactorProvider) {  
    return new MethodicsPresenter_Factory(interactorProvider);
  }
}
