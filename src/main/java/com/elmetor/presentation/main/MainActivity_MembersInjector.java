/*
 * Injects two fields into an existing MainActivity: feedPresenter, typed as FeedGraph, and
 * hotAudioPlayer. Each injectMembers call pulls one value from each stored provider and assigns
 * them in that order. Both fields are therefore set before the call returns, unless a provider
 * throws.
 */
package com.elmetor.presentation.main;

import com.elmetor.presentation.feed.FeedGraph;
import com.elmetor.util.HotAudioPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<FeedGraph> feedPresenterProvider;
  private final Provider<HotAudioPlayer> hotAudioPlayerProvider;

  public MainActivity_MembersInjector(Provider<FeedGraph> feedPresenterProvider,
      Provider<HotAudioPlayer> hotAudioPlayerProvider) {
    assert feedPresenterProvider != null;
    this.feedPresenterProvider = feedPresenterProvider;
    assert hotAudioPlayerProvider != null;
    this.hotAudioPlayerProvider = hotAudioPlayerProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<FeedGraph> feedPresenterProvider,
      Provider<HotAudioPlayer> hotAudioPlayerProvider) {
    return new MainActivity_MembersInjector(feedPresenterProvider, hotAudioPlayerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If the FeedGraph provider throws, hotAudioPlayer is left untouched, because its assignment
    // comes second.
    instance.feedPresenter = feedPresenterProvider.get();
    instance.hotAudioPlayer = hotAudioPlayerProvider.get();
  }
}
