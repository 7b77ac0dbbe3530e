/*
 * Returns a new TopicsPresenter on every get(), built from the LanguageInteractor that the stored
 * provider yields at that moment. createFactory just calls the constructor and does not touch the
 * provider.
 */
package app.training;

import app.training.Factory;
import javax.inject.Provider;

public final class ReminderSchedulerFactory implements Factory<TopicsPresenter> {
  private final Provider<LanguageInteractor> repositoryProvider;

  public ReminderSchedulerFactory(Provider<LanguageInteractor> repositoryProvider) {  
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TopicsPresenter get() {  
    return new TopicsPresenter(repositoryProvider.get());
  }

  public static Factory<TopicsPresenter> createFactory(Provider<LanguageInteractor> repositoryProvider) {  
    return new ReminderSchedulerFactory(repositoryProvider);
  }
}
