/*
 * Creates ConstructorPresenter objects for Dagger. get() pulls one value from each of six
 * providers, builds the presenter with them, and then lets the members injector fill the rest
 * before returning it. It takes the same six dependency types as the factory for
 * ConstructorPresenterProblem. Apart from the providers it holds no state, so every get() yields a
 * new presenter.
 */
package com.elmetor.presentation.trainings.constructor;

import com.elmetor.data.AppPreferences;
import com.elmetor.data.db.UserDataSource;
import com.elmetor.domain.SpeechUseCase;
import com.elmetor.domain.TrainingCache;
import com.elmetor.domain.Validator;
import com.elmetor.util.HotAudioPlayer;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConstructorPresenter_Factory implements Factory<ConstructorPresenter> {
    /**
     * Finishes each presenter after its constructor has run. It is used on every call to get().
     */
    private final MembersInjector<ConstructorPresenter> constructorPresenterMembersInjector;
    private final Provider<AppPreferences> preferencesProvider;
    private final Provider<UserDataSource> userDataSourceProvider;
    private final Provider<Validator> validatorProvider;
    private final Provider<HotAudioPlayer> audioPlayerProvider;
    private final Provider<TrainingCache> trainingCacheProvider;
    private final Provider<SpeechUseCase> speechUseCaseProvider;

    /**
     * The null checks are asserts, which are active only when the JVM enables assertions.
     * Otherwise a null argument is stored and only fails when get() calls it.
     */
    public ConstructorPresenter_Factory(MembersInjector<ConstructorPresenter> constructorPresenterMembersInjector, Provider<AppPreferences> preferencesProvider, Provider<UserDataSource> userDataSourceProvider, Provider<Validator> validatorProvider, Provider<HotAudioPlayer> audioPlayerProvider, Provider<TrainingCache> trainingCacheProvider, Provider<SpeechUseCase> speechUseCaseProvider) {
        assert constructorPresenterMembersInjector != null;
        this.constructorPresenterMembersInjector = constructorPresenterMembersInjector;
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

    @Override // javax.inject.Provider
    public ConstructorPresenter get() {
        // A fresh call to every provider on each request. Unscoped providers therefore give each
        // presenter its own dependencies.
        ConstructorPresenter instance = new ConstructorPresenter(this.preferencesProvider.get(), this.userDataSourceProvider.get(), this.validatorProvider.get(), this.audioPlayerProvider.get(), this.trainingCacheProvider.get(), this.speechUseCaseProvider.get());
        // Must follow the constructor: injected members are filled only here. Skipping this would
        // return a presenter with those members unset.
        this.constructorPresenterMembersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Only forwards to the constructor and returns the instance as a plain Factory.
     */
    public static Factory<ConstructorPresenter> create(MembersInjector<ConstructorPresenter> constructorPresenterMembersInjector, Provider<AppPreferences> preferencesProvider, Provider<UserDataSource> userDataSourceProvider, Provider<Validator> validatorProvider, Provider<HotAudioPlayer> audioPlayerProvider, Provider<TrainingCache> trainingCacheProvider, Provider<SpeechUseCase> speechUseCaseProvider) {
        return new ConstructorPresenter_Factory(constructorPresenterMembersInjector, preferencesProvider, userDataSourceProvider, validatorProvider, audioPlayerProvider, trainingCacheProvider, speechUseCaseProvider);
    }
}
