package app.training;

import app.training.Factory;
import javax.inject.Provider;

/**
 * Creates a new MethodicsPresenter on each get() from the LanguageInteractor provider's current
 * value.
 */
public final class NotificationBuilderFactory implements Factory<MethodicsPresenter> {
  private final Provider<LanguageInteractor> repositoryProvider;

  public NotificationBuilderFactory(Provider<LanguageInteractor> repositoryProvider) {  
    // This check runs only with assertions enabled.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MethodicsPresenter get() {  
    return new MethodicsPresenter(repositoryProvider.get());
  }

  public static Factory<MethodicsPresenter> createFactory(Provider<LanguageInteractor> repositoryProvider) {  
    return new NotificationBuilderFactory(repositoryProvider);
  }
}
