/*
 * Fills two fields of an existing MainActivity whenever injectMembers or injectMainActivity is
 * called: feedPresenter from the FeedFlow provider, then audioPlayer from the AudioPlayer
 * provider.
 */
package app.training;

import com.elmetor.presentation.main.MainActivity;
import app.training.MembersInjector;
import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  private final Provider<FeedFlow> sessionProvider;

  private final Provider<AudioPlayer> navigatorProvider;

  public MainActivityMembersInjector(Provider<FeedFlow> sessionProvider, Provider<AudioPlayer> navigatorProvider) {  
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {  
    injectMainActivity(instance);
  }

  public static MembersInjector<MainActivity> createInjector(Provider<FeedFlow> sessionProvider, Provider<AudioPlayer> navigatorProvider) {  
    return new MainActivityMembersInjector(sessionProvider, navigatorProvider);
  }

  public void injectMainActivity(MainActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The two assignments are not atomic: if the AudioPlayer provider throws, feedPresenter has
    // already been set while audioPlayer keeps its old value.
    instance.feedPresenter = sessionProvider.get();
    instance.audioPlayer = navigatorProvider.get();
  }
}
