package app.training;

import app.training.Factory;
import javax.inject.Provider;

/**
 * Builds a new BackupManager per get() from an ApiClient and a Logger.
 */
public final class BackupManagerFactory implements Factory<BackupManager> {
  private final Provider<ApiClient> repositoryProvider;

  private final Provider<Logger> loggerProvider;

  public BackupManagerFactory(Provider<ApiClient> repositoryProvider, Provider<Logger> loggerProvider) {  
    // These checks run only with assertions enabled. Otherwise a null provider fails inside get().
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public BackupManager get() {  
    return new BackupManager(repositoryProvider.get(), loggerProvider.get());
  }

  public static Factory<BackupManager> createFactory(Provider<ApiClient> repositoryProvider, Provider<Logger> loggerProvider) {  
    return new BackupManagerFactory(repositoryProvider, loggerProvider);
  }
}
