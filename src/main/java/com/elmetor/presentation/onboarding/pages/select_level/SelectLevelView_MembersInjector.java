/*
 * Completes an existing SelectLevelView by setting its presenter field. injectMembers and
 * injectSelectLevelView take the same path, and create wraps the constructor.
 */
package com.elmetor.presentation.onboarding.pages.select_level;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns SelectLevelView.presenter a SelectLevelPresenter taken from the provider.
 */
public final class SelectLevelView_MembersInjector implements MembersInjector<SelectLevelView> {
  private final Provider<SelectLevelPresenter> presenterProvider;

  public SelectLevelView_MembersInjector(Provider<SelectLevelPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SelectLevelView instance) {  
    injectSelectLevelView(instance);
  }

  public static MembersInjector<SelectLevelView> create(Provider<SelectLevelPresenter> presenterProvider) {  
    return new SelectLevelView_MembersInjector(presenterProvider);
  }

  public void injectSelectLevelView(SelectLevelView instance) {  
    // Null is rejected before the provider is asked, so no presenter is requested for a missing
    // view.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A repeated call overwrites the earlier presenter.
    instance.presenter = presenterProvider.get();
  }
}
