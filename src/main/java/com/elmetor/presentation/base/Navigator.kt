/*
 * Navigator moves the app between screens in two ways. Most go methods build a custom View for the
 * target screen, give it its arguments and callback, and pass it to changeScreen. changeScreen
 * swaps that view into MainActivity's content holder and applies the view's full-screen and colour
 * preferences. The remaining methods start a separate Activity through Anko's startActivity, or
 * open the app's store page through an ACTION_VIEW intent. The class keeps no state, so each call
 * depends only on the context and arguments passed in, and the companion functions for going back
 * and closing work without an injected instance.
 */
package com.elmetor.presentation.base

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

import com.elmetor.presentation.choose_words.ChooseWordsView
import com.elmetor.presentation.feed.fast_brain.intro.FastBrainIntro
import com.elmetor.presentation.feed.final_training.intermediate_result.FinalTrainingIntermediateResults
import com.elmetor.presentation.feed.final_training.intro.FinalTrainingIntro
import com.elmetor.presentation.feed.final_training.overall_result.FinalTrainingOverallResults
import com.elmetor.presentation.feed.finish_day.DayIsOver
import com.elmetor.presentation.feed.intensive_training.intro.IntensiveTrainingIntro
import com.elmetor.presentation.feed.intensive_training.training.show_first_result.IntensiveFirstResultView
import com.elmetor.presentation.feed.intensive_training.training.show_total_result.IntensiveResult
import com.elmetor.presentation.feed.intensive_training.training.show_total_result.IntensiveTrainingResults
import com.elmetor.presentation.feed.past_words.intro.LightTrainingForWordsChosenFromPastForTodayIntro
import com.elmetor.presentation.feed.problem_words.how_it_works.HowItWorksActivity
import com.elmetor.presentation.feed.problem_words.intro.ProblemWordsIntro
import com.elmetor.presentation.feed.problem_words.training.result.ProblemResult
import com.elmetor.presentation.feed.problem_words.training.result.ProblemWordsResult
import com.elmetor.presentation.feed.rate_us.do_you_like_app.DoYouLikeTheApp
import com.elmetor.presentation.feed.rate_us.feedback.AskWriteFeedbackWhatWrong
import com.elmetor.presentation.feed.rate_us.feedback.WriteFeedBack
import com.elmetor.presentation.feed.rate_us.rate_in_market.RateTheAppInStore
import com.elmetor.presentation.feed.repetition.intermediate_result.RepetitionIntermediateResults
import com.elmetor.presentation.feed.repetition.intro.RepetitionTrainingIntro
import com.elmetor.presentation.feed.repetition.overall_results.RepetitionResult
import com.elmetor.presentation.feed.repetition.overall_results.RepetitionTrainingBadResults
import com.elmetor.presentation.feed.repetition.overall_results.RepetitionTrainingComplete
import com.elmetor.presentation.feed.starting.TodayIntro
import com.elmetor.presentation.feed.subscription.forever_offer.ForeverOffer
import com.elmetor.presentation.feed.subscription.week_offer.SubscriptionOfferWeek
import com.elmetor.presentation.feed.today_words.choose_words_intro.ChooseWordsForTodayIntro
import com.elmetor.presentation.feed.today_words.light_training_intro.LightTrainingForWordsChosenTodayForTodayIntro
import com.elmetor.presentation.feed.today_words.light_training_outro.LightTrainingForWordsChosenTodayForTodayOutro
import com.elmetor.presentation.feed.tomorrow_words.intro.ChooseWordsForTomorrowIntro
import com.elmetor.presentation.feed.tutorial.first.TutorialFirstPart
import com.elmetor.presentation.feed.tutorial.second.TutorialSecondPart
import com.elmetor.presentation.main.MainActivity
import com.elmetor.presentation.onboarding.OnBoardingView
import com.elmetor.presentation.paywall.PayWallView
import com.elmetor.presentation.preferences.PreferencesView
import com.elmetor.presentation.preferences.TermsOfUseActivity
import com.elmetor.presentation.preferences.all_my_words.AllMyWordsActivity
import com.elmetor.presentation.preferences.levels_themes_settings.LevelsAndThemesSettingsActivity
import com.elmetor.presentation.preferences.words_in_day.WordsInDayActivity
import com.elmetor.presentation.problem_words.listening.ListeningViewProblem
import com.elmetor.presentation.statistics.StatisticView
import com.elmetor.presentation.trainings.BaseTrainingCallback
import com.elmetor.presentation.trainings.choice_of_four.ChoiceOfFourView
import com.elmetor.presentation.trainings.choice_of_four.ChoiceOfFourViewProblem
import com.elmetor.presentation.trainings.choice_of_two.ChoiceOfTwoView
import com.elmetor.presentation.trainings.constructor.ConstructorView
import com.elmetor.presentation.trainings.constructor.ConstructorViewProblem
import com.elmetor.presentation.trainings.listening.ListeningView

