/*
 * Assembles a PreferencesPresenter from a SettingsUseCase, Billing, Navigator, HotAnalytics and
 * HotAudioPlayer. The constructor only stores the five providers and nothing is resolved until
 * get(), so each presenter sees the providers' values at that moment. Repeated calls yield
 * distinct presenters even if the providers return shared dependencies. create is a static
 * shorthand for the constructor.
 */
package com.elmetor.presentation.preferences;

import com.elmetor.domain.Billing;
import com.elmetor.domain.SettingsUseCase;
import com.elmetor.domain.analytics.HotAnalytics;
import com.elmetor.presentation.base.Navigator;
import com.elmetor.util.HotAudioPlayer;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new PreferencesPresenter per get() from five providers, each queried once per call.
 */
public final class PreferencesPresenter_Factory implements Factory<PreferencesPresenter> {
  private final Provider<SettingsUseCase> interactorProvider;

  private final Provider<Billing> billingProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<HotAnalytics> analyticsProvider;

  private final Provider<HotAudioPlayer> audioPlayerProvider;

  public PreferencesPresenter_Factory(Provider<SettingsUseCase> interactorProvider, Provider<Billing> billingProvider, Provider<Navigator> navigatorProvider, Provider<HotAnalytics> analyticsProvider, Provider<HotAudioPlayer> audioPlayerProvider) {  
    // These asserts run only when assertions are enabled. Otherwise a null provider is kept, and
    // get() throws NullPointerException when it reaches that provider, after the providers before
    // it in the argument list have already been called.
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert billingProvider != null;
    this.billingProvider = billingProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert audioPlayerProvider != null;
    this.audioPlayerProvider = audioPlayerProvider;
  }

  /**
   * Example: if the Navigator provider throws, the SettingsUseCase and Billing providers have
   * already been called, while the HotAnalytics and HotAudioPlayer providers are not.
   */
  @Override
  public PreferencesPresenter get() {  
    // The order SettingsUseCase, Billing, Navigator, HotAnalytics, HotAudioPlayer must match
    // the PreferencesPresenter constructor. A throwing provider aborts before construction.
    return new PreferencesPresenter(interactorProvider.get(), billingProvider.get(), navigatorProvider.get(), analyticsProvider.get(), audioPlayerProvider.get());
  }

  public static Factory<PreferencesPresenter> create(Provider<SettingsUseCase> interactorProvider, Provider<Billing> billingProvider, Provider<Navigator> navigatorProvider, Provider<HotAnalytics> analyticsProvider, Provider<HotAudioPlayer> audioPlayerProvider) {  
    return new PreferencesPresenter_Factory(interactorProvider, billingProvider, navigatorProvider, analyticsProvider, audioPlayerProvider);
  }
}
