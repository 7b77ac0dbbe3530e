/*
 * Holds a single OnBoardingCase provider and hands its current result to the WordTipPresenter
 * constructor on each get(). create just calls the constructor.
 */
package com.elmetor.presentation.onboarding.pages.word_tips;

import com.elmetor.domain.OnBoardingCase;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates a new WordTipPresenter on each get() from the OnBoardingCase provider's current value.
 */
public final class WordTipPresenter_Factory implements Factory<WordTipPresenter> {
  private final Provider<OnBoardingCase> interactorProvider;

  public WordTipPresenter_Factory(Provider<OnBoardingCase> interactorProvider) {  
    // Enforced only with assertions enabled; otherwise a null provider throws NullPointerException
    // at get().
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public WordTipPresenter get() {  
    return new WordTipPresenter(interactorProvider.get());
  }

  public static Factory<WordTipPresenter> create(Provider<OnBoardingCase> interactorProvider) {  
    return new WordTipPresenter_Factory(interactorProvider);
  }
}