import javax.inject.Inject
import javax.inject.Singleton

import org.jetbrains.anko.contentView
import org.jetbrains.anko.startActivity

/**
 * Injected as a singleton with no fields, so sharing one instance across screens is harmless.
 * Where a screen ends up is decided entirely by the context each call receives.
 */
@Singleton
class Navigator @Inject constructor() {

    /**
     * countWords defaults to -1 and is forwarded unchanged to ChooseWordsView. This is one of only
     * two screens that pass isAnimate = true, so the content fades in on arrival. The method is
     * expression-bodied and returns whatever changeScreen returns, which is Unit.
     */
    fun goChooseWords(context: Context, callback: ChooseWordsView.Callback, countWords: Int = -1) =
            changeScreen(ChooseWordsView(context, callback, countWords), true)

    /**
     * Launches LevelsAndThemesSettingsActivity on top of the current activity instead of swapping
     * a view. The content holder and colour scheme managed by changeScreen are left as they were.
     */
    fun goLevelsAndThemes(context: Context) {
        context.startActivity<LevelsAndThemesSettingsActivity>()
    }

    fun goTermsOfUse(context: Context) {
        context.startActivity<TermsOfUseActivity>()
    }

    fun goWordsCountSelection(context: Context) {
        context.startActivity<WordsInDayActivity>()
    }

    /**
     * All training screens take the same BaseTrainingCallback. The Problem variants below are
     * separate view classes built with the same context and callback, so the caller picks the
     * variant by choosing the method.
     */
    fun goConstructWordTraining(context: Context, callback: BaseTrainingCallback) {
        changeScreen(ConstructorView(context, callback))
    }

    fun goProblemConstructWordTraining(context: Context, callback: BaseTrainingCallback) {
        changeScreen(ConstructorViewProblem(context, callback))
    }

    fun goTwoWordsTraining(context: Context, callback: BaseTrainingCallback) {
        changeScreen(ChoiceOfTwoView(context, callback))
    }

    /**
     * isShowReadWord defaults to true and is passed straight to ChoiceOfFourView. Only this
     * training screen takes the extra flag.
     */
    fun goFourWordsTraining(
            context: Context,
            callback: BaseTrainingCallback,
            isShowReadWord: Boolean = true
    ) {
        changeScreen(ChoiceOfFourView(context, callback, isShowReadWord))
    }

    fun goProblemFourWordsTraining(context: Context, callback: BaseTrainingCallback) {
        changeScreen(ChoiceOfFourViewProblem(context, callback))
    }

    fun goListeningTraining(context: Context, callback: BaseTrainingCallback) {
        changeScreen(ListeningView(context, callback))
    }

    fun goProblemListeningTraining(context: Context, callback: BaseTrainingCallback) {
        changeScreen(ListeningViewProblem(context, callback))
    }

    /**
     * Preferences, statistics and onboarding take no callback. Their views are built from the
     * context alone, and changeScreen still applies their own full-screen and colour choices.
     */
    fun goPreferences(context: Context) {
        changeScreen(PreferencesView(context))
    }

    fun goStatistics(context: Context) {
        changeScreen(StatisticView(context))
    }

    /**
     * The count-style arguments here and in the intro and result methods below are handed
     * unchanged to the view constructors. No range check happens at this level.
     */
    fun goIntensiveTrainingIntro(context: Context, wordsCount: Int, callback: IntensiveTrainingIntro.Callback) {
        changeScreen(IntensiveTrainingIntro(context, wordsCount, callback))
    }

    fun goTutorialFirstPart(context: Context, callback: TutorialFirstPart.Callback) {
        changeScreen(TutorialFirstPart(context, callback))
    }

    fun goTutorialSecondPart(context: Context, callback: TutorialSecondPart.Callback) {
        changeScreen(TutorialSecondPart(context, callback))
    }

    fun goSubscriptionOfferWeek(context: Context, callback: SubscriptionOfferWeek.Callback) {
        changeScreen(SubscriptionOfferWeek(context, callback))
    }

