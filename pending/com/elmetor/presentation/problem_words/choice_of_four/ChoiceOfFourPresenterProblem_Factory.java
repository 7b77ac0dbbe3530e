package app.training;

import app.training.MembersInjector;
import app.training.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Constructs a TrainingQuizPresenter, then runs menuInjector on it. Members that menuInjector sets
 * are still unset while the constructor runs.
 */
public final class MenuHandlerFactory implements Factory<TrainingQuizPresenter> {
  private final MembersInjector<TrainingQuizPresenter> menuInjector;

  private final Provider<TrainingCache> configProvider;

  private final Provider<TopicsDataSource> storageProvider;

  private final Provider<AudioPlayer> navigatorProvider;

  private final Provider<WordMatcher> trackerProvider;

  private final Provider<SpeechUseCase> resourcesProvider;

  public MenuHandlerFactory(MembersInjector<TrainingQuizPresenter> menuInjector, Provider<TrainingCache> configProvider, Provider<TopicsDataSource> storageProvider, Provider<AudioPlayer> navigatorProvider, Provider<WordMatcher> trackerProvider, Provider<SpeechUseCase> resourcesProvider) {  
    // These null checks, including the one on the members injector, apply only when assertions are
    // enabled.
    assert menuInjector != null;
    this.menuInjector = menuInjector;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert resourcesProvider != null;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public TrainingQuizPresenter get() {  
    // All five providers are queried in constructor order before MembersInjectors.injectMembers
    // applies menuInjector to the new instance and returns it. A throwing provider stops the call
    // before injection.
    return MembersInjectors.injectMembers(menuInjector, new TrainingQuizPresenter(configProvider.get(), storageProvider.get(), navigatorProvider.get(), trackerProvider.get(), resourcesProvider.get()));
  }

  public static Factory<TrainingQuizPresenter> createFactory(MembersInjector<TrainingQuizPresenter> menuInjector, Provider<TrainingCache> configProvider, Provider<TopicsDataSource> storageProvider, Provider<AudioPlayer> navigatorProvider, Provider<WordMatcher> trackerProvider, Provider<SpeechUseCase> resourcesProvider) {  
    return new MenuHandlerFactory(menuInjector, configProvider, storageProvider, navigatorProvider, trackerProvider, resourcesProvider);
  }
}
