/*
 * Builds a new StartPresenter on each get() from a LanguageInteractor, a FeedStepController and an
 * AnalyticsReporter, taken from three providers at call time and in that order.
 */
package app.training;

import app.training.Factory;
import javax.inject.Provider;

public final class ListLoaderFactory implements Factory<StartPresenter> {
  private final Provider<LanguageInteractor> repositoryProvider;

  private final Provider<FeedStepController> cacheProvider;

  private final Provider<AnalyticsReporter> settingsProvider;

  public ListLoaderFactory(Provider<LanguageInteractor> repositoryProvider, Provider<FeedStepController> cacheProvider, Provider<AnalyticsReporter> settingsProvider) {  
    // These asserts are skipped unless assertions are enabled; without them a null provider shows
    // up only as a NullPointerException inside get().
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public StartPresenter get() {  
    return new StartPresenter(repositoryProvider.get(), cacheProvider.get(), settingsProvider.get());
  }

  public static Factory<StartPresenter> create(Provider<LanguageInteractor> repositoryProvider, Provider<FeedStepController> cacheProvider, Provider<AnalyticsReporter> settingsProvider) {  
    return new ListLoaderFactory(repositoryProvider, cacheProvider, settingsProvider);
  }
}
