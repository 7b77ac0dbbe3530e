/*
 * Builds a new SubscriptionPresenter on each get() from a Database, a Jackson ObjectMapper and an
 * AnalyticsReporter, each pulled from its own provider at call time.
 */
package app.training;

import com.fasterxml.jackson.databind.ObjectMapper;
import app.training.Factory;
import javax.inject.Provider;

public final class ImageLoaderFactory implements Factory<SubscriptionPresenter> {
  private final Provider<Database> databaseProvider;

  private final Provider<ObjectMapper> mapperProvider;

  private final Provider<AnalyticsReporter> settingsProvider;

  public ImageLoaderFactory(Provider<Database> databaseProvider, Provider<ObjectMapper> mapperProvider, Provider<AnalyticsReporter> settingsProvider) {  
    // assert only runs when assertions are enabled; otherwise a null provider is stored and fails
    // with a NullPointerException at the first get().
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public SubscriptionPresenter get() {  
    // Arguments are evaluated left to right, so an exception from the Database provider stops the
    // other two providers from being asked.
    return new SubscriptionPresenter(databaseProvider.get(), mapperProvider.get(), settingsProvider.get());
  }

  public static Factory<SubscriptionPresenter> create(Provider<Database> databaseProvider, Provider<ObjectMapper> mapperProvider, Provider<AnalyticsReporter> settingsProvider) {  
    return new ImageLoaderFactory(databaseProvider, mapperProvider, settingsProvider);
  }
}
