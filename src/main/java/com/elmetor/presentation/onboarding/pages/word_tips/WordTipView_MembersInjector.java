/*
 * Completes an existing WordTipView by assigning its presenter field. Both injectMembers and
 * injectWordTipView do the null check and the assignment, and create wraps the constructor.
 */
package com.elmetor.presentation.onboarding.pages.word_tips;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns WordTipView.presenter a WordTipPresenter taken from the provider.
 */
public final class WordTipView_MembersInjector implements MembersInjector<WordTipView> {
  private final Provider<WordTipPresenter> presenterProvider;

  public WordTipView_MembersInjector(Provider<WordTipPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(WordTipView instance) {  
    injectWordTipView(instance);
  }

  public static MembersInjector<WordTipView> create(Provider<WordTipPresenter> presenterProvider) {  
    return new WordTipView_MembersInjector(presenterProvider);
  }

  public void injectWordTipView(WordTipView instance) {  
    // Null fails before the provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calling again replaces the presenter with the provider's next result.
    instance.presenter = presenterProvider.get();
  }
}
