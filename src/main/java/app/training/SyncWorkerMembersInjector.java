/*
 * Assigns a PresentPresenter from the provider to PresentForYouView.presenter. injectMembers only
 * forwards to injectSyncTarget, and createInjector only wraps the constructor.
 */
package app.training;

import app.training.MembersInjector;
import javax.inject.Provider;

public final class SyncWorkerMembersInjector implements MembersInjector<PresentForYouView> {
  private final Provider<PresentPresenter> syncWorkerProvider;

  public SyncWorkerMembersInjector(Provider<PresentPresenter> syncWorkerProvider) {  
    assert syncWorkerProvider != null;
    this.syncWorkerProvider = syncWorkerProvider;
  }

  @Override
  public void injectMembers(PresentForYouView instance) {  
    injectSyncTarget(instance);
  }

  public static MembersInjector<PresentForYouView> createInjector(Provider<PresentPresenter> syncWorkerProvider) {  
    return new SyncWorkerMembersInjector(syncWorkerProvider);
  }

  public void injectSyncTarget(PresentForYouView instance) {  
    // A null view throws NullPointerException before the provider is asked, so no presenter is
    // created for a missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = syncWorkerProvider.get();
  }
}
