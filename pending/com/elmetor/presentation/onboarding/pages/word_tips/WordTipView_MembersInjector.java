package app.training;

import app.training.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns WordTipsView.presenter a LevelPresenter taken from the provider.
 */
public final class UploadViewMembersInjector implements MembersInjector<WordTipsView> {
  private final Provider<LevelPresenter> uploadJobProvider;

  public UploadViewMembersInjector(Provider<LevelPresenter> uploadJobProvider) {  
    assert uploadJobProvider != null;
    this.uploadJobProvider = uploadJobProvider;
  }

  @Override
  public void injectMembers(WordTipsView instance) {  
    injectUploadView(instance);
  }

  public static MembersInjector<WordTipsView> createInjector(Provider<LevelPresenter> uploadJobProvider) {  
    return new UploadViewMembersInjector(uploadJobProvider);
  }

  public void injectUploadView(WordTipsView instance) {  
    // A null view throws here with an explicit message, before the provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = uploadJobProvider.get();
  }
}
