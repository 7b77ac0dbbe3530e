/*
 * Supplies a new ChooseWordsPresenter on every get(), built from eight providers held since
 * construction. The factory caches nothing. Each call queries every provider once and passes the
 * values straight to the presenter constructor. So whether the presenter shares its Context,
 * Navigator, audio player or data sources with other objects depends only on how those providers
 * scope their values. The static create() does no more than call the constructor with the same
 * arguments.
 */
package com.elmetor.presentation.choose_words;

import android.content.Context;

import com.elmetor.data.AppPreferences;
import com.elmetor.data.db.VisitsDataSource;
import com.elmetor.domain.SpeechUseCase;
import com.elmetor.domain.WordSelectingUseCase;
import com.elmetor.domain.analytics.HotAnalytics;
import com.elmetor.presentation.base.Navigator;
import com.elmetor.util.HotAudioPlayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChooseWordsPresenter_Factory implements Factory<ChooseWordsPresenter> {
    private final Provider<Context> contextProvider;
    private final Provider<WordSelectingUseCase> interactorProvider;
    private final Provider<Navigator> navigatorProvider;
    private final Provider<HotAudioPlayer> audioPlayerProvider;
    private final Provider<AppPreferences> preferencesProvider;
    private final Provider<SpeechUseCase> speechUseCaseProvider;
    private final Provider<HotAnalytics> analyticsProvider;
    private final Provider<VisitsDataSource> visitsDataSourceProvider;

    public ChooseWordsPresenter_Factory(Provider<Context> contextProvider, Provider<WordSelectingUseCase> interactorProvider, Provider<Navigator> navigatorProvider, Provider<HotAudioPlayer> audioPlayerProvider, Provider<AppPreferences> preferencesProvider, Provider<SpeechUseCase> speechUseCaseProvider, Provider<HotAnalytics> analyticsProvider, Provider<VisitsDataSource> visitsDataSourceProvider) {
        // The asserts fire only when the JVM runs with assertions enabled. Otherwise a null
        // provider is stored and surfaces as a NullPointerException on the first get().
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert interactorProvider != null;
        this.interactorProvider = interactorProvider;
        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
        assert audioPlayerProvider != null;
        this.audioPlayerProvider = audioPlayerProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert speechUseCaseProvider != null;
        this.speechUseCaseProvider = speechUseCaseProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert visitsDataSourceProvider != null;
        this.visitsDataSourceProvider = visitsDataSourceProvider;
    }

    @Override // javax.inject.Provider
    public ChooseWordsPresenter get() {
        // Arguments are passed by position, so the getter order here must track the
        // ChooseWordsPresenter constructor. A provider that throws aborts the call before any
        // presenter exists.
        return new ChooseWordsPresenter(this.contextProvider.get(), this.interactorProvider.get(), this.navigatorProvider.get(), this.audioPlayerProvider.get(), this.preferencesProvider.get(), this.speechUseCaseProvider.get(), this.analyticsProvider.get(), this.visitsDataSourceProvider.get());
    }

    /**
     * Takes the eight providers in the same order as the constructor.
     */
    public static Factory<ChooseWordsPresenter> create(Provider<Context> contextProvider, Provider<WordSelectingUseCase> interactorProvider, Provider<Navigator> navigatorProvider, Provider<HotAudioPlayer> audioPlayerProvider, Provider<AppPreferences> preferencesProvider, Provider<SpeechUseCase> speechUseCaseProvider, Provider<HotAnalytics> analyticsProvider, Provider<VisitsDataSource> visitsDataSourceProvider) {
        return new ChooseWordsPresenter_Factory(contextProvider, interactorProvider, navigatorProvider, audioPlayerProvider, preferencesProvider, speechUseCaseProvider, analyticsProvider, visitsDataSourceProvider);
    }
}
