/*
 * Gives an existing TodayIntro its TodayIntroPresenter by direct field assignment. injectMembers
 * and injectTodayIntro are interchangeable, and create only wraps the constructor.
 */
package com.elmetor.presentation.feed.starting;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the presenter field on an existing TodayIntro, so that field must be reachable from
 * this package.
 */
public final class TodayIntro_MembersInjector implements MembersInjector<TodayIntro> {
  private final Provider<TodayIntroPresenter> presenterProvider;

  public TodayIntro_MembersInjector(Provider<TodayIntroPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(TodayIntro instance) {  
    injectTodayIntro(instance);
  }

  public static MembersInjector<TodayIntro> create(Provider<TodayIntroPresenter> presenterProvider) {  
    return new TodayIntro_MembersInjector(presenterProvider);
  }

  public void injectTodayIntro(TodayIntro instance) {  
    // The null check runs before the provider is queried, so a null target never causes a
    // presenter to be built.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calling again overwrites the field with the provider's next value.
    instance.presenter = presenterProvider.get();
  }
}
