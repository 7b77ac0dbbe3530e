package app.training;

import app.training.Factory;
import javax.inject.Provider;

/**
 * Builds a new SearchIndex per get(). Each of the four providers is queried once per call.
 */
public final class SearchIndexFactory implements Factory<SearchIndex> {
  private final Provider<ApiClient> repositoryProvider;

  private final Provider<AudioPlayer> navigatorProvider;

  private final Provider<SpeechUseCase> resourcesProvider;

  private final Provider<AnalyticsReporter> settingsProvider;

  public SearchIndexFactory(Provider<ApiClient> repositoryProvider, Provider<AudioPlayer> navigatorProvider, Provider<SpeechUseCase> resourcesProvider, Provider<AnalyticsReporter> settingsProvider) {  
    // These asserts guard against null only when assertions are enabled.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert resourcesProvider != null;
    this.resourcesProvider = resourcesProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public SearchIndex get() {  
    // The order ApiClient, AudioPlayer, SpeechUseCase, AnalyticsReporter must match the
    // SearchIndex constructor.
    return new SearchIndex(repositoryProvider.get(), navigatorProvider.get(), resourcesProvider.get(), settingsProvider.get());
  }

  public static Factory<SearchIndex> createFactory(Provider<ApiClient> repositoryProvider, Provider<AudioPlayer> navigatorProvider, Provider<SpeechUseCase> resourcesProvider, Provider<AnalyticsReporter> settingsProvider) {  
    return new SearchIndexFactory(repositoryProvider, navigatorProvider, resourcesProvider, settingsProvider);
  }
}
