/*
 * Wires the app's object graph and hands it to Android-created screens and sync adapters, which
 * cannot take constructor arguments. The Builder collects the two modules, and the private
 * constructor runs initialize once. initialize chains every Provider and MembersInjector in
 * dependency order, each later factory receiving the Provider fields assigned before it. Providers
 * wrapped in DoubleCheck.provider keep one instance for the life of this component, so that
 * instance is shared by every presenter, adapter and view it reaches; the rest are not memoized
 * here. Each inject method only forwards its argument to the matching MembersInjector, so it works
 * only on a component returned by Builder.build.
 */
package com.elmetor;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.elmetor.data.AppPreferences;
import com.elmetor.data.AppPreferences_Factory;
import com.elmetor.data.DataModule;
import com.elmetor.data.DataModule_ClientFactory;
import com.elmetor.data.DataModule_LevelsDescriptionsFactory;
import com.elmetor.data.DataModule_MapperFactory;
import com.elmetor.data.DataModule_RestApiFactory;
import com.elmetor.data.DataModule_SharedPreferencesFactory;
import com.elmetor.data.db.DictionaryDataSource;
import com.elmetor.data.db.DictionaryDataSource_Factory;
import com.elmetor.data.db.LearningProgressDataSource;
import com.elmetor.data.db.LearningProgressDataSource_Factory;
import com.elmetor.data.db.TopicsDataSource;
import com.elmetor.data.db.TopicsDataSource_Factory;
import com.elmetor.data.db.UserDataSource;
import com.elmetor.data.db.UserDataSource_Factory;
import com.elmetor.data.db.VisitsDataSource;
import com.elmetor.data.db.VisitsDataSource_Factory;
import com.elmetor.data.server.Api;
import com.elmetor.data.server.RemoteDataSource;
import com.elmetor.data.server.RemoteDataSource_Factory;
import com.elmetor.data.service.speech.SpeechSyncAdapter;
import com.elmetor.data.service.speech.SpeechSyncAdapter_MembersInjector;
import com.elmetor.data.service.speech.SyncAdapterCase;
import com.elmetor.data.service.speech.SyncAdapterCase_Factory;
import com.elmetor.data.service.topics.TopicSyncAdapter;
import com.elmetor.data.service.topics.TopicSyncAdapter_MembersInjector;
import com.elmetor.data.service.topics.TopicSyncCase;
import com.elmetor.data.service.topics.TopicSyncCase_Factory;
import com.elmetor.domain.Billing;
import com.elmetor.domain.Billing_Factory;
import com.elmetor.domain.FeedPreferences;
import com.elmetor.domain.FeedPreferences_Factory;
import com.elmetor.domain.OnBoardingCase;
import com.elmetor.domain.OnBoardingCase_Factory;
import com.elmetor.domain.SettingsUseCase;
import com.elmetor.domain.SettingsUseCase_Factory;
import com.elmetor.domain.SpeechUseCase;
import com.elmetor.domain.SpeechUseCase_Factory;
import com.elmetor.domain.StatisticsCase;
import com.elmetor.domain.StatisticsCase_Factory;
import com.elmetor.domain.Stepper;
import com.elmetor.domain.Stepper_Factory;
import com.elmetor.domain.TrainingCache;
import com.elmetor.domain.TrainingCache_Factory;
import com.elmetor.domain.Validator;
import com.elmetor.domain.Validator_Factory;
import com.elmetor.domain.WordSelectingUseCase;
import com.elmetor.domain.WordSelectingUseCase_Factory;
import com.elmetor.domain.analytics.AppMetricaAnalytics;
import com.elmetor.domain.analytics.AppMetricaAnalytics_Factory;
import com.elmetor.domain.analytics.FacebookAnalytics;
import com.elmetor.domain.analytics.FacebookAnalytics_Factory;
import com.elmetor.domain.analytics.FirebaseAnalytics;
import com.elmetor.domain.analytics.FirebaseAnalytics_Factory;
import com.elmetor.domain.analytics.HotAnalytics;
import com.elmetor.domain.analytics.HotAnalytics_Factory;
import com.elmetor.presentation.base.Navigator;
import com.elmetor.presentation.base.Navigator_Factory;
import com.elmetor.presentation.choose_words.ChooseWordsPresenter;
import com.elmetor.presentation.choose_words.ChooseWordsPresenter_Factory;
import com.elmetor.presentation.choose_words.ChooseWordsView;
import com.elmetor.presentation.choose_words.ChooseWordsView_MembersInjector;
import com.elmetor.presentation.feed.FeedGraph;
import com.elmetor.presentation.feed.FeedGraph_Factory;
import com.elmetor.presentation.feed.problem_words.how_it_works.HowItWorksActivity;
import com.elmetor.presentation.feed.problem_words.how_it_works.HowItWorksActivity_MembersInjector;
import com.elmetor.presentation.feed.problem_words.how_it_works.HowItWorksPresenter;
import com.elmetor.presentation.feed.problem_words.how_it_works.HowItWorksPresenter_Factory;
import com.elmetor.presentation.feed.starting.TodayIntro;
import com.elmetor.presentation.feed.starting.TodayIntroPresenter;
import com.elmetor.presentation.feed.starting.TodayIntroPresenter_Factory;
import com.elmetor.presentation.feed.starting.TodayIntro_MembersInjector;
import com.elmetor.presentation.feed.subscription.forever_offer.ForeverOffer;
import com.elmetor.presentation.feed.subscription.forever_offer.ForeverOfferPresenter;
import com.elmetor.presentation.feed.subscription.forever_offer.ForeverOfferPresenter_Factory;
import com.elmetor.presentation.feed.subscription.forever_offer.ForeverOffer_MembersInjector;
import com.elmetor.presentation.feed.subscription.week_offer.SubscriptionOfferWeek;
import com.elmetor.presentation.feed.subscription.week_offer.SubscriptionOfferWeekPresenter;
import com.elmetor.presentation.feed.subscription.week_offer.SubscriptionOfferWeekPresenter_Factory;
import com.elmetor.presentation.feed.subscription.week_offer.SubscriptionOfferWeek_MembersInjector;
import com.elmetor.presentation.main.MainActivity;
import com.elmetor.presentation.main.MainActivity_MembersInjector;
import com.elmetor.presentation.onboarding.OnBoardingPresenter;
import com.elmetor.presentation.onboarding.OnBoardingPresenter_Factory;
import com.elmetor.presentation.onboarding.OnBoardingView;
import com.elmetor.presentation.onboarding.OnBoardingView_MembersInjector;
import com.elmetor.presentation.onboarding.pages.gift.GiftPresenter;
import com.elmetor.presentation.onboarding.pages.gift.GiftPresenter_Factory;
import com.elmetor.presentation.onboarding.pages.gift.GiftView;
import com.elmetor.presentation.onboarding.pages.gift.GiftView_MembersInjector;
import com.elmetor.presentation.onboarding.pages.interest.InterestPresenter;
import com.elmetor.presentation.onboarding.pages.interest.InterestPresenter_Factory;
import com.elmetor.presentation.onboarding.pages.interest.InterestSelectView;
import com.elmetor.presentation.onboarding.pages.interest.InterestSelectView_MembersInjector;
import com.elmetor.presentation.onboarding.pages.methodics.MethodicsPresenter;
import com.elmetor.presentation.onboarding.pages.methodics.MethodicsPresenter_Factory;
import com.elmetor.presentation.onboarding.pages.methodics.MethodicsView;
import com.elmetor.presentation.onboarding.pages.methodics.MethodicsView_MembersInjector;
import com.elmetor.presentation.onboarding.pages.select_language.SelectLanguagePresenter;
import com.elmetor.presentation.onboarding.pages.select_language.SelectLanguagePresenter_Factory;
import com.elmetor.presentation.onboarding.pages.select_language.SelectLanguageView;
import com.elmetor.presentation.onboarding.pages.select_language.SelectLanguageView_MembersInjector;
import com.elmetor.presentation.onboarding.pages.select_level.SelectLevelPresenter;
import com.elmetor.presentation.onboarding.pages.select_level.SelectLevelPresenter_Factory;
import com.elmetor.presentation.onboarding.pages.select_level.SelectLevelView;
import com.elmetor.presentation.onboarding.pages.select_level.SelectLevelView_MembersInjector;
import com.elmetor.presentation.onboarding.pages.short_test.ShortTestView;
import com.elmetor.presentation.onboarding.pages.short_test.ShortTestView_MembersInjector;
import com.elmetor.presentation.onboarding.pages.word_tips.WordTipPresenter;
import com.elmetor.presentation.onboarding.pages.word_tips.WordTipPresenter_Factory;
import com.elmetor.presentation.onboarding.pages.word_tips.WordTipView;
import com.elmetor.presentation.onboarding.pages.word_tips.WordTipView_MembersInjector;
import com.elmetor.presentation.paywall.PayWallPresenter;
import com.elmetor.presentation.paywall.PayWallPresenter_Factory;
import com.elmetor.presentation.paywall.PayWallView;
import com.elmetor.presentation.paywall.PayWallView_MembersInjector;
import com.elmetor.presentation.preferences.PreferencesPresenter;
import com.elmetor.presentation.preferences.PreferencesPresenter_Factory;
import com.elmetor.presentation.preferences.PreferencesView;
import com.elmetor.presentation.preferences.PreferencesView_MembersInjector;
import com.elmetor.presentation.preferences.all_my_words.AllMyWordsPresenter;
import com.elmetor.presentation.preferences.all_my_words.AllMyWordsPresenter_Factory;
import com.elmetor.presentation.preferences.all_my_words.AllMyWordsView;
import com.elmetor.presentation.preferences.all_my_words.AllMyWordsView_MembersInjector;
import com.elmetor.presentation.preferences.levels_themes_settings.LevelsAndThemesPresenter;
import com.elmetor.presentation.preferences.levels_themes_settings.LevelsAndThemesPresenter_Factory;
import com.elmetor.presentation.preferences.levels_themes_settings.LevelsAndThemesSettingsView;
import com.elmetor.presentation.preferences.levels_themes_settings.LevelsAndThemesSettingsView_MembersInjector;
import com.elmetor.presentation.preferences.words_in_day.WordsInDayPresenter;
import com.elmetor.presentation.preferences.words_in_day.WordsInDayPresenter_Factory;
import com.elmetor.presentation.preferences.words_in_day.WordsInDayView;
import com.elmetor.presentation.preferences.words_in_day.WordsInDayView_MembersInjector;
import com.elmetor.presentation.problem_words.choice_of_four.ChoiceOfFourPresenterProblem;
import com.elmetor.presentation.problem_words.choice_of_four.ChoiceOfFourPresenterProblem_Factory;
import com.elmetor.presentation.problem_words.listening.ListeningPresenterProblem;
import com.elmetor.presentation.problem_words.listening.ListeningPresenterProblem_Factory;
import com.elmetor.presentation.problem_words.listening.ListeningViewProblem;
import com.elmetor.presentation.problem_words.listening.ListeningViewProblem_MembersInjector;
import com.elmetor.presentation.statistics.StatisticPresenter;
import com.elmetor.presentation.statistics.StatisticPresenter_Factory;
import com.elmetor.presentation.statistics.StatisticView;
import com.elmetor.presentation.statistics.StatisticView_MembersInjector;
import com.elmetor.presentation.trainings.choice_of_four.ChoiceOfFourPresenter;
import com.elmetor.presentation.trainings.choice_of_four.ChoiceOfFourPresenter_Factory;
import com.elmetor.presentation.trainings.choice_of_four.ChoiceOfFourView;
import com.elmetor.presentation.trainings.choice_of_four.ChoiceOfFourViewProblem;
import com.elmetor.presentation.trainings.choice_of_four.ChoiceOfFourViewProblem_MembersInjector;
import com.elmetor.presentation.trainings.choice_of_four.ChoiceOfFourView_MembersInjector;
import com.elmetor.presentation.trainings.choice_of_two.ChoiceOfTwoPresenter;
import com.elmetor.presentation.trainings.choice_of_two.ChoiceOfTwoPresenter_Factory;
import com.elmetor.presentation.trainings.choice_of_two.ChoiceOfTwoView;
import com.elmetor.presentation.trainings.choice_of_two.ChoiceOfTwoView_MembersInjector;
import com.elmetor.presentation.trainings.constructor.ConstructorPresenter;
import com.elmetor.presentation.trainings.constructor.ConstructorPresenterProblem;
import com.elmetor.presentation.trainings.constructor.ConstructorPresenterProblem_Factory;
import com.elmetor.presentation.trainings.constructor.ConstructorPresenter_Factory;
import com.elmetor.presentation.trainings.constructor.ConstructorView;
import com.elmetor.presentation.trainings.constructor.ConstructorViewProblem;
import com.elmetor.presentation.trainings.constructor.ConstructorViewProblem_MembersInjector;
import com.elmetor.presentation.trainings.constructor.ConstructorView_MembersInjector;
import com.elmetor.presentation.trainings.listening.ListeningPresenter;
import com.elmetor.presentation.trainings.listening.ListeningPresenter_Factory;
import com.elmetor.presentation.trainings.listening.ListeningView;
import com.elmetor.presentation.trainings.listening.ListeningView_MembersInjector;
import com.elmetor.util.HotAudioPlayer;
import com.elmetor.util.HotAudioPlayer_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Implements AppComponent with one inject overload per screen or adapter type. All state is the
 * Provider and MembersInjector fields; only initialize assigns them, and initialize runs only from
 * the constructor, so they are fixed once build returns.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Root of most of the graph. The AppModule's Context is memoized, so preferences, the audio
   * player, analytics, the HTTP client and the use cases all receive the same Context object from
   * get.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Memoized SharedPreferences built by DataModule from the shared Context; AppPreferences is the
   * only consumer wired here.
   */
  private Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Not wrapped in DoubleCheck, so this provider does no caching of its own; each get goes back to
   * AppPreferences_Factory, while the Context and SharedPreferences it is given stay the memoized
   * ones.
   */
  private Provider<AppPreferences> appPreferencesProvider;

  /**
   * Unmemoized list of strings from DataModule, built from the Context and requested by word
   * selection, settings, onboarding and the level picker presenter.
   */
  private Provider<List<String>> levelsDescriptionsProvider;

  private Provider<TopicsDataSource> topicsDataSourceProvider;

  private Provider<UserDataSource> userDataSourceProvider;

  /**
   * Memoized and built from AppPreferences; training presenters, word selection, statistics and
   * FeedGraph all receive this one instance, so whatever it holds is seen by all of them.
   */
  private Provider<TrainingCache> trainingCacheProvider;

  private Provider<LearningProgressDataSource> learningProgressDataSourceProvider;

  private Provider<WordSelectingUseCase> wordSelectingUseCaseProvider;

  private Provider<Navigator> navigatorProvider;

  private Provider<HotAudioPlayer> hotAudioPlayerProvider;

  /**
   * Unmemoized; the word screens, trainings, the how-it-works screen and the word list each pull
   * SpeechUseCase through this provider.
   */
  private Provider<SpeechUseCase> speechUseCaseProvider;

  private Provider<VisitsDataSource> visitsDataSourceProvider;

  private Provider<FacebookAnalytics> facebookAnalyticsProvider;

  private Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  private Provider<AppMetricaAnalytics> appMetricaAnalyticsProvider;

  private Provider<StatisticsCase> statisticsCaseProvider;

  /**
   * Memoized analytics object that combines the three back-end analytics providers with
   * statistics, visits and user data; presenters, settings, Billing and FeedGraph receive it
   * rather than the individual back ends.
   */
  private Provider<HotAnalytics> hotAnalyticsProvider;

  private Provider<ChooseWordsPresenter> chooseWordsPresenterProvider;

  /**
   * Screens follow a pair pattern: a Provider for the presenter, and a MembersInjector for the
   * view built from that Provider, which the matching inject method calls.
   */
  private MembersInjector<ChooseWordsView> chooseWordsViewMembersInjector;

  private Provider<SettingsUseCase> settingsUseCaseProvider;

  /**
   * Unmemoized; used both by the levels-and-themes presenter and directly by the speech sync
   * adapter's injector.
   */
  private Provider<SyncAdapterCase> syncAdapterCaseProvider;

  private Provider<LevelsAndThemesPresenter> levelsAndThemesPresenterProvider;

  private MembersInjector<LevelsAndThemesSettingsView>
      levelsAndThemesSettingsViewMembersInjector;

  /**
   * Memoized answer checker with no dependencies, shared by every training presenter.
   */
  private Provider<Validator> validatorProvider;

  private Provider<ConstructorPresenter> constructorPresenterProvider;

  private MembersInjector<ConstructorView> constructorViewMembersInjector;

  private Provider<ConstructorPresenterProblem> constructorPresenterProblemProvider;

  private MembersInjector<ConstructorViewProblem> constructorViewProblemMembersInjector;

  private Provider<ObjectMapper> mapperProvider;

  /**
   * Memoized HTTP client built from the Context; restApiProvider captures this provider, so it
   * must be assigned first.
   */
  private Provider<OkHttpClient> clientProvider;

  private Provider<Api> restApiProvider;

  /**
   * Unmemoized; Billing and TopicSyncCase each hold this provider and go through it for remote
   * data.
   */
  private Provider<RemoteDataSource> remoteDataSourceProvider;

  /**
   * Memoized Billing instance shared by the settings screen, feed graph, paywall, both offers and
   * the gift page.
   */
  private Provider<Billing> billingProvider;

  private Provider<PreferencesPresenter> preferencesPresenterProvider;

  private MembersInjector<PreferencesView> preferencesViewMembersInjector;

  private Provider<WordsInDayPresenter> wordsInDayPresenterProvider;

  private MembersInjector<WordsInDayView> wordsInDayViewMembersInjector;

  private Provider<FeedPreferences> feedPreferencesProvider;

  private Provider<Stepper> stepperProvider;

  private Provider<OnBoardingCase> onBoardingCaseProvider;

  /**
   * Memoized FeedGraph, the widest consumer of shared state here; MainActivity is the only
   * injection target wired to it.
   */
  private Provider<FeedGraph> feedGraphProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private Provider<ChoiceOfTwoPresenter> choiceOfTwoPresenterProvider;

  private MembersInjector<ChoiceOfTwoView> choiceOfTwoViewMembersInjector;

  private Provider<ChoiceOfFourPresenter> choiceOfFourPresenterProvider;

  private MembersInjector<ChoiceOfFourView> choiceOfFourViewMembersInjector;

  private Provider<AllMyWordsPresenter> allMyWordsPresenterProvider;

  private MembersInjector<AllMyWordsView> allMyWordsViewMembersInjector;

  private Provider<ListeningPresenterProblem> listeningPresenterProblemProvider;

  private MembersInjector<ListeningViewProblem> listeningViewProblemMembersInjector;

  private Provider<HowItWorksPresenter> howItWorksPresenterProvider;

  private MembersInjector<HowItWorksActivity> howItWorksActivityMembersInjector;

  private Provider<StatisticPresenter> statisticPresenterProvider;

  private MembersInjector<StatisticView> statisticViewMembersInjector;

  private Provider<OnBoardingPresenter> onBoardingPresenterProvider;

  private MembersInjector<OnBoardingView> onBoardingViewMembersInjector;

  private Provider<SelectLanguagePresenter> selectLanguagePresenterProvider;

  private MembersInjector<SelectLanguageView> selectLanguageViewMembersInjector;

  private Provider<SelectLevelPresenter> selectLevelPresenterProvider;

  private MembersInjector<SelectLevelView> selectLevelViewMembersInjector;

  private Provider<InterestPresenter> interestPresenterProvider;

  private MembersInjector<InterestSelectView> interestSelectViewMembersInjector;

  private Provider<WordTipPresenter> wordTipPresenterProvider;

  private MembersInjector<WordTipView> wordTipViewMembersInjector;

  private Provider<MethodicsPresenter> methodicsPresenterProvider;

  private MembersInjector<MethodicsView> methodicsViewMembersInjector;

  private Provider<PayWallPresenter> payWallPresenterProvider;

  private MembersInjector<PayWallView> payWallViewMembersInjector;

  private Provider<ForeverOfferPresenter> foreverOfferPresenterProvider;

  private MembersInjector<ForeverOffer> foreverOfferMembersInjector;

  private Provider<GiftPresenter> giftPresenterProvider;

  private MembersInjector<GiftView> giftViewMembersInjector;

  private Provider<ChoiceOfFourPresenterProblem> choiceOfFourPresenterProblemProvider;

  private MembersInjector<ChoiceOfFourViewProblem> choiceOfFourViewProblemMembersInjector;

  private Provider<ListeningPresenter> listeningPresenterProvider;

  private MembersInjector<ListeningView> listeningViewMembersInjector;

  private Provider<SubscriptionOfferWeekPresenter> subscriptionOfferWeekPresenterProvider;

  private MembersInjector<SubscriptionOfferWeek> subscriptionOfferWeekMembersInjector;

  /**
   * No presenter sits between this adapter and its dependency; the injector is built straight from
   * the SyncAdapterCase provider.
   */
  private MembersInjector<SpeechSyncAdapter> speechSyncAdapterMembersInjector;

  private Provider<TodayIntroPresenter> todayIntroPresenterProvider;

  private MembersInjector<TodayIntro> todayIntroMembersInjector;

  /**
   * Also presenter-less: the short test view's injector is fed the AppPreferences provider
   * directly.
   */
  private MembersInjector<ShortTestView> shortTestViewMembersInjector;

  /**
   * Memoized, with no dependencies; only TopicSyncCase is wired to it.
   */
  private Provider<DictionaryDataSource> dictionaryDataSourceProvider;

  private Provider<TopicSyncCase> topicSyncCaseProvider;

  private MembersInjector<TopicSyncAdapter> topicSyncAdapterMembersInjector;

  /**
   * Private, so Builder.build is the only way in, and it runs only after build has checked
   * appModule and defaulted dataModule. The assert is checked only when the JVM runs with
   * assertions enabled.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Starts a fresh Builder; appModule must be set on it before build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each create call receives the current value of the Provider fields passed to it, so a field
   * has to be assigned above its first use. Moving, for example, the hotAnalyticsProvider
   * assignment below the ChooseWordsPresenter line would give that factory null.
   * DoubleCheck.provider does not call the wrapped factory until the first get, so memoized
   * objects are built lazily on first use.
   */
  private void initialize(final Builder builder) {

    // builder.appModule is non-null here because build throws before calling the constructor if it
    // was never set.
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));

    // builder.dataModule is never null at this point: build fills in a new DataModule when none
    // was given.
    this.sharedPreferencesProvider = DoubleCheck.provider(DataModule_SharedPreferencesFactory.create(builder.dataModule, provideContextProvider));

    // Unmemoized wrapper around two memoized dependencies: every AppPreferences obtained here
    // reads the same Context and SharedPreferences.
    this.appPreferencesProvider = AppPreferences_Factory.create(provideContextProvider, sharedPreferencesProvider);

    this.levelsDescriptionsProvider = DataModule_LevelsDescriptionsFactory.create(builder.dataModule, provideContextProvider);

    // The four data sources below take no arguments and are memoized, so each is a single shared
    // instance for the whole component.
    this.topicsDataSourceProvider = DoubleCheck.provider(TopicsDataSource_Factory.create());

    this.userDataSourceProvider = DoubleCheck.provider(UserDataSource_Factory.create());

    this.trainingCacheProvider = DoubleCheck.provider(TrainingCache_Factory.create(appPreferencesProvider));

    this.learningProgressDataSourceProvider = DoubleCheck.provider(LearningProgressDataSource_Factory.create());

    // Needs six providers, all assigned above. Because it is memoized, two ChooseWordsPresenter
    // instances created for two ChooseWordsView injections both receive this same
    // WordSelectingUseCase.
    this.wordSelectingUseCaseProvider = DoubleCheck.provider(WordSelectingUseCase_Factory.create(appPreferencesProvider, levelsDescriptionsProvider, topicsDataSourceProvider, userDataSourceProvider, trainingCacheProvider, learningProgressDataSourceProvider));

    this.navigatorProvider = DoubleCheck.provider(Navigator_Factory.create());

    // Memoized player built from Context and AppPreferences; most screens, SettingsUseCase and
    // MainActivity receive this one instance.
    this.hotAudioPlayerProvider = DoubleCheck.provider(HotAudioPlayer_Factory.create(provideContextProvider, appPreferencesProvider));

    // Left unmemoized, unlike most use cases here; its inputs are AppPreferences and the shared
    // TopicsDataSource.
    this.speechUseCaseProvider = SpeechUseCase_Factory.create(appPreferencesProvider, topicsDataSourceProvider);

    // Visits data is assigned before the analytics back ends because FacebookAnalytics,
    // StatisticsCase and HotAnalytics all take it.
    this.visitsDataSourceProvider = DoubleCheck.provider(VisitsDataSource_Factory.create());

    // The three back ends and StatisticsCase must all exist before hotAnalyticsProvider is created
    // on the following steps, since that factory receives all four.
    this.facebookAnalyticsProvider = DoubleCheck.provider(FacebookAnalytics_Factory.create(provideContextProvider, visitsDataSourceProvider));

    this.firebaseAnalyticsProvider = DoubleCheck.provider(FirebaseAnalytics_Factory.create(provideContextProvider));

    this.appMetricaAnalyticsProvider = DoubleCheck.provider(AppMetricaAnalytics_Factory.create(provideContextProvider));

    this.statisticsCaseProvider = DoubleCheck.provider(StatisticsCase_Factory.create(topicsDataSourceProvider, userDataSourceProvider, trainingCacheProvider, learningProgressDataSourceProvider, visitsDataSourceProvider, appPreferencesProvider));

    // Memoized composite analytics; settingsUseCase, billing, feed graph and many presenters below
    // take this field, which is why it is assigned this early.
    this.hotAnalyticsProvider = DoubleCheck.provider(HotAnalytics_Factory.create(facebookAnalyticsProvider, firebaseAnalyticsProvider, appMetricaAnalyticsProvider, statisticsCaseProvider, visitsDataSourceProvider, userDataSourceProvider));

    // Unmemoized presenter. With two ChooseWordsView injections, each presenter it supplies gets
    // the shared memoized word selection, navigator, audio player, analytics and visits objects,
    // while AppPreferences and SpeechUseCase come through unmemoized providers.
    this.chooseWordsPresenterProvider = ChooseWordsPresenter_Factory.create(provideContextProvider, wordSelectingUseCaseProvider, navigatorProvider, hotAudioPlayerProvider, appPreferencesProvider, speechUseCaseProvider, hotAnalyticsProvider, visitsDataSourceProvider);

    this.chooseWordsViewMembersInjector = ChooseWordsView_MembersInjector.create(chooseWordsPresenterProvider);

    // Memoized settings logic taking eight providers, including the audio player and analytics
    // assigned above; the preferences, word list, words-per-day and levels screens share it.
    this.settingsUseCaseProvider = DoubleCheck.provider(SettingsUseCase_Factory.create(levelsDescriptionsProvider, userDataSourceProvider, topicsDataSourceProvider, learningProgressDataSourceProvider, appPreferencesProvider, hotAudioPlayerProvider, visitsDataSourceProvider, hotAnalyticsProvider));

    // Unmemoized; its provider is captured twice, by LevelsAndThemesPresenter and by the
    // SpeechSyncAdapter injector further down.
    this.syncAdapterCaseProvider = SyncAdapterCase_Factory.create(provideContextProvider, userDataSourceProvider, topicsDataSourceProvider, learningProgressDataSourceProvider, appPreferencesProvider);

    // The levels-and-themes presenter combines the shared settings logic with the sync case; its
    // view's injector is built from it next.
    this.levelsAndThemesPresenterProvider = LevelsAndThemesPresenter_Factory.create(settingsUseCaseProvider, syncAdapterCaseProvider);

    this.levelsAndThemesSettingsViewMembersInjector = LevelsAndThemesSettingsView_MembersInjector.create(levelsAndThemesPresenterProvider);

    this.validatorProvider = DoubleCheck.provider(Validator_Factory.create());

    // The noOp members injector means the presenter receives no extra field injection after
    // construction; it gets preferences, user data, validator, player, training cache and speech,
    // the same set and order as its Problem counterpart below.
    this.constructorPresenterProvider = ConstructorPresenter_Factory.create(MembersInjectors.<ConstructorPresenter>noOp(), appPreferencesProvider, userDataSourceProvider, validatorProvider, hotAudioPlayerProvider, trainingCacheProvider, speechUseCaseProvider);

    this.constructorViewMembersInjector = ConstructorView_MembersInjector.create(constructorPresenterProvider);

    this.constructorPresenterProblemProvider = ConstructorPresenterProblem_Factory.create(MembersInjectors.<ConstructorPresenterProblem>noOp(), appPreferencesProvider, userDataSourceProvider, validatorProvider, hotAudioPlayerProvider, trainingCacheProvider, speechUseCaseProvider);

    this.constructorViewProblemMembersInjector = ConstructorViewProblem_MembersInjector.create(constructorPresenterProblemProvider);

    // The mapper, client and REST API are assigned in this order because the API factory takes
    // both of the others.
    this.mapperProvider = DoubleCheck.provider(DataModule_MapperFactory.create(builder.dataModule));

    this.clientProvider = DoubleCheck.provider(DataModule_ClientFactory.create(builder.dataModule, provideContextProvider));

    // Memoized Api built from the shared mapper and client, so every RemoteDataSource obtained
    // later talks through one Api object.
    this.restApiProvider = DoubleCheck.provider(DataModule_RestApiFactory.create(builder.dataModule, mapperProvider, clientProvider));

    this.remoteDataSourceProvider = RemoteDataSource_Factory.create(mapperProvider, appPreferencesProvider, restApiProvider);

    // Memoized Billing; it needs remoteDataSourceProvider and hotAnalyticsProvider, both assigned
    // above.
    this.billingProvider = DoubleCheck.provider(Billing_Factory.create(provideContextProvider, remoteDataSourceProvider, appPreferencesProvider, mapperProvider, hotAnalyticsProvider));

    // The settings screen presenter mixes settings logic, billing, navigation, analytics and the
    // audio player, all shared memoized objects.
    this.preferencesPresenterProvider = PreferencesPresenter_Factory.create(settingsUseCaseProvider, billingProvider, navigatorProvider, hotAnalyticsProvider, hotAudioPlayerProvider);

    this.preferencesViewMembersInjector = PreferencesView_MembersInjector.create(preferencesPresenterProvider);

    this.wordsInDayPresenterProvider = WordsInDayPresenter_Factory.create(settingsUseCaseProvider);

    this.wordsInDayViewMembersInjector = WordsInDayView_MembersInjector.create(wordsInDayPresenterProvider);

    // FeedPreferences and Stepper are memoized and both built only from AppPreferences; FeedGraph
    // and several presenters share them.
    this.feedPreferencesProvider = DoubleCheck.provider(FeedPreferences_Factory.create(appPreferencesProvider));

    this.stepperProvider = DoubleCheck.provider(Stepper_Factory.create(appPreferencesProvider));

    // Unmemoized onboarding logic; FeedGraph and six onboarding presenters each hold this
    // provider.
    this.onBoardingCaseProvider = OnBoardingCase_Factory.create(provideContextProvider, levelsDescriptionsProvider, userDataSourceProvider, topicsDataSourceProvider, learningProgressDataSourceProvider, appPreferencesProvider, facebookAnalyticsProvider);

    // Memoized FeedGraph taking nine providers; feedPreferences, stepper, billing, onBoardingCase
    // and analytics must all be assigned before this line.
    this.feedGraphProvider = DoubleCheck.provider(FeedGraph_Factory.create(navigatorProvider, feedPreferencesProvider, stepperProvider, visitsDataSourceProvider, learningProgressDataSourceProvider, billingProvider, trainingCacheProvider, onBoardingCaseProvider, hotAnalyticsProvider));

    // MainActivity's injector gets two providers, the shared FeedGraph and the shared audio
    // player, rather than a presenter.
    this.mainActivityMembersInjector = MainActivity_MembersInjector.create(feedGraphProvider, hotAudioPlayerProvider);

    // ChoiceOfTwo, ChoiceOfFour and ChoiceOfFourProblem presenters are built from the same five
    // providers with a noOp injector, so they share the training cache, topics, player, validator
    // and speech source.
    this.choiceOfTwoPresenterProvider = ChoiceOfTwoPresenter_Factory.create(MembersInjectors.<ChoiceOfTwoPresenter>noOp(), trainingCacheProvider, topicsDataSourceProvider, hotAudioPlayerProvider, validatorProvider, speechUseCaseProvider);

    this.choiceOfTwoViewMembersInjector = ChoiceOfTwoView_MembersInjector.create(choiceOfTwoPresenterProvider);

    this.choiceOfFourPresenterProvider = ChoiceOfFourPresenter_Factory.create(MembersInjectors.<ChoiceOfFourPresenter>noOp(), trainingCacheProvider, topicsDataSourceProvider, hotAudioPlayerProvider, validatorProvider, speechUseCaseProvider);

    this.choiceOfFourViewMembersInjector = ChoiceOfFourView_MembersInjector.create(choiceOfFourPresenterProvider);

    // The word list presenter uses the shared settings logic rather than the data sources
    // directly.
    this.allMyWordsPresenterProvider = AllMyWordsPresenter_Factory.create(settingsUseCaseProvider, hotAudioPlayerProvider, speechUseCaseProvider, hotAnalyticsProvider);

    this.allMyWordsViewMembersInjector = AllMyWordsView_MembersInjector.create(allMyWordsPresenterProvider);

    // Same six dependencies and noOp injector as the constructor presenters, applied to the
    // listening problem screen.
    this.listeningPresenterProblemProvider = ListeningPresenterProblem_Factory.create(MembersInjectors.<ListeningPresenterProblem>noOp(), appPreferencesProvider, userDataSourceProvider, validatorProvider, hotAudioPlayerProvider, trainingCacheProvider, speechUseCaseProvider);

    this.listeningViewProblemMembersInjector = ListeningViewProblem_MembersInjector.create(listeningPresenterProblemProvider);

    // The how-it-works presenter reads learning progress and the shared Stepper, so it sees the
    // same step state as FeedGraph.
    this.howItWorksPresenterProvider = HowItWorksPresenter_Factory.create(learningProgressDataSourceProvider, hotAudioPlayerProvider, stepperProvider, speechUseCaseProvider);

    this.howItWorksActivityMembersInjector = HowItWorksActivity_MembersInjector.create(howItWorksPresenterProvider);

    // Statistics screen presenter; it shares Stepper and StatisticsCase with FeedGraph and
    // HotAnalytics respectively.
    this.statisticPresenterProvider = StatisticPresenter_Factory.create(statisticsCaseProvider, navigatorProvider, stepperProvider, hotAnalyticsProvider);

    this.statisticViewMembersInjector = StatisticView_MembersInjector.create(statisticPresenterProvider);

    // The onboarding flow presenter and the page presenters below all take onBoardingCaseProvider.
    this.onBoardingPresenterProvider = OnBoardingPresenter_Factory.create(onBoardingCaseProvider, stepperProvider, hotAnalyticsProvider);

    this.onBoardingViewMembersInjector = OnBoardingView_MembersInjector.create(onBoardingPresenterProvider);

    this.selectLanguagePresenterProvider = SelectLanguagePresenter_Factory.create(onBoardingCaseProvider);

    this.selectLanguageViewMembersInjector = SelectLanguageView_MembersInjector.create(selectLanguagePresenterProvider);

    // The level picker is the one onboarding page that also takes the levels descriptions list.
    this.selectLevelPresenterProvider = SelectLevelPresenter_Factory.create(levelsDescriptionsProvider, onBoardingCaseProvider);

    this.selectLevelViewMembersInjector = SelectLevelView_MembersInjector.create(selectLevelPresenterProvider);

    this.interestPresenterProvider = InterestPresenter_Factory.create(onBoardingCaseProvider);

    this.interestSelectViewMembersInjector = InterestSelectView_MembersInjector.create(interestPresenterProvider);

    this.wordTipPresenterProvider = WordTipPresenter_Factory.create(onBoardingCaseProvider);

    this.wordTipViewMembersInjector = WordTipView_MembersInjector.create(wordTipPresenterProvider);

    this.methodicsPresenterProvider = MethodicsPresenter_Factory.create(onBoardingCaseProvider);

    this.methodicsViewMembersInjector = MethodicsView_MembersInjector.create(methodicsPresenterProvider);

    // Paywall, forever offer, gift and weekly offer presenters all receive the one memoized
    // Billing.
    this.payWallPresenterProvider = PayWallPresenter_Factory.create(billingProvider, hotAnalyticsProvider, visitsDataSourceProvider);

    this.payWallViewMembersInjector = PayWallView_MembersInjector.create(payWallPresenterProvider);

    this.foreverOfferPresenterProvider = ForeverOfferPresenter_Factory.create(billingProvider);

    this.foreverOfferMembersInjector = ForeverOffer_MembersInjector.create(foreverOfferPresenterProvider);

    // The gift presenter also takes the shared ObjectMapper alongside billing and analytics.
    this.giftPresenterProvider = GiftPresenter_Factory.create(billingProvider, mapperProvider, hotAnalyticsProvider);

    this.giftViewMembersInjector = GiftView_MembersInjector.create(giftPresenterProvider);

    this.choiceOfFourPresenterProblemProvider = ChoiceOfFourPresenterProblem_Factory.create(MembersInjectors.<ChoiceOfFourPresenterProblem>noOp(), trainingCacheProvider, topicsDataSourceProvider, hotAudioPlayerProvider, validatorProvider, speechUseCaseProvider);

    this.choiceOfFourViewProblemMembersInjector = ChoiceOfFourViewProblem_MembersInjector.create(choiceOfFourPresenterProblemProvider);

    // Plain listening presenter, wired identically to its Problem counterpart above.
    this.listeningPresenterProvider = ListeningPresenter_Factory.create(MembersInjectors.<ListeningPresenter>noOp(), appPreferencesProvider, userDataSourceProvider, validatorProvider, hotAudioPlayerProvider, trainingCacheProvider, speechUseCaseProvider);

    this.listeningViewMembersInjector = ListeningView_MembersInjector.create(listeningPresenterProvider);

    this.subscriptionOfferWeekPresenterProvider = SubscriptionOfferWeekPresenter_Factory.create(billingProvider, visitsDataSourceProvider, hotAnalyticsProvider);

    this.subscriptionOfferWeekMembersInjector = SubscriptionOfferWeek_MembersInjector.create(subscriptionOfferWeekPresenterProvider);

    // Reuses syncAdapterCaseProvider assigned earlier, so the speech sync adapter and the levels
    // screen draw from the same provider.
    this.speechSyncAdapterMembersInjector = SpeechSyncAdapter_MembersInjector.create(syncAdapterCaseProvider);

    // Today intro presenter built from analytics, visits and preferences; none of the training
    // state is involved.
    this.todayIntroPresenterProvider = TodayIntroPresenter_Factory.create(hotAnalyticsProvider, visitsDataSourceProvider, appPreferencesProvider);

    this.todayIntroMembersInjector = TodayIntro_MembersInjector.create(todayIntroPresenterProvider);

    // No presenter: the short test view receives the AppPreferences provider itself.
    this.shortTestViewMembersInjector = ShortTestView_MembersInjector.create(appPreferencesProvider);

    // Assigned just before TopicSyncCase, its only consumer; moving it below would pass null.
    this.dictionaryDataSourceProvider = DoubleCheck.provider(DictionaryDataSource_Factory.create());

    // Unmemoized topic sync logic combining the four local data sources, preferences and the
    // remote source; the TopicSyncAdapter injector is its only user.
    this.topicSyncCaseProvider = TopicSyncCase_Factory.create(provideContextProvider, userDataSourceProvider, topicsDataSourceProvider, learningProgressDataSourceProvider, appPreferencesProvider, remoteDataSourceProvider, dictionaryDataSourceProvider);

    this.topicSyncAdapterMembersInjector = TopicSyncAdapter_MembersInjector.create(topicSyncCaseProvider);
  }

  /**
   * Fills the view's injected fields from chooseWordsViewMembersInjector; it can be called only
   * after build, since that field is set in initialize.
   */
  @Override
  public void inject(ChooseWordsView view) {
    chooseWordsViewMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(LevelsAndThemesSettingsView view) {
    levelsAndThemesSettingsViewMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(ConstructorView view) {
    constructorViewMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(ConstructorViewProblem view) {
    constructorViewProblemMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(PreferencesView view) {
    preferencesViewMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(WordsInDayView view) {
    wordsInDayViewMembersInjector.injectMembers(view);
  }

  /**
   * MainActivity receives the shared FeedGraph and audio player directly instead of a presenter.
   */
  @Override
  public void inject(MainActivity view) {
    mainActivityMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(ChoiceOfTwoView view) {
    choiceOfTwoViewMembersInjector.injectMembers(view);
  }

  /**
   * Each ChoiceOfFourView injection goes through the unmemoized presenter provider above, while
   * the trainings' shared pieces stay single instances.
   */
  @Override
  public void inject(ChoiceOfFourView view) {
    choiceOfFourViewMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(AllMyWordsView view) {
    allMyWordsViewMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(ListeningViewProblem view) {
    listeningViewProblemMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(HowItWorksActivity view) {
    howItWorksActivityMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(StatisticView view) {
    statisticViewMembersInjector.injectMembers(view);
  }

  /**
   * The onboarding container view; each page view below has its own inject overload and presenter.
   */
  @Override
  public void inject(OnBoardingView view) {
    onBoardingViewMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(SelectLanguageView view) {
    selectLanguageViewMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(SelectLevelView view) {
    selectLevelViewMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(InterestSelectView view) {
    interestSelectViewMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(WordTipView view) {
    wordTipViewMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(MethodicsView view) {
    methodicsViewMembersInjector.injectMembers(view);
  }

  /**
   * Paywall injection; its presenter works against the single shared Billing instance.
   */
  @Override
  public void inject(PayWallView view) {
    payWallViewMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(ForeverOffer view) {
    foreverOfferMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(GiftView view) {
    giftViewMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(ChoiceOfFourViewProblem view) {
    choiceOfFourViewProblemMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(ListeningView view) {
    listeningViewMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(SubscriptionOfferWeek view) {
    subscriptionOfferWeekMembersInjector.injectMembers(view);
  }

  /**
   * The speech sync adapter gets SyncAdapterCase without a presenter layer.
   */
  @Override
  public void inject(SpeechSyncAdapter adapter) {
    speechSyncAdapterMembersInjector.injectMembers(adapter);
  }

  @Override
  public void inject(TodayIntro view) {
    todayIntroMembersInjector.injectMembers(view);
  }

  /**
   * ShortTestView gets AppPreferences straight from the component.
   */
  @Override
  public void inject(ShortTestView view) {
    shortTestViewMembersInjector.injectMembers(view);
  }

  /**
   * Topic sync adapter injection; its TopicSyncCase reaches both local data sources and the remote
   * API through the chain built in initialize.
   */
  @Override
  public void inject(TopicSyncAdapter topicSyncAdapter) {
    topicSyncAdapterMembersInjector.injectMembers(topicSyncAdapter);
  }

  /**
   * Collects modules before the component exists; build is the only place a DaggerAppComponent is
   * created.
   */
  public static final class Builder {
    /**
     * Required: build throws if this is still null.
     */
    private AppModule appModule;

    /**
     * Optional: build substitutes new DataModule() when this is null.
     */
    private DataModule dataModule;

    private Builder() {
    }

    /**
     * builder().appModule(m).build() returns a component using a default DataModule.
     * builder().build() throws IllegalStateException whose message is AppModule's canonical name
     * followed by " must be set".
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException for null, so a null argument fails
     * here rather than in build; a second call replaces the first value.
     */
    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    /**
     * Same null check as dataModule; returning this lets the calls chain before build.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
