/*
 * Supplies AllMyWordsPresenter instances to a Dagger graph. The constructor or create() stores
 * four providers, and each get() pulls one value from each and passes them straight to the
 * presenter's constructor. No instance is cached here, so whether the settings, audio, speech or
 * analytics objects are shared depends on what the providers themselves return.
 */
package com.elmetor.presentation.preferences.all_my_words;

import com.elmetor.domain.SettingsUseCase;
import com.elmetor.domain.SpeechUseCase;
import com.elmetor.domain.analytics.HotAnalytics;
import com.elmetor.util.HotAudioPlayer;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new AllMyWordsPresenter per get(). Each of the four providers is queried once per call.
 */
public final class AllMyWordsPresenter_Factory implements Factory<AllMyWordsPresenter> {
  /**
   * Source of the SettingsUseCase passed as the presenter's first constructor argument.
   */
  private final Provider<SettingsUseCase> interactorProvider;

  private final Provider<HotAudioPlayer> audioPlayerProvider;

  private final Provider<SpeechUseCase> speechUseCaseProvider;

  /**
   * Queried last in get(), so if an earlier provider throws, this one is never called.
   */
  private final Provider<HotAnalytics> analyticsProvider;

  public AllMyWordsPresenter_Factory(Provider<SettingsUseCase> interactorProvider, Provider<HotAudioPlayer> audioPlayerProvider, Provider<SpeechUseCase> speechUseCaseProvider, Provider<HotAnalytics> analyticsProvider) {  
    // These asserts guard against null only when assertions are enabled.
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert audioPlayerProvider != null;
    this.audioPlayerProvider = audioPlayerProvider;
    assert speechUseCaseProvider != null;
    this.speechUseCaseProvider = speechUseCaseProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AllMyWordsPresenter get() {  
    // The order SettingsUseCase, HotAudioPlayer, SpeechUseCase, HotAnalytics must match the
    // AllMyWordsPresenter constructor.
    return new AllMyWordsPresenter(interactorProvider.get(), audioPlayerProvider.get(), speechUseCaseProvider.get(), analyticsProvider.get());
  }

  /**
   * Static equivalent of the constructor, returned as the Factory interface so callers don't
   * depend on this concrete class.
   */
  public static Factory<AllMyWordsPresenter> create(Provider<SettingsUseCase> interactorProvider, Provider<HotAudioPlayer> audioPlayerProvider, Provider<SpeechUseCase> speechUseCaseProvider, Provider<HotAnalytics> analyticsProvider) {  
    return new AllMyWordsPresenter_Factory(interactorProvider, audioPlayerProvider, speechUseCaseProvider, analyticsProvider);
  }
}
