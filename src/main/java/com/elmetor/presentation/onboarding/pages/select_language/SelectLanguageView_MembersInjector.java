/*
 * Fills SelectLanguageView.presenter on an existing view. injectMembers forwards to
 * injectSelectLanguageView, and create wraps the constructor so callers can obtain the injector
 * through the MembersInjector interface.
 */
package com.elmetor.presentation.onboarding.pages.select_language;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns SelectLanguageView.presenter a SelectLanguagePresenter. A repeated call replaces it with
 * the provider's current value.
 */
public final class SelectLanguageView_MembersInjector implements MembersInjector<SelectLanguageView> {
  private final Provider<SelectLanguagePresenter> presenterProvider;

  public SelectLanguageView_MembersInjector(Provider<SelectLanguagePresenter> presenterProvider) {  
    // With assertions disabled a null provider is accepted here and fails only when injection
    // runs.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SelectLanguageView instance) {  
    injectSelectLanguageView(instance);
  }

  public static MembersInjector<SelectLanguageView> create(Provider<SelectLanguagePresenter> presenterProvider) {  
    return new SelectLanguageView_MembersInjector(presenterProvider);
  }

  public void injectSelectLanguageView(SelectLanguageView instance) {  
    // A null view fails fast with NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
