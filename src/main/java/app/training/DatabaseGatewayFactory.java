/*
 * Supplies a new ForeverOfferPresenter on each get(), built from whatever Database the stored
 * provider returns at that moment. createFactory is only a static shorthand for the constructor.
 */
package app.training;

import app.training.Factory;
import javax.inject.Provider;

public final class DatabaseGatewayFactory implements Factory<ForeverOfferPresenter> {
  private final Provider<Database> databaseProvider;

  public DatabaseGatewayFactory(Provider<Database> databaseProvider) {  
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ForeverOfferPresenter get() {  
    return new ForeverOfferPresenter(databaseProvider.get());
  }

  public static Factory<ForeverOfferPresenter> createFactory(Provider<Database> databaseProvider) {  
    return new DatabaseGatewayFactory(databaseProvider);
  }
}
