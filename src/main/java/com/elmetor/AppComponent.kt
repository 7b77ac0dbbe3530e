/*
 * Declares the app-wide Dagger component, built from AppModule and DataModule, whose
 * members-injection methods fill the @Inject fields of two sync adapters and of the listed
 * screens. Each caller passes itself to the inject overload that matches its own class, and Dagger
 * picks the overload by static type. A screen with no entry here therefore cannot be injected
 * through this component. The component is @Singleton scoped, so bindings marked @Singleton in its
 * modules yield one instance per component.
 */
package com.elmetor

import com.elmetor.data.DataModule
import com.elmetor.data.service.speech.SpeechSyncAdapter
import com.elmetor.data.service.topics.TopicSyncAdapter
import com.elmetor.presentation.choose_words.ChooseWordsView
import com.elmetor.presentation.feed.problem_words.how_it_works.HowItWorksActivity
import com.elmetor.presentation.feed.starting.TodayIntro
import com.elmetor.presentation.feed.subscription.forever_offer.ForeverOffer
import com.elmetor.presentation.feed.subscription.week_offer.SubscriptionOfferWeek
import com.elmetor.presentation.main.MainActivity
import com.elmetor.presentation.onboarding.OnBoardingView
import com.elmetor.presentation.onboarding.pages.gift.GiftView
import com.elmetor.presentation.onboarding.pages.interest.InterestSelectView
import com.elmetor.presentation.onboarding.pages.methodics.MethodicsView
import com.elmetor.presentation.onboarding.pages.select_language.SelectLanguageView
import com.elmetor.presentation.onboarding.pages.select_level.SelectLevelView
import com.elmetor.presentation.onboarding.pages.short_test.ShortTestView
import com.elmetor.presentation.onboarding.pages.word_tips.WordTipView
import com.elmetor.presentation.paywall.PayWallView
import com.elmetor.presentation.preferences.PreferencesView
import com.elmetor.presentation.preferences.all_my_words.AllMyWordsView
import com.elmetor.presentation.preferences.levels_themes_settings.LevelsAndThemesSettingsView
import com.elmetor.presentation.preferences.words_in_day.WordsInDayView
import com.elmetor.presentation.problem_words.listening.ListeningViewProblem
import com.elmetor.presentation.statistics.StatisticView
import com.elmetor.presentation.trainings.choice_of_four.ChoiceOfFourView
import com.elmetor.presentation.trainings.choice_of_four.ChoiceOfFourViewProblem
import com.elmetor.presentation.trainings.choice_of_two.ChoiceOfTwoView
import com.elmetor.presentation.trainings.constructor.ConstructorView
import com.elmetor.presentation.trainings.constructor.ConstructorViewProblem
import com.elmetor.presentation.trainings.listening.ListeningView

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class, DataModule::class])
interface AppComponent {
    // Topics adapter
    fun inject(topicSyncAdapter: TopicSyncAdapter)
    // Speech adapter
    fun inject(adapter: SpeechSyncAdapter)

    /**
     * Each screen needs its own overload with its exact class as the parameter type, because a
     * method taking a supertype injects only that supertype's members.
     */
    fun inject(view: ChooseWordsView)
    fun inject(view: HowItWorksActivity)
    fun inject(view: TodayIntro)
    fun inject(view: ForeverOffer)
    fun inject(view: SubscriptionOfferWeek)
    fun inject(view: MainActivity)
    fun inject(view: OnBoardingView)
    fun inject(view: GiftView)
    fun inject(view: InterestSelectView)
    fun inject(view: MethodicsView)
    fun inject(view: SelectLanguageView)
    fun inject(view: SelectLevelView)
    fun inject(view: ShortTestView)
    fun inject(view: WordTipView)
    fun inject(view: PayWallView)
    fun inject(view: PreferencesView)
    fun inject(view: AllMyWordsView)
    fun inject(view: LevelsAndThemesSettingsView)
    fun inject(view: WordsInDayView)
    /**
     * The problem-word variants are separate classes, so each has its own overload beside its
     * plain counterpart.
     */
    fun inject(view: ListeningViewProblem)
    fun inject(view: StatisticView)
    fun inject(view: ChoiceOfFourView)
    fun inject(view: ChoiceOfFourViewProblem)
    fun inject(view: ChoiceOfTwoView)
    fun inject(view: ConstructorView)
    fun inject(view: ConstructorViewProblem)
    fun inject(view: ListeningView)
}
