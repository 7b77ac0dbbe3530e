package app.training;

import app.training.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns LanguageView.presenter a MethodicsPresenter. A repeated call replaces it with the
 * provider's current value.
 */
public final class NotificationViewMembersInjector implements MembersInjector<LanguageView> {
  private final Provider<MethodicsPresenter> notificationBuilderProvider;

  public NotificationViewMembersInjector(Provider<MethodicsPresenter> notificationBuilderProvider) {  
    assert notificationBuilderProvider != null;
    this.notificationBuilderProvider = notificationBuilderProvider;
  }

  @Override
  public void injectMembers(LanguageView instance) {  
    injectNotificationView(instance);
  }

  public static MembersInjector<LanguageView> createInjector(Provider<MethodicsPresenter> notificationBuilderProvider) {  
    return new NotificationViewMembersInjector(notificationBuilderProvider);
  }

  public void injectNotificationView(LanguageView instance) {  
    // A null view throws here with an explicit message, before the provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = notificationBuilderProvider.get();
  }
}
