/*
 * Supplies ListeningPresenterProblem instances in two phases: get() first builds the presenter
 * through its constructor from six providers, then hands the finished object to
 * listeningPresenterProblemMembersInjector to fill its injected members before returning it. The
 * constructor or create() only stores the injector and providers, and nothing is resolved until
 * get(). Every get() yields a new presenter and queries all six providers again, so state is
 * shared only if a provider returns the same object.
 */
package com.elmetor.presentation.problem_words.listening;

import com.elmetor.data.AppPreferences;
import com.elmetor.data.db.UserDataSource;
import com.elmetor.domain.SpeechUseCase;
import com.elmetor.domain.TrainingCache;
import com.elmetor.domain.Validator;
import com.elmetor.util.HotAudioPlayer;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Constructs a ListeningPresenterProblem from six providers, then runs
 * listeningPresenterProblemMembersInjector on it. Members that this injector sets are not yet set
 * inside the constructor.
 */
public final class ListeningPresenterProblem_Factory implements Factory<ListeningPresenterProblem> {
  /**
   * Receives the built instance rather than supplying a value, and is applied once per get(),
   * after construction.
   */
  private final MembersInjector<ListeningPresenterProblem> listeningPresenterProblemMembersInjector;

  /**
   * First constructor argument, queried before any other provider in get().
   */
  private final Provider<AppPreferences> preferencesProvider;

  private final Provider<UserDataSource> userDataSourceProvider;

  private final Provider<Validator> validatorProvider;

  private final Provider<HotAudioPlayer> audioPlayerProvider;

  private final Provider<TrainingCache> trainingCacheProvider;

  /**
   * Last constructor argument, queried after the other five providers.
   */
  private final Provider<SpeechUseCase> speechUseCaseProvider;

  public ListeningPresenterProblem_Factory(MembersInjector<ListeningPresenterProblem> listeningPresenterProblemMembersInjector, Provider<AppPreferences> preferencesProvider, Provider<UserDataSource> userDataSourceProvider, Provider<Validator> validatorProvider, Provider<HotAudioPlayer> audioPlayerProvider, Provider<TrainingCache> trainingCacheProvider, Provider<SpeechUseCase> speechUseCaseProvider) {  
    // These null checks, including the one on the members injector, apply only when assertions are
    // enabled.
    assert listeningPresenterProblemMembersInjector != null;
    this.listeningPresenterProblemMembersInjector = listeningPresenterProblemMembersInjector;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert userDataSourceProvider != null;
    this.userDataSourceProvider = userDataSourceProvider;
    assert validatorProvider != null;
    this.validatorProvider = validatorProvider;
    assert audioPlayerProvider != null;
    this.audioPlayerProvider = audioPlayerProvider;
    assert trainingCacheProvider != null;
    this.trainingCacheProvider = trainingCacheProvider;
    assert speechUseCaseProvider != null;
    this.speechUseCaseProvider = speechUseCaseProvider;
  }

  @Override
  public ListeningPresenterProblem get() {  
    // The order AppPreferences, UserDataSource, Validator, HotAudioPlayer, TrainingCache,
    // SpeechUseCase must match the constructor. A throwing provider stops the call before
    // listeningPresenterProblemMembersInjector runs.
    ListeningPresenterProblem instance = new ListeningPresenterProblem(preferencesProvider.get(), userDataSourceProvider.get(), validatorProvider.get(), audioPlayerProvider.get(), trainingCacheProvider.get(), speechUseCaseProvider.get());
    // Injection happens here and not inside the constructor, so the presenter's constructor must
    // not rely on members this injector sets. If the injector throws, the instance is not
    // returned.
    listeningPresenterProblemMembersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static equivalent of the constructor, returning the Factory interface. The seven arguments are
   * passed through in the same order.
   */
  public static Factory<ListeningPresenterProblem> create(MembersInjector<ListeningPresenterProblem> listeningPresenterProblemMembersInjector, Provider<AppPreferences> preferencesProvider, Provider<UserDataSource> userDataSourceProvider, Provider<Validator> validatorProvider, Provider<HotAudioPlayer> audioPlayerProvider, Provider<TrainingCache> trainingCacheProvider, Provider<SpeechUseCase> speechUseCaseProvider) {  
    return new ListeningPresenterProblem_Factory(listeningPresenterProblemMembersInjector, preferencesProvider, userDataSourceProvider, validatorProvider, audioPlayerProvider, trainingCacheProvider, speechUseCaseProvider);
  }
}
