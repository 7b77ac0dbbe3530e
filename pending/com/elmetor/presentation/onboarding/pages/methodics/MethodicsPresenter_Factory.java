package app.training;

import app.training.Factory;
import javax.inject.Provider;

/**
 * Creates a new InterestPresenter on each get() from the LanguageInteractor provider's current
 * value.
 */
public final class AlarmHandlerFactory implements Factory<InterestPresenter> {
  private final Provider<LanguageInteractor> repositoryProvider;

  public AlarmHandlerFactory(Provider<LanguageInteractor> repositoryProvider) {  
    // This check runs only with assertions enabled.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public InterestPresenter get() {  
    return new InterestPresenter(repositoryProvider.get());
  }

  public static Factory<InterestPresenter> createFactory(Provider<LanguageInteractor> repositoryProvider) {  
    return new AlarmHandlerFactory(repositoryProvider);
  }
}
