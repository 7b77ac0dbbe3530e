/*
 * Sets the presenter field of an existing WordsInDayView to a WordsInDayPresenter from the
 * provider. injectMembers forwards to injectWordsInDayView, and create wraps the constructor.
 */
package com.elmetor.presentation.preferences.words_in_day;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class WordsInDayView_MembersInjector implements MembersInjector<WordsInDayView> {
  private final Provider<WordsInDayPresenter> presenterProvider;

  public WordsInDayView_MembersInjector(Provider<WordsInDayPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(WordsInDayView instance) {  
    injectWordsInDayView(instance);
  }

  public static MembersInjector<WordsInDayView> create(Provider<WordsInDayPresenter> presenterProvider) {  
    return new WordsInDayView_MembersInjector(presenterProvider);
  }

  public void injectWordsInDayView(WordsInDayView instance) {  
    // A null view throws before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call overwrites the field with the provider's current result.
    instance.presenter = presenterProvider.get();
  }
}
