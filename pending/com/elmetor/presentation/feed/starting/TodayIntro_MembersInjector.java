package app.training;

import app.training.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the presenter field on an existing TodayIntroLayout, so that field must be reachable from
 * this package.
 */
public final class FeedViewMembersInjector implements MembersInjector<TodayIntroLayout> {
  private final Provider<TodayIntroPresenter> presenterProvider;

  public FeedViewMembersInjector(Provider<TodayIntroPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(TodayIntroLayout instance) {  
    injectFeedView(instance);
  }

  public static MembersInjector<TodayIntroLayout> createInjector(Provider<TodayIntroPresenter> presenterProvider) {  
    return new FeedViewMembersInjector(presenterProvider);
  }

  public void injectFeedView(TodayIntroLayout instance) {  
    // A null layout fails here with an explicit message, before the provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
