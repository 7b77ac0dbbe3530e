/*
 * Produces OnBoardingPresenter objects by asking three stored providers for an OnBoardingCase, a
 * Stepper and a HotAnalytics, then passing them to the constructor in that order. The
 * constructor's asserts check only that the providers themselves are non-null, and only when
 * assertions are enabled. The values returned by get are not checked here.
 */
package com.elmetor.presentation.onboarding;

import com.elmetor.domain.OnBoardingCase;
import com.elmetor.domain.Stepper;
import com.elmetor.domain.analytics.HotAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnBoardingPresenter_Factory implements Factory<OnBoardingPresenter> {
  private final Provider<OnBoardingCase> interactorProvider;
  private final Provider<Stepper> stepperProvider;
  private final Provider<HotAnalytics> analyticProvider;

  public OnBoardingPresenter_Factory(Provider<OnBoardingCase> interactorProvider,
      Provider<Stepper> stepperProvider,
      Provider<HotAnalytics> analyticProvider) {
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert stepperProvider != null;
    this.stepperProvider = stepperProvider;
    assert analyticProvider != null;
    this.analyticProvider = analyticProvider;
  }

  @Override
  public OnBoardingPresenter get() {
    // A new OnBoardingPresenter is created on every get call, so any reuse of one presenter has to
    // come from whatever holds or wraps this factory.
    return new OnBoardingPresenter(interactorProvider.get(), stepperProvider.get(), analyticProvider.get());
  }

  public static Factory<OnBoardingPresenter> create(Provider<OnBoardingCase> interactorProvider, Provider<Stepper> stepperProvider, Provider<HotAnalytics> analyticProvider) {
    return new OnBoardingPresenter_Factory(interactorProvider, stepperProvider, analyticProvider);
  }
}
