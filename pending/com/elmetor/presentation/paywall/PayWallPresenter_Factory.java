package app.training;

import app.training.Factory;
import javax.inject.Provider;

/**
 * Builds a new SubscriptionPresenter2 per get() and queries each of the three providers once.
 */
public final class ExportTaskFactory implements Factory<SubscriptionPresenter2> {
  private final Provider<Database> databaseProvider;

  private final Provider<AnalyticsReporter> settingsProvider;

  private final Provider<VisitRepository> analyticsProvider;

  public ExportTaskFactory(Provider<Database> databaseProvider, Provider<AnalyticsReporter> settingsProvider, Provider<VisitRepository> analyticsProvider) {  
    // These asserts run only with assertions enabled.
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SubscriptionPresenter2 get() {  
    // The order Database, AnalyticsReporter, VisitRepository must match the SubscriptionPresenter2
    // constructor.
    return new SubscriptionPresenter2(databaseProvider.get(), settingsProvider.get(), analyticsProvider.get());
  }

  public static Factory<SubscriptionPresenter2> create(Provider<Database> databaseProvider, Provider<AnalyticsReporter> settingsProvider, Provider<VisitRepository> analyticsProvider) {  
    return new ExportTaskFactory(databaseProvider, settingsProvider, analyticsProvider);
  }
}
