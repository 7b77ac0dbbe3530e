/*
 * Supplies ChoiceOfTwoPresenter instances: get() builds one through its constructor from five
 * providers, then runs choiceOfTwoPresenterMembersInjector on it, so construction and member
 * injection are separate steps. The constructor and create() just store their arguments, leaving
 * all lookups to get(). Each call yields a new presenter and queries every provider again. Its
 * dependency list and order match those of ChoiceOfFourPresenter_Factory.
 */
package com.elmetor.presentation.trainings.choice_of_two;

import com.elmetor.data.db.TopicsDataSource;
import com.elmetor.domain.SpeechUseCase;
import com.elmetor.domain.TrainingCache;
import com.elmetor.domain.Validator;
import com.elmetor.util.HotAudioPlayer;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChoiceOfTwoPresenter_Factory implements Factory<ChoiceOfTwoPresenter> {
    /**
     * Applied to each new instance only after the constructor returns, so the constructor cannot
     * use the members this injector sets.
     */
    private final MembersInjector<ChoiceOfTwoPresenter> choiceOfTwoPresenterMembersInjector;
    private final Provider<TrainingCache> trainingCacheProvider;
    private final Provider<TopicsDataSource> topicsDataSourceProvider;
    private final Provider<HotAudioPlayer> audioPlayerProvider;
    private final Provider<Validator> validatorProvider;
    private final Provider<SpeechUseCase> speechUseCaseProvider;

    /**
     * Null checks here apply only when assertions are enabled. Otherwise a null argument shows up
     * as a NullPointerException in get().
     */
    public ChoiceOfTwoPresenter_Factory(MembersInjector<ChoiceOfTwoPresenter> choiceOfTwoPresenterMembersInjector, Provider<TrainingCache> trainingCacheProvider, Provider<TopicsDataSource> topicsDataSourceProvider, Provider<HotAudioPlayer> audioPlayerProvider, Provider<Validator> validatorProvider, Provider<SpeechUseCase> speechUseCaseProvider) {
        assert choiceOfTwoPresenterMembersInjector != null;
        this.choiceOfTwoPresenterMembersInjector = choiceOfTwoPresenterMembersInjector;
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
    public ChoiceOfTwoPresenter get() {
        // The five providers are queried in constructor order, TrainingCache first and
        // SpeechUseCase last. A provider that throws ends the call before injection.
        ChoiceOfTwoPresenter instance = new ChoiceOfTwoPresenter(this.trainingCacheProvider.get(), this.topicsDataSourceProvider.get(), this.audioPlayerProvider.get(), this.validatorProvider.get(), this.speechUseCaseProvider.get());
        this.choiceOfTwoPresenterMembersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static equivalent of the constructor, returned as the Factory interface.
     */
    public static Factory<ChoiceOfTwoPresenter> create(MembersInjector<ChoiceOfTwoPresenter> choiceOfTwoPresenterMembersInjector, Provider<TrainingCache> trainingCacheProvider, Provider<TopicsDataSource> topicsDataSourceProvider, Provider<HotAudioPlayer> audioPlayerProvider, Provider<Validator> validatorProvider, Provider<SpeechUseCase> speechUseCaseProvider) {
        return new ChoiceOfTwoPresenter_Factory(choiceOfTwoPresenterMembersInjector, trainingCacheProvider, topicsDataSourceProvider, audioPlayerProvider, validatorProvider, speechUseCaseProvider);
    }
}
