package app.training;

import app.training.Factory;
import javax.inject.Provider;

/**
 * Creates a new WordsInDayPresenter on each get() from the ApiClient provider's current value.
 */
public final class CacheWarmerFactory implements Factory<WordsInDayPresenter> {
  private final Provider<ApiClient> repositoryProvider;

  public CacheWarmerFactory(Provider<ApiClient> repositoryProvider) {  
    // This check runs only with assertions enabled.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public WordsInDayPresenter get() {  
    return new WordsInDayPresenter(repositoryProvider.get());
  }

  public static Factory<WordsInDayPresenter> createFactory(Provider<ApiClient> repositoryProvider) {  
    return new CacheWarmerFactory(repositoryProvider);
  }
}
