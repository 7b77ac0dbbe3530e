/*
 * Combines a List<String> and an OnBoardingCase, each taken from its provider when get() runs,
 * into a new SelectLevelPresenter. create is a static shorthand for the constructor.
 */
package com.elmetor.presentation.onboarding.pages.select_level;

import com.elmetor.domain.OnBoardingCase;

import dagger.internal.Factory;
import java.util.List;
import javax.inject.Provider;

/**
 * Builds a new SelectLevelPresenter per get() from a List of strings and an OnBoardingCase.
 */
public final class SelectLevelPresenter_Factory implements Factory<SelectLevelPresenter> {
  private final Provider<List<String>> languageLevelsProvider;

  private final Provider<OnBoardingCase> interactorProvider;

  public SelectLevelPresenter_Factory(Provider<List<String>> languageLevelsProvider, Provider<OnBoardingCase> interactorProvider) {  
    // Both asserts run only with assertions enabled; otherwise a null provider fails inside get().
    assert languageLevelsProvider != null;
    this.languageLevelsProvider = languageLevelsProvider;
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public SelectLevelPresenter get() {  
    // The list is fetched before the OnBoardingCase, so an exception from the list provider means
    // the second provider is never called.
    return new SelectLevelPresenter(languageLevelsProvider.get(), interactorProvider.get());
  }

  public static Factory<SelectLevelPresenter> create(Provider<List<String>> languageLevelsProvider, Provider<OnBoardingCase> interactorProvider) {  
    return new SelectLevelPresenter_Factory(languageLevelsProvider, interactorProvider);
  }
}
