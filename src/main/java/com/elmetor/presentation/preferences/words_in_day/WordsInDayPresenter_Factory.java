/*
 * Keeps one SettingsUseCase provider and passes its current result to a new WordsInDayPresenter on
 * each get(). create is a static shorthand for the constructor.
 */
package com.elmetor.presentation.preferences.words_in_day;

import com.elmetor.domain.SettingsUseCase;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates a new WordsInDayPresenter on each get() from the SettingsUseCase provider's current value.
 */
public final class WordsInDayPresenter_Factory implements Factory<WordsInDayPresenter> {
  private final Provider<SettingsUseCase> interactorProvider;

  public WordsInDayPresenter_Factory(Provider<SettingsUseCase> interactorProvider) {  
    // Checked only with assertions enabled; otherwise a null provider fails with
    // NullPointerException in get().
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public WordsInDayPresenter get() {  
    return new WordsInDayPresenter(interactorProvider.get());
  }

  public static Factory<WordsInDayPresenter> create(Provider<SettingsUseCase> interactorProvider) {  
    return new WordsInDayPresenter_Factory(interactorProvider);
  }
}
