/*
 * Completes an already constructed MethodicsView by writing its presenter field. Both
 * injectMembers and injectMethodicsView lead to the same null check and assignment.
 */
package com.elmetor.presentation.onboarding.pages.methodics;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns MethodicsView.presenter a MethodicsPresenter taken from the provider.
 */
public final class MethodicsView_MembersInjector implements MembersInjector<MethodicsView> {
  private final Provider<MethodicsPresenter> presenterProvider;

  public MethodicsView_MembersInjector(Provider<MethodicsPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(MethodicsView instance) {  
    injectMethodicsView(instance);
  }

  public static MembersInjector<MethodicsView> create(Provider<MethodicsPresenter> presenterProvider) {  
    return new MethodicsView_MembersInjector(presenterProvider);
  }

  public void injectMethodicsView(MethodicsView instance) {  
    // Rejecting null first keeps the provider from being asked for a presenter that would have
    // nowhere to go.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Repeated calls overwrite the field.
    instance.presenter = presenterProvider.get();
  }
}
