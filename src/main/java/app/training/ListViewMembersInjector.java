/*
 * Gives an existing OnBoardingView a StartPresenter by writing its presenter field. injectMembers
 * forwards to injectListView, which does the null check and the assignment.
 */
package app.training;

import app.training.MembersInjector;
import javax.inject.Provider;

public final class ListViewMembersInjector implements MembersInjector<OnBoardingView> {
  private final Provider<StartPresenter> listLoaderProvider;

  public ListViewMembersInjector(Provider<StartPresenter> listLoaderProvider) {  
    assert listLoaderProvider != null;
    this.listLoaderProvider = listLoaderProvider;
  }

  @Override
  public void injectMembers(OnBoardingView instance) {  
    injectListView(instance);
  }

  public static MembersInjector<OnBoardingView> createInjector(Provider<StartPresenter> listLoaderProvider) {  
    return new ListViewMembersInjector(listLoaderProvider);
  }

  public void injectListView(OnBoardingView instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried once per call, so whether several views share one presenter depends
    // on what it returns.
    instance.presenter = listLoaderProvider.get();
  }
}
