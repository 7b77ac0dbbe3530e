package app.training;

import app.training.MembersInjector;
import javax.inject.Provider;

/**
 * Sets ChooseWordView.appPreference from the AppPreferences provider. No presenter is involved
 * here.
 */
public final class SyncCoordinatorMembersInjector implements MembersInjector<ChooseWordView> {
  private final Provider<AppPreferences> preferencesProvider;

  public SyncCoordinatorMembersInjector(Provider<AppPreferences> preferencesProvider) {  
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(ChooseWordView instance) {  
    injectSyncCoordinator(instance);
  }

  public static MembersInjector<ChooseWordView> createInjector(Provider<AppPreferences> preferencesProvider) {  
    return new SyncCoordinatorMembersInjector(preferencesProvider);
  }

  public void injectSyncCoordinator(ChooseWordView instance) {  
    // A null view throws here with an explicit message, before the provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appPreference = preferencesProvider.get();
  }
}
