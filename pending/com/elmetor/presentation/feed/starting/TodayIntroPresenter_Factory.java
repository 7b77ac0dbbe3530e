package app.training;

import app.training.Factory;
import javax.inject.Provider;

/**
 * Builds a new TodayIntroPresenter on every get() and keeps no instance of its own.
 */
public final class FeedPresenterFactory implements Factory<TodayIntroPresenter> {
  private final Provider<AnalyticsReporter> settingsProvider;

  private final Provider<VisitRepository> analyticsProvider;

  private final Provider<AppPreferences> preferencesProvider;

  public FeedPresenterFactory(Provider<AnalyticsReporter> settingsProvider, Provider<VisitRepository> analyticsProvider, Provider<AppPreferences> preferencesProvider) {  
    // These asserts run only with assertions enabled. Otherwise a null provider surfaces as a
    // NullPointerException inside get().
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public TodayIntroPresenter get() {  
    // The provider order AnalyticsReporter, VisitRepository, AppPreferences must track the
    // TodayIntroPresenter constructor.
    return new TodayIntroPresenter(settingsProvider.get(), analyticsProvider.get(), preferencesProvider.get());
  }

  public static Factory<TodayIntroPresenter> create(Provider<AnalyticsReporter> settingsProvider, Provider<VisitRepository> analyticsProvider, Provider<AppPreferences> preferencesProvider) {  
    return new FeedPresenterFactory(settingsProvider, analyticsProvider, preferencesProvider);
  }
}
