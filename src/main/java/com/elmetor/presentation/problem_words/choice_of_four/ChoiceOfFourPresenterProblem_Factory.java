/*
 * Builds ChoiceOfFourPresenterProblem in two phases: constructor injection of a TrainingCache,
 * TopicsDataSource, HotAudioPlayer, Validator and SpeechUseCase, then member injection through the
 * supplied MembersInjector. The factory holds the injector and the five providers but calls none
 * of them until get(), so every call yields a new instance that has gone through both phases.
 * create is a static shorthand for the constructor, taking the injector first and then the
 * providers in constructor-argument order.
 */
package com.elmetor.presentation.problem_words.choice_of_four;

import com.elmetor.data.db.TopicsDataSource;
import com.elmetor.domain.SpeechUseCase;
import com.elmetor.domain.TrainingCache;
import com.elmetor.domain.Validator;
import com.elmetor.util.HotAudioPlayer;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Constructs a ChoiceOfFourPresenterProblem, then runs choiceOfFourPresenterProblemMembersInjector
 * on it. Members that this injector sets are still unset while the constructor runs.
 */
public final class ChoiceOfFourPresenterProblem_Factory implements Factory<ChoiceOfFourPresenterProblem> {
  /**
   * Kept alongside the providers so that get() can finish the object it constructs; replacing this
   * injector changes what every returned instance receives after construction.
   */
  private final MembersInjector<ChoiceOfFourPresenterProblem> choiceOfFourPresenterProblemMembersInjector;

  private final Provider<TrainingCache> trainingCacheProvider;

  private final Provider<TopicsDataSource> topicsDataSourceProvider;

  private final Provider<HotAudioPlayer> audioPlayerProvider;

  private final Provider<Validator> validatorProvider;

  private final Provider<SpeechUseCase> speechUseCaseProvider;

  public ChoiceOfFourPresenterProblem_Factory(MembersInjector<ChoiceOfFourPresenterProblem> choiceOfFourPresenterProblemMembersInjector, Provider<TrainingCache> trainingCacheProvider, Provider<TopicsDataSource> topicsDataSourceProvider, Provider<HotAudioPlayer> audioPlayerProvider, Provider<Validator> validatorProvider, Provider<SpeechUseCase> speechUseCaseProvider) {  
    // All six asserts run only with assertions enabled. Otherwise a null injector or provider is
    // stored, and get() throws NullPointerException when it reaches that reference.
    assert choiceOfFourPresenterProblemMembersInjector != null;
    this.choiceOfFourPresenterProblemMembersInjector = choiceOfFourPresenterProblemMembersInjector;
    assert trainingCacheProvider != null;
    this.trainingCacheProvider = trainingCacheProvider;
    assert topicsDataSourceProvider != null;
    this.topicsDataSourceProvider = topicsDataSourceProvider;
    assert audioPlayerProvider != null;
    this.audioPlayerProvider = audioPlayerProvider;
    assert validatorProvider != null;
    this.validatorProvider = validatorProvider;
    assert speechUseCaseProvider != null;
    this.speechUseCaseProvider = speechUseCaseProvider;
  }

  @Override
  public ChoiceOfFourPresenterProblem get() {  
    // All five providers are queried in constructor order before
    // choiceOfFourPresenterProblemMembersInjector is applied to the new instance and it is
    // returned. A throwing provider stops the call before injection.
    ChoiceOfFourPresenterProblem instance = new ChoiceOfFourPresenterProblem(trainingCacheProvider.get(), topicsDataSourceProvider.get(), audioPlayerProvider.get(), validatorProvider.get(), speechUseCaseProvider.get());
    // If injectMembers throws, the constructed instance is dropped and never returned, so callers
    // get either an instance that has been through both phases or an exception.
    choiceOfFourPresenterProblemMembersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ChoiceOfFourPresenterProblem> create(MembersInjector<ChoiceOfFourPresenterProblem> choiceOfFourPresenterProblemMembersInjector, Provider<TrainingCache> trainingCacheProvider, Provider<TopicsDataSource> topicsDataSourceProvider, Provider<HotAudioPlayer> audioPlayerProvider, Provider<Validator> validatorProvider, Provider<SpeechUseCase> speechUseCaseProvider) {  
    return new ChoiceOfFourPresenterProblem_Factory(choiceOfFourPresenterProblemMembersInjector, trainingCacheProvider, topicsDataSourceProvider, audioPlayerProvider, validatorProvider, speechUseCaseProvider);
  }
}
