/*
 * Fills the presenterForever field of an existing ForeverOfferView with a ForeverOfferPresenter
 * from the provider. injectMembers only delegates to injectGatewayHolder, so either entry point
 * behaves the same.
 */
package app.training;

import app.training.MembersInjector;
import javax.inject.Provider;

public final class GatewayMembersInjector implements MembersInjector<ForeverOfferView> {
  private final Provider<ForeverOfferPresenter> gatewayProvider;

  public GatewayMembersInjector(Provider<ForeverOfferPresenter> gatewayProvider) {  
    assert gatewayProvider != null;
    this.gatewayProvider = gatewayProvider;
  }

  @Override
  public void injectMembers(ForeverOfferView instance) {  
    injectGatewayHolder(instance);
  }

  public static MembersInjector<ForeverOfferView> createInjector(Provider<ForeverOfferPresenter> gatewayProvider) {  
    return new GatewayMembersInjector(gatewayProvider);
  }

  public void injectGatewayHolder(ForeverOfferView instance) {  
    // A null view is rejected first, before the provider is asked, so no presenter is obtained for
    // a missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenterForever = gatewayProvider.get();
  }
}
