/*
 * Completes an existing LevelsAndThemesSettingsView by writing its presenter field. injectMembers
 * forwards to injectLevelsAndThemesSettingsView, and create wraps the constructor so callers get
 * the injector as a MembersInjector.
 */
package com.elmetor.presentation.preferences.levels_themes_settings;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns LevelsAndThemesSettingsView.presenter a LevelsAndThemesPresenter taken from the provider.
 */
public final class LevelsAndThemesSettingsView_MembersInjector implements MembersInjector<LevelsAndThemesSettingsView> {
  private final Provider<LevelsAndThemesPresenter> presenterProvider;

  public LevelsAndThemesSettingsView_MembersInjector(Provider<LevelsAndThemesPresenter> presenterProvider) {  
    // With assertions disabled a null provider passes here and fails only when injection runs.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(LevelsAndThemesSettingsView instance) {  
    injectLevelsAndThemesSettingsView(instance);
  }

  public static MembersInjector<LevelsAndThemesSettingsView> create(Provider<LevelsAndThemesPresenter> presenterProvider) {  
    return new LevelsAndThemesSettingsView_MembersInjector(presenterProvider);
  }

  public void injectLevelsAndThemesSettingsView(LevelsAndThemesSettingsView instance) {  
    if (instance == null) {
      // Null is rejected before the provider is asked for a presenter.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A second call replaces the earlier presenter.
    instance.presenter = presenterProvider.get();
  }
}
