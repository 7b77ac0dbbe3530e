/*
 * Creates a new PresentPresenter on each get() from a Database, a VisitRepository and an
 * AnalyticsReporter, queried from their providers in that order at call time.
 */
package app.training;

import app.training.Factory;
import javax.inject.Provider;

public final class SyncWorkerFactory implements Factory<PresentPresenter> {
  private final Provider<Database> databaseProvider;

  private final Provider<VisitRepository> analyticsProvider;

  private final Provider<AnalyticsReporter> settingsProvider;

  public SyncWorkerFactory(Provider<Database> databaseProvider, Provider<VisitRepository> analyticsProvider, Provider<AnalyticsReporter> settingsProvider) {  
    // With assertions off, a null provider passes here and only fails with a NullPointerException
    // when get() dereferences it.
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public PresentPresenter get() {  
    // Java evaluates these calls left to right, so a throwing Database provider stops the other
    // two providers from being called.
    return new PresentPresenter(databaseProvider.get(), analyticsProvider.get(), settingsProvider.get());
  }

  public static Factory<PresentPresenter> create(Provider<Database> databaseProvider, Provider<VisitRepository> analyticsProvider, Provider<AnalyticsReporter> settingsProvider) {  
    return new SyncWorkerFactory(databaseProvider, analyticsProvider, settingsProvider);
  }
}