    fun goForeverOffer(context: Context, callback: ForeverOffer.Callback) {
        changeScreen(ForeverOffer(context, callback))
    }

    fun goDayIsOver(context: Context, allDone: Boolean, callback: DayIsOver.Callback) {
        changeScreen(DayIsOver(context, allDone, callback))
    }

    fun goTodayIntro(context: Context, trainingDay: Int, callback: TodayIntro.Callback) {
        changeScreen(TodayIntro(context, trainingDay, callback))
    }

    fun goDoYouLikeTheApp(context: Context, callback: DoYouLikeTheApp.Callback) {
        changeScreen(DoYouLikeTheApp(context, callback))
    }

    fun goRateTheAppInStore(context: Context, callback: RateTheAppInStore.Callback) {
        changeScreen(RateTheAppInStore(context, callback))
    }

    fun goAskWriteFeedbackWhatWrong(context: Context, callback: AskWriteFeedbackWhatWrong.Callback) {
        changeScreen(AskWriteFeedbackWhatWrong(context, callback))
    }

    /**
     * The only intro that fades in, because it passes isAnimate = true like goChooseWords.
     */
    fun goRepetitionTrainingIntro(context: Context, wordsCount: Int, callback: RepetitionTrainingIntro.Callback) {
        changeScreen(RepetitionTrainingIntro(context, wordsCount, callback), true)
    }

    fun goChooseWordsForTodayIntro(context: Context, wordsCount: Int, callback: ChooseWordsForTodayIntro.Callback) {
        changeScreen(ChooseWordsForTodayIntro(context, wordsCount, callback))
    }

    fun goChooseWordsForTomorrow(context: Context, wordsCount: Int, callback: ChooseWordsForTomorrowIntro.Callback) {
        changeScreen(ChooseWordsForTomorrowIntro(context, wordsCount, callback))
    }

    fun goFinalTrainingIntro(context: Context, wordsCount: Int, callback: FinalTrainingIntro.Callback) {
        changeScreen(FinalTrainingIntro(context, wordsCount, callback))
    }

    /**
     * learnedWordsCount and wordsCount are passed in that order. Swapping them at a call site
     * would still compile, since both are Int.
     */
    fun goFinalTrainingIntermediateResults(
            context: Context,
            learnedWordsCount: Int,
            wordsCount: Int,
            callback: FinalTrainingIntermediateResults.Callback
    ) {
        changeScreen(FinalTrainingIntermediateResults(context, learnedWordsCount, wordsCount, callback))
    }

    fun goFinalTrainingOverallResults(
            context: Context,
            learnedWordsCount: Int,
            wordsCount: Int,
            callback: FinalTrainingOverallResults.Callback
    ) {
        changeScreen(FinalTrainingOverallResults(context, learnedWordsCount, wordsCount, callback))
    }

    fun goRepetitionTrainingIntermediateResults(
            context: Context,
            wordsCount: Int,
            callback: RepetitionIntermediateResults.Callback
    ) {
        changeScreen(RepetitionIntermediateResults(context, wordsCount, callback))
    }

    /**
     * The bad and good repetition outcomes take the same RepetitionResult but go to different
     * views with different callback types. The caller chooses which one to show.
     */
    fun goRepetitionTrainingBadResults(
            context: Context,
            result: RepetitionResult,
            callback: RepetitionTrainingBadResults.Callback
    ) {
        changeScreen(RepetitionTrainingBadResults(context, result, callback))
    }

    fun goRepetitionTrainingGoodResult(
            context: Context,
            result: RepetitionResult,
            callback: RepetitionTrainingComplete.Callback
    ) {
        changeScreen(RepetitionTrainingComplete(context, result, callback))
    }

    fun goLightTrainingForWordsChosenTodayForTodayIntro(
            context: Context,
            callback: LightTrainingForWordsChosenTodayForTodayIntro.Callback
    ) {
        changeScreen(LightTrainingForWordsChosenTodayForTodayIntro(context, callback))
    }

    fun goLightTrainingForWordsChosenTodayForTodayOutro(
            context: Context,
            callback: LightTrainingForWordsChosenTodayForTodayOutro.Callback
    ) {
        changeScreen(LightTrainingForWordsChosenTodayForTodayOutro(context, callback))
    }

