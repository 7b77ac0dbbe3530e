package app.training;

import app.training.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns PreferencesScreen.presenter a ShareController. A repeated call replaces it with the
 * provider's current value.
 */
public final class ShareViewMembersInjector implements MembersInjector<PreferencesScreen> {
  private final Provider<ShareController> shareControllerProvider;

  public ShareViewMembersInjector(Provider<ShareController> shareControllerProvider) {  
    assert shareControllerProvider != null;
    this.shareControllerProvider = shareControllerProvider;
  }

  @Override
  public void injectMembers(PreferencesScreen instance) {  
    injectShareView(instance);
  }

  public static MembersInjector<PreferencesScreen> createInjector(Provider<ShareController> shareControllerProvider) {  
    return new ShareViewMembersInjector(shareControllerProvider);
  }

  public void injectShareView(PreferencesScreen instance) {  
    // A null screen throws here with an explicit message, before the provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = shareControllerProvider.get();
  }
}
