package app.training;

import app.training.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns LevelsThemesView.presenter a BackupManager taken from the provider.
 */
public final class BackupViewMembersInjector implements MembersInjector<LevelsThemesView> {
  private final Provider<BackupManager> backupManagerProvider;

  public BackupViewMembersInjector(Provider<BackupManager> backupManagerProvider) {  
    assert backupManagerProvider != null;
    this.backupManagerProvider = backupManagerProvider;
  }

  @Override
  public void injectMembers(LevelsThemesView instance) {  
    injectBackupView(instance);
  }

  public static MembersInjector<LevelsThemesView> createInjector(Provider<BackupManager> backupManagerProvider) {  
    return new BackupViewMembersInjector(backupManagerProvider);
  }

  public void injectBackupView(LevelsThemesView instance) {  
    // A null view throws with an explicit message before the provider is queried, and nothing is
    // assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = backupManagerProvider.get();
  }
}
