/*
 * Puts an OnBoardingPresenter into the presenter field of an existing OnBoardingView, using the
 * provider given to the constructor or to create. The view must be non-null; otherwise
 * injectMembers throws before it touches the provider.
 */
package com.elmetor.presentation.onboarding;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnBoardingView_MembersInjector implements MembersInjector<OnBoardingView> {
  private final Provider<OnBoardingPresenter> presenterProvider;

  public OnBoardingView_MembersInjector(Provider<OnBoardingPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OnBoardingView> create(Provider<OnBoardingPresenter> presenterProvider) {
    return new OnBoardingView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OnBoardingView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
