/*
 * Completes an existing PreferencesView by assigning its presenter field. injectMembers forwards
 * to injectPreferencesView, and create wraps the constructor so the injector can be handed around
 * as a MembersInjector.
 */
package com.elmetor.presentation.preferences;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns PreferencesView.presenter a PreferencesPresenter. A repeated call replaces it with the
 * provider's current value.
 */
public final class PreferencesView_MembersInjector implements MembersInjector<PreferencesView> {
  private final Provider<PreferencesPresenter> presenterProvider;

  public PreferencesView_MembersInjector(Provider<PreferencesPresenter> presenterProvider) {  
    // Checked only with assertions enabled; otherwise a null provider fails at injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PreferencesView instance) {  
    injectPreferencesView(instance);
  }

  public static MembersInjector<PreferencesView> create(Provider<PreferencesPresenter> presenterProvider) {  
    return new PreferencesView_MembersInjector(presenterProvider);
  }

  public void injectPreferencesView(PreferencesView instance) {  
    // A null view throws before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
