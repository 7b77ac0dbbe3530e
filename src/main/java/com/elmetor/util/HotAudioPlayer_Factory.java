/*
 * Builds a HotAudioPlayer for dependency injection: the Context and AppPreferences providers are
 * stored once at construction, and each get() call pulls a value from both and passes them to a
 * new player.
 */
package com.elmetor.util;

import android.content.Context;

import com.elmetor.data.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HotAudioPlayer_Factory implements Factory<HotAudioPlayer> {
  private final Provider<Context> contextProvider;

  private final Provider<AppPreferences> preferencesProvider;

  public HotAudioPlayer_Factory(
      Provider<Context> contextProvider, Provider<AppPreferences> preferencesProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails with a NullPointerException at get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public HotAudioPlayer get() {
    // Nothing is cached here, so each call yields a separate player.
    return new HotAudioPlayer(contextProvider.get(), preferencesProvider.get());
  }

  public static Factory<HotAudioPlayer> create(
      Provider<Context> contextProvider, Provider<AppPreferences> preferencesProvider) {
    return new HotAudioPlayer_Factory(contextProvider, preferencesProvider);
  }
}
