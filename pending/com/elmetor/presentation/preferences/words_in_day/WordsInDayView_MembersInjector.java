package app.training;

import app.training.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns WordsInDayView.presenter a WordsInDayPresenter taken from the provider.
 */
public final class CacheViewMembersInjector implements MembersInjector<WordsInDayView> {
  private final Provider<WordsInDayPresenter> cacheWarmerProvider;

  public CacheViewMembersInjector(Provider<WordsInDayPresenter> cacheWarmerProvider) {  
    assert cacheWarmerProvider != null;
    this.cacheWarmerProvider = cacheWarmerProvider;
  }

  @Override
  public void injectMembers(WordsInDayView instance) {  
    injectCacheView(instance);
  }

  public static MembersInjector<WordsInDayView> createInjector(Provider<WordsInDayPresenter> cacheWarmerProvider) {  
    return new CacheViewMembersInjector(cacheWarmerProvider);
  }

  public void injectCacheView(WordsInDayView instance) {  
    // A null view throws with an explicit message before the provider is queried, and nothing is
    // assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = cacheWarmerProvider.get();
  }
}
