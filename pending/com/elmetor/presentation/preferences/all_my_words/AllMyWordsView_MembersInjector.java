package app.training;

import app.training.MembersInjector;
import javax.inject.Provider;

/**
 * Sets SearchView.searchIndex from the provider, so the field cannot be private.
 */
public final class SearchViewMembersInjector implements MembersInjector<SearchView> {
  private final Provider<SearchIndex> searchIndexProvider;

  public SearchViewMembersInjector(Provider<SearchIndex> searchIndexProvider) {  
    assert searchIndexProvider != null;
    this.searchIndexProvider = searchIndexProvider;
  }

  @Override
  public void injectMembers(SearchView instance) {  
    injectSearchView(instance);
  }

  public static MembersInjector<SearchView> createInjector(Provider<SearchIndex> searchIndexProvider) {  
    return new SearchViewMembersInjector(searchIndexProvider);
  }

  public void injectSearchView(SearchView instance) {  
    // A null view throws here with an explicit message, before the provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.searchIndex = searchIndexProvider.get();
  }
}
