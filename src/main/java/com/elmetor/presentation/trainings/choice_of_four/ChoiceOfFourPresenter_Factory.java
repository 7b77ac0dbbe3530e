/*
 * Supplies ChoiceOfFourPresenter instances in two steps: get() constructs the presenter from five
 * providers, then passes the object to choiceOfFourPresenterMembersInjector before returning it.
 * The constructor and create() only store their arguments, so no dependency is resolved until
 * get(). Each get() gives a new presenter and queries every provider again, and whether
 * dependencies are shared depends on the providers.
 */
package com.elmetor.presentation.trainings.choice_of_four;

import com.elmetor.data.db.TopicsDataSource;
import com.elmetor.domain.SpeechUseCase;
import com.elmetor.domain.TrainingCache;
import com.elmetor.domain.Validator;
import com.elmetor.util.HotAudioPlayer;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChoiceOfFourPresenter_Factory implements Factory<ChoiceOfFourPresenter> {
    /**
     * Runs on each new instance after its constructor returns, so members it sets are still unset
     * while the constructor runs.
     */
    private final MembersInjector<ChoiceOfFourPresenter> choiceOfFourPresenterMembersInjector;
    private final Provider<TrainingCache> trainingCacheProvider;
    private final Provider<TopicsDataSource> topicsDataSourceProvider;
    private final Provider<HotAudioPlayer> audioPlayerProvider;
    private final Provider<Validator> validatorProvider;
    private final Provider<SpeechUseCase> speechUseCaseProvider;

    /**
     * The asserts reject null arguments only when assertions are enabled. Otherwise a null
     * provider or injector fails later, inside get().
     */
    public ChoiceOfFourPresenter_Factory(MembersInjector<ChoiceOfFourPresenter> choiceOfFourPresenterMembersInjector, Provider<TrainingCache> trainingCacheProvider, Provider<TopicsDataSource> topicsDataSourceProvider, Provider<HotAudioPlayer> audioPlayerProvider, Provider<Validator> validatorProvider, Provider<SpeechUseCase> speechUseCaseProvider) {
        assert choiceOfFourPresenterMembersInjector != null;
        this.choiceOfFourPresenterMembersInjector = choiceOfFourPresenterMembersInjector;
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

    @Override // javax.inject.Provider
    public ChoiceOfFourPresenter get() {
        // Arguments go TrainingCache, TopicsDataSource, HotAudioPlayer, Validator, SpeechUseCase
        // to match the constructor. A provider that throws stops the call before injection.
        ChoiceOfFourPresenter instance = new ChoiceOfFourPresenter(this.trainingCacheProvider.get(), this.topicsDataSourceProvider.get(), this.audioPlayerProvider.get(), this.validatorProvider.get(), this.speechUseCaseProvider.get());
        this.choiceOfFourPresenterMembersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static equivalent of the constructor, exposed as the Factory interface.
     */
    public static Factory<ChoiceOfFourPresenter> create(MembersInjector<ChoiceOfFourPresenter> choiceOfFourPresenterMembersInjector, Provider<TrainingCache> trainingCacheProvider, Provider<TopicsDataSource> topicsDataSourceProvider, Provider<HotAudioPlayer> audioPlayerProvider, Provider<Validator> validatorProvider, Provider<SpeechUseCase> speechUseCaseProvider) {
        return new ChoiceOfFourPresenter_Factory(choiceOfFourPresenterMembersInjector, trainingCacheProvider, topicsDataSourceProvider, audioPlayerProvider, validatorProvider, speechUseCaseProvider);
    }
}