    fun goPlayMarketPage(context: Context) {
        try {
            context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
            )
        } catch (e: ActivityNotFoundException) {
            // Reached only when no activity can handle the market: URI and startActivity throws
            // ActivityNotFoundException. The same package id is then opened as a web URL, which a
            // browser can handle.
            context.startActivity(
                    Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + context.packageName)
                    )
            )
        }

    }

    fun goWriteFeedback(context: Context, callback: WriteFeedBack.Callback) {
        changeScreen(WriteFeedBack(context, callback))
    }

    fun goLightTrainingForWordsChosenFromPastForTodayIntro(
            context: Context,
            callback: LightTrainingForWordsChosenFromPastForTodayIntro.Callback
    ) {
        changeScreen(LightTrainingForWordsChosenFromPastForTodayIntro(context, callback))
    }

    fun goProblemWordsIntro(context: Context, problemWordsCount: Int, callback: ProblemWordsIntro.Callback) {
        changeScreen(ProblemWordsIntro(context, problemWordsCount, callback))
    }

    fun goFastBrainIntro(context: Context, wordsCount: Int, callback: FastBrainIntro.Callback) {
        changeScreen(FastBrainIntro(context, wordsCount, callback))
    }

    fun goIntensiveFirstResults(
            context: Context,
            learnedWordsCount: Int,
            callback: IntensiveFirstResultView.Callback
    ) {
        changeScreen(IntensiveFirstResultView(context, learnedWordsCount, callback))
    }

    /**
     * problemWordsCount is passed separately from the IntensiveResult to IntensiveTrainingResults.
     */
    fun goIntensiveTotalResults(
            context: Context,
            result: IntensiveResult,
            problemWordsCount: Int,
            callback: IntensiveTrainingResults.Callback
    ) {
        changeScreen(IntensiveTrainingResults(context, result, problemWordsCount, callback))
    }

    fun goProblemWordsResults(context: Context, result: ProblemResult, callback: ProblemWordsResult.Callback) {
        changeScreen(ProblemWordsResult(context, result, callback))
    }

    /**
     * Like the settings screens, this opens a separate Activity rather than a view inside
     * MainActivity.
     */
    fun goHowItWorks(context: Context) {
        context.startActivity<HowItWorksActivity>()
    }

    fun goOnBoarding(context: Context) {
        changeScreen(OnBoardingView(context))
    }

    fun goPaymentBlock(context: Context, callback: PayWallView.Callback) {
        changeScreen(PayWallView(context, callback))
    }

    /**
     * This is the single place where a view becomes the visible screen. Every view-based go method
     * ends here, and isAnimate defaults to false.
     */
    private fun changeScreen(view: View, isAnimate: Boolean = false) {
        // The host activity is read from the view itself, so the view must be built with the
        // MainActivity context for the swap to happen.
        val context = view.context
        // If the view was built with any other context, or does not implement ViewModifier, the
        // call returns without any effect or error. The view is simply never shown.
        if (context !is MainActivity || view !is ViewModifier) return
        if (isAnimate) {
            // The fade is applied to the whole activity content view, not just the new screen.
            // Alpha is set to 0 and then animated back to 1 over 250 ms, and the safe call skips
            // the fade if contentView is null.
            context.contentView?.run {
                alpha = 0F
                animate().alpha(1F).setDuration(250).start()
            }
        }
        context.contentHolder.run {
            // Old views are cleared first, so the holder only ever contains the one screen just
            // added. Earlier screens are not kept for returning to.
            removeAllViews()
            addView(view)
            // Full-screen mode and the colour scheme are set again on every swap. This stops the
            // previous screen's settings from carrying over, because each view reports its own
            // choice through ViewModifier.
            context.setFullScreen(view.isFullScreen())
            // A view uses either the default primary colours or the accent ones. There is no third
            // option.
            if (view.isDefaultColors()) {
                context.defaultPrimaryColors()
            } else {
                context.accentPrimaryColors()
            }
        }
    }

    /**
     * Opens the full word list in its own Activity.
     */
    fun goAllMyWords(context: Context) {
        context.startActivity<AllMyWordsActivity>()
    }

    /**
     * Companion functions are callable without injecting Navigator, for example from views that
     * only hold a context.
     */
    companion object {
        /**
         * Delegates to the activity's own back handling, so any override of onBackPressed in that
         * activity runs. A non-Activity context does nothing.
         */
        fun goBack(context: Context) {
            if (context is Activity) {
                context.onBackPressed()
            }
        }

        /**
         * Finishes the activity behind the context. Any other context type is ignored without an
         * error.
         */
        fun closeActivity(context: Context) {
            if (context is Activity) {
                context.finish()
            }
        }
    }
}
