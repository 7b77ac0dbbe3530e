package app.training;

import app.training.Factory;
import java.util.List;
import javax.inject.Provider;

/**
 * Builds a new LanguagePresenter per get() from a List of strings and a LanguageInteractor.
 */
public final class ReportBuilderFactory implements Factory<LanguagePresenter> {
  private final Provider<List<String>> tagsProvider;

  private final Provider<LanguageInteractor> repositoryProvider;

  public ReportBuilderFactory(Provider<List<String>> tagsProvider, Provider<LanguageInteractor> repositoryProvider) {  
    // These checks run only with assertions enabled.
    assert tagsProvider != null;
    this.tagsProvider = tagsProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LanguagePresenter get() {  
    // This factory does not copy the list. Whether calls share one list depends on the provider.
    return new LanguagePresenter(tagsProvider.get(), repositoryProvider.get());
  }

  public static Factory<LanguagePresenter> createFactory(Provider<List<String>> tagsProvider, Provider<LanguageInteractor> repositoryProvider) {  
    return new ReportBuilderFactory(tagsProvider, repositoryProvider);
  }
}
