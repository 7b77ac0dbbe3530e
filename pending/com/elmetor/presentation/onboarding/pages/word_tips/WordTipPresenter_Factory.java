package app.training;

import app.training.Factory;
import javax.inject.Provider;

/**
 * Creates a new LevelPresenter on each get() from the LanguageInteractor provider's current value.
 */
public final class UploadJobFactory implements Factory<LevelPresenter> {
  private final Provider<LanguageInteractor> repositoryProvider;

  public UploadJobFactory(Provider<LanguageInteractor> repositoryProvider) {  
    // This check runs only with assertions enabled.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LevelPresenter get() {  
    return new LevelPresenter(repositoryProvider.get());
  }

  public static Factory<LevelPresenter> createFactory(Provider<LanguageInteractor> repositoryProvider) {  
    return new UploadJobFactory(repositoryProvider);
  }
}
