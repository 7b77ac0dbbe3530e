package app.training;

import app.training.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns PaywallView.presenter a SubscriptionPresenter2 taken from the provider.
 */
public final class ExportViewMembersInjector implements MembersInjector<PaywallView> {
  private final Provider<SubscriptionPresenter2> exportTaskProvider;

  public ExportViewMembersInjector(Provider<SubscriptionPresenter2> exportTaskProvider) {  
    assert exportTaskProvider != null;
    this.exportTaskProvider = exportTaskProvider;
  }

  @Override
  public void injectMembers(PaywallView instance) {  
    injectExportView(instance);
  }

  public static MembersInjector<PaywallView> createInjector(Provider<SubscriptionPresenter2> exportTaskProvider) {  
    return new ExportViewMembersInjector(exportTaskProvider);
  }

  public void injectExportView(PaywallView instance) {  
    // A null view throws with an explicit message before the provider is queried, and nothing is
    // assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = exportTaskProvider.get();
  }
}
