/*
 * Writes a TopicsPresenter from the provider into InterestView.presenter. injectMembers delegates
 * to injectReminderView, so both entry points perform the same null check and assignment.
 */
package app.training;

import app.training.MembersInjector;
import javax.inject.Provider;

public final class ReminderViewMembersInjector implements MembersInjector<InterestView> {
  private final Provider<TopicsPresenter> reminderSchedulerProvider;

  public ReminderViewMembersInjector(Provider<TopicsPresenter> reminderSchedulerProvider) {  
    assert reminderSchedulerProvider != null;
    this.reminderSchedulerProvider = reminderSchedulerProvider;
  }

  @Override
  public void injectMembers(InterestView instance) {  
    injectReminderView(instance);
  }

  public static MembersInjector<InterestView> createInjector(Provider<TopicsPresenter> reminderSchedulerProvider) {  
    return new ReminderViewMembersInjector(reminderSchedulerProvider);
  }

  public void injectReminderView(InterestView instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A repeated call replaces the field with whatever the provider returns then; nothing checks
    // whether a presenter is already present.
    instance.presenter = reminderSchedulerProvider.get();
  }
}
