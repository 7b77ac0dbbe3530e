/*
 * Completes an existing PayWallView by writing its presenter field from the provider.
 * injectMembers forwards to injectPayWallView, and create wraps the constructor.
 */
package com.elmetor.presentation.paywall;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns PayWallView.presenter a PayWallPresenter taken from the provider.
 */
public final class PayWallView_MembersInjector implements MembersInjector<PayWallView> {
  private final Provider<PayWallPresenter> presenterProvider;

  public PayWallView_MembersInjector(Provider<PayWallPresenter> presenterProvider) {  
    assert presenterProvider != null;
    // Not checked when assertions are off.
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PayWallView instance) {  
    injectPayWallView(instance);
  }

  public static MembersInjector<PayWallView> create(Provider<PayWallPresenter> presenterProvider) {  
    return new PayWallView_MembersInjector(presenterProvider);
  }

  public void injectPayWallView(PayWallView instance) {  
    // Null is rejected before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call overwrites any presenter set earlier.
    instance.presenter = presenterProvider.get();
  }
}
