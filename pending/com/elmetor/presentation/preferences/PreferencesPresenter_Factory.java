package app.training;

import app.training.Factory;
import javax.inject.Provider;

/**
 * Builds a new ShareController per get() from five providers, each queried once per call.
 */
public final class ShareControllerFactory implements Factory<ShareController> {
  private final Provider<ApiClient> repositoryProvider;

  private final Provider<Database> databaseProvider;

  private final Provider<ScreenNavigator> clockProvider;

  private final Provider<AnalyticsReporter> settingsProvider;

  private final Provider<AudioPlayer> navigatorProvider;

  public ShareControllerFactory(Provider<ApiClient> repositoryProvider, Provider<Database> databaseProvider, Provider<ScreenNavigator> clockProvider, Provider<AnalyticsReporter> settingsProvider, Provider<AudioPlayer> navigatorProvider) {  
    // These asserts run only with assertions enabled. Otherwise a null provider fails inside
    // get().
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert clockProvider != null;
    this.clockProvider = clockProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public ShareController get() {  
    // The order ApiClient, Database, ScreenNavigator, AnalyticsReporter, AudioPlayer must match
    // the ShareController constructor. A throwing provider aborts before construction.
    return new ShareController(repositoryProvider.get(), databaseProvider.get(), clockProvider.get(), settingsProvider.get(), navigatorProvider.get());
  }

  public static Factory<ShareController> createFactory(Provider<ApiClient> repositoryProvider, Provider<Database> databaseProvider, Provider<ScreenNavigator> clockProvider, Provider<AnalyticsReporter> settingsProvider, Provider<AudioPlayer> navigatorProvider) {  
    return new ShareControllerFactory(repositoryProvider, databaseProvider, clockProvider, settingsProvider, navigatorProvider);
  }
}
