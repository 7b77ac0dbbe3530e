/*
 * Reads a SettingsUseCase and then a SyncAdapterCase from their providers on each get() and passes
 * both to a new LevelsAndThemesPresenter. The constructor and the static create only store the
 * providers.
 */
package com.elmetor.presentation.preferences.levels_themes_settings;

import com.elmetor.data.service.speech.SyncAdapterCase;
import com.elmetor.domain.SettingsUseCase;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new LevelsAndThemesPresenter per get() from a SettingsUseCase and a SyncAdapterCase.
 */
public final class LevelsAndThemesPresenter_Factory implements Factory<LevelsAndThemesPresenter> {
  private final Provider<SettingsUseCase> interactorProvider;

  private final Provider<SyncAdapterCase> syncAdapterCaseProvider;

  public LevelsAndThemesPresenter_Factory(Provider<SettingsUseCase> interactorProvider, Provider<SyncAdapterCase> syncAdapterCaseProvider) {  
    // Enforced only with assertions on; otherwise a null provider is stored and get() fails with
    // NullPointerException.
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert syncAdapterCaseProvider != null;
    this.syncAdapterCaseProvider = syncAdapterCaseProvider;
  }

  @Override
  public LevelsAndThemesPresenter get() {  
    // Left-to-right evaluation means a throwing SettingsUseCase provider keeps the SyncAdapterCase
    // provider from being called.
    return new LevelsAndThemesPresenter(interactorProvider.get(), syncAdapterCaseProvider.get());
  }

  public static Factory<LevelsAndThemesPresenter> create(Provider<SettingsUseCase> interactorProvider, Provider<SyncAdapterCase> syncAdapterCaseProvider) {  
    return new LevelsAndThemesPresenter_Factory(interactorProvider, syncAdapterCaseProvider);
  }
}
