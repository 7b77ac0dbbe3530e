/*
 * Builds a new HowItWorksPresenter on every get() from four providers: learning-progress data, the
 * audio player, a Stepper and the speech use case. Nothing is cached here. Each call queries every
 * provider once and returns a distinct presenter.
 */
package com.elmetor.presentation.feed.problem_words.how_it_works;

import com.elmetor.data.db.LearningProgressDataSource;
import com.elmetor.domain.SpeechUseCase;
import com.elmetor.domain.Stepper;
import com.elmetor.util.HotAudioPlayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HowItWorksPresenter_Factory implements Factory<HowItWorksPresenter> {
    private final Provider<LearningProgressDataSource> progressDataSourceProvider;
    private final Provider<HotAudioPlayer> audioPlayerProvider;
    private final Provider<Stepper> stepperProvider;
    private final Provider<SpeechUseCase> speechUseCaseProvider;

    public HowItWorksPresenter_Factory(Provider<LearningProgressDataSource> progressDataSourceProvider, Provider<HotAudioPlayer> audioPlayerProvider, Provider<Stepper> stepperProvider, Provider<SpeechUseCase> speechUseCaseProvider) {
        // The asserts run only with assertions enabled. Otherwise a null provider fails later,
        // inside get().
        assert progressDataSourceProvider != null;
        this.progressDataSourceProvider = progressDataSourceProvider;
        assert audioPlayerProvider != null;
        this.audioPlayerProvider = audioPlayerProvider;
        assert stepperProvider != null;
        this.stepperProvider = stepperProvider;
        assert speechUseCaseProvider != null;
        this.speechUseCaseProvider = speechUseCaseProvider;
    }

    @Override // javax.inject.Provider
    public HowItWorksPresenter get() {
        // Arguments are passed by position, so this order must track the HowItWorksPresenter
        // constructor. A throwing provider aborts the call before construction.
        return new HowItWorksPresenter(this.progressDataSourceProvider.get(), this.audioPlayerProvider.get(), this.stepperProvider.get(), this.speechUseCaseProvider.get());
    }

    /**
     * A static shortcut that takes the providers in constructor order.
     */
    public static Factory<HowItWorksPresenter> create(Provider<LearningProgressDataSource> progressDataSourceProvider, Provider<HotAudioPlayer> audioPlayerProvider, Provider<Stepper> stepperProvider, Provider<SpeechUseCase> speechUseCaseProvider) {
        return new HowItWorksPresenter_Factory(progressDataSourceProvider, audioPlayerProvider, stepperProvider, speechUseCaseProvider);
    }
}
