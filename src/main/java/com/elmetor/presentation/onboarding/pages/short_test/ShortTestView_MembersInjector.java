/*
 * Writes an AppPreferences from the provider into an existing ShortTestView. injectMembers
 * forwards to injectShortTestView, and create returns a new injector around the given provider.
 */
package com.elmetor.presentation.onboarding.pages.short_test;

import com.elmetor.data.AppPreferences;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets ShortTestView.appPreference from the AppPreferences provider. No presenter is involved
 * here.
 */
public final class ShortTestView_MembersInjector implements MembersInjector<ShortTestView> {
  private final Provider<AppPreferences> appPreferenceProvider;

  public ShortTestView_MembersInjector(Provider<AppPreferences> appPreferenceProvider) {  
    // Unchecked when assertions are off.
    assert appPreferenceProvider != null;
    this.appPreferenceProvider = appPreferenceProvider;
  }

  @Override
  public void injectMembers(ShortTestView instance) {  
    injectShortTestView(instance);
  }

  public static MembersInjector<ShortTestView> create(Provider<AppPreferences> appPreferenceProvider) {  
    return new ShortTestView_MembersInjector(appPreferenceProvider);
  }

  public void injectShortTestView(ShortTestView instance) {  
    // The NullPointerException for a null view is thrown before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call replaces the field with the provider's current AppPreferences.
    instance.appPreference = appPreferenceProvider.get();
  }
}
