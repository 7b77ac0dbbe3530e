package app.training;

import app.training.MembersInjector;
import app.training.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Constructs a TrainingPresenter from six providers, then runs dashboardInjector on it. Members
 * that dashboardInjector sets are not yet set inside the constructor.
 */
public final class DashboardFactory implements Factory<TrainingPresenter> {
  private final MembersInjector<TrainingPresenter> dashboardInjector;

  private final Provider<AppPreferences> preferencesProvider;

  private final Provider<UserRepository> networkProvider;

  private final Provider<WordMatcher> trackerProvider;

  private final Provider<AudioPlayer> navigatorProvider;

  private final Provider<TrainingCache> configProvider;

  private final Provider<SpeechUseCase> resourcesProvider;

  public DashboardFactory(MembersInjector<TrainingPresenter> dashboardInjector, Provider<AppPreferences> preferencesProvider, Provider<UserRepository> networkProvider, Provider<WordMatcher> trackerProvider, Provider<AudioPlayer> navigatorProvider, Provider<TrainingCache> configProvider, Provider<SpeechUseCase> resourcesProvider) {  
    // These null checks, including the one on the members injector, apply only when assertions are
    // enabled.
    assert dashboardInjector != null;
    this.dashboardInjector = dashboardInjector;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert networkProvider != null;
    this.networkProvider = networkProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert resourcesProvider != null;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public TrainingPresenter get() {  
    // The order AppPreferences, UserRepository, WordMatcher, AudioPlayer, TrainingCache,
    // SpeechUseCase must match the constructor. A throwing provider stops the call before
    // dashboardInjector runs.
    return MembersInjectors.injectMembers(dashboardInjector, new TrainingPresenter(preferencesProvider.get(), networkProvider.get(), trackerProvider.get(), navigatorProvider.get(), configProvider.get(), resourcesProvider.get()));
  }

  public static Factory<TrainingPresenter> createFactory(MembersInjector<TrainingPresenter> dashboardInjector, Provider<AppPreferences> preferencesProvider, Provider<UserRepository> networkProvider, Provider<WordMatcher> trackerProvider, Provider<AudioPlayer> navigatorProvider, Provider<TrainingCache> configProvider, Provider<SpeechUseCase> resourcesProvider) {  
    return new DashboardFactory(dashboardInjector, preferencesProvider, networkProvider, trackerProvider, navigatorProvider, configProvider, resourcesProvider);
  }
}
