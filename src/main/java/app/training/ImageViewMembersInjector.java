/*
 * Sets GiftView.presenter to a SubscriptionPresenter from the provider. injectMembers and
 * injectImageView are the same operation, and createInjector just wraps the constructor.
 */
package app.training;

import app.training.MembersInjector;
import javax.inject.Provider;

public final class ImageViewMembersInjector implements MembersInjector<GiftView> {
  private final Provider<SubscriptionPresenter> imageLoaderProvider;

  public ImageViewMembersInjector(Provider<SubscriptionPresenter> imageLoaderProvider) {  
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public void injectMembers(GiftView instance) {  
    injectImageView(instance);
  }

  public static MembersInjector<GiftView> createInjector(Provider<SubscriptionPresenter> imageLoaderProvider) {  
    return new ImageViewMembersInjector(imageLoaderProvider);
  }

  public void injectImageView(GiftView instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call overwrites the field with the provider's current value, so a second injection may
    // leave a different presenter than the first.
    instance.presenter = imageLoaderProvider.get();
  }
}
