/*
 * Gives an existing AllMyWordsView an AllMyWordsPresenter. injectMembers and injectAllMyWordsView
 * share one path of null check then assignment, and create returns a new injector around the
 * provider.
 */
package com.elmetor.presentation.preferences.all_my_words;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets AllMyWordsView.presenter from the provider, so the field cannot be private.
 */
public final class AllMyWordsView_MembersInjector implements MembersInjector<AllMyWordsView> {
  private final Provider<AllMyWordsPresenter> presenterProvider;

  public AllMyWordsView_MembersInjector(Provider<AllMyWordsPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AllMyWordsView instance) {  
    injectAllMyWordsView(instance);
  }

  public static MembersInjector<AllMyWordsView> create(Provider<AllMyWordsPresenter> presenterProvider) {  
    return new AllMyWordsView_MembersInjector(presenterProvider);
  }

  public void injectAllMyWordsView(AllMyWordsView instance) {  
    // The null check comes before the provider call, so a missing view never triggers presenter
    // creation.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Repeated calls overwrite the field.
    instance.presenter = presenterProvider.get();
  }
}
