package app.training;

import app.training.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns LevelSelectView.presenter a LanguagePresenter taken from the provider.
 */
public final class ReportViewMembersInjector implements MembersInjector<LevelSelectView> {
  private final Provider<LanguagePresenter> reportBuilderProvider;

  public ReportViewMembersInjector(Provider<LanguagePresenter> reportBuilderProvider) {  
    assert reportBuilderProvider != null;
    this.reportBuilderProvider = reportBuilderProvider;
  }

  @Override
  public void injectMembers(LevelSelectView instance) {  
    injectReportView(instance);
  }

  public static MembersInjector<LevelSelectView> createInjector(Provider<LanguagePresenter> reportBuilderProvider) {  
    return new ReportViewMembersInjector(reportBuilderProvider);
  }

  public void injectReportView(LevelSelectView instance) {  
    // A null view throws with an explicit message before the provider is queried, and nothing is
    // assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = reportBuilderProvider.get();
  }
}
