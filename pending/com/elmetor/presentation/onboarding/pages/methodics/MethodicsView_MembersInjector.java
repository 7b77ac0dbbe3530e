package app.training;

import app.training.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns MethodicsView.presenter an InterestPresenter taken from the provider.
 */
public final class AlarmViewMembersInjector implements MembersInjector<MethodicsView> {
  private final Provider<InterestPresenter> alarmHandlerProvider;

  public AlarmViewMembersInjector(Provider<InterestPresenter> alarmHandlerProvider) {  
    assert alarmHandlerProvider != null;
    this.alarmHandlerProvider = alarmHandlerProvider;
  }

  @Override
  public void injectMembers(MethodicsView instance) {  
    injectAlarmView(instance);
  }

  public static MembersInjector<MethodicsView> createInjector(Provider<InterestPresenter> alarmHandlerProvider) {  
    return new AlarmViewMembersInjector(alarmHandlerProvider);
  }

  public void injectAlarmView(MethodicsView instance) {  
    // A null view throws with an explicit message before the provider is queried, so no presenter
    // is requested.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = alarmHandlerProvider.get();
  }
}
