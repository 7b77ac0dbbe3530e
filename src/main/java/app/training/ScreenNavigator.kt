/*
 * Switches the single main screen between in-app views and starts separate activities for
 * settings, word lists and the store. Most open methods build a view from the given context and
 * callback and pass it to showInContainer. That method swaps the view into MainActivity's content
 * holder, sets full-screen mode and picks a theme from what the view reports through
 * FullScreenView. Results reach the caller through the callbacks handed to the views, and the
 * navigator keeps no state of its own. The context passed in must be the MainActivity for the view
 * to appear, because showInContainer checks the view's own context.
 */
package app.training

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

import com.elmetor.presentation.feed.problem_words.how_it_works.HowItWorksActivity
import com.elmetor.presentation.main.MainActivity
import com.elmetor.presentation.preferences.all_my_words.AllMyWordsActivity
import com.elmetor.presentation.preferences.levels_themes_settings.LevelsAndThemesSettingsActivity
import com.elmetor.presentation.preferences.words_in_day.WordsInDayActivity

class ScreenNavigator {

	/**
	 * selected defaults to -1. This screen and the repeat-wait screen are the only two that fade
	 * in when shown.
	 */
	fun openChooseWords(context: Context, callback: ChooseWordsView.Callback, selected: Int = -1) {
		showInContainer(ChooseWordsView(context, callback, selected), true)
	}
	
	fun openLevelsSettings(context: Context) {
		// Opens as its own activity rather than as a view inside MainActivity's content holder.
		AnkoHelper.startActivity(context, LevelsAndThemesSettingsActivity::class.java)
	}
	
	fun openWordsInDay(context: Context) {
		AnkoHelper.startActivity(context, WordsInDayActivity::class.java)
	}

	/**
	 * Every training screen takes the same TrainingCallbacks type, so one callback object can be
	 * passed to each of them in turn.
	 */
	fun openTrainingHub(context: Context, callback: TrainingCallbacks) {
		showInContainer(TrainingHubView(context, callback), false)
	}
	
	fun openTrainingView3(context: Context, callback: TrainingCallbacks) {
		showInContainer(TrainingView3(context, callback), false)
	}

	fun openChoiceOfTwo(context: Context, callback: TrainingCallbacks) {
		showInContainer(ChoiceOfTwoView(context, callback), false)
	}

	/**
	 * reverse defaults to true and is passed on to the view unchanged.
	 */
	fun openChoiceOfFour(context: Context, callback: TrainingCallbacks, reverse: Boolean = true) {
		showInContainer(ChoiceOfFourView(context, callback, reverse), false)
	}

	fun openChoiceOfFourPlain(context: Context, callback: TrainingCallbacks) {
		showInContainer(ChoiceOfFourPlainView(context, callback), false)
	}

	fun openTrainingView4(context: Context, callback: TrainingCallbacks) {
		showInContainer(TrainingView4(context, callback), false)
	}

	fun openTrainingView(context: Context, callback: TrainingCallbacks) {
		showInContainer(TrainingView(context, callback), false)
	}
	
	fun openScreenB(context: Context) {
		showInContainer(PreferencesScreen(context), false)
	}
	
	fun openScreenC(context: Context) {
		showInContainer(FeedScreen(context), false)
	}

	fun openReadyWords(context: Context, category: Int, callback: ReadyWordsView.ReadyWordsCallback) {
		showInContainer(ReadyWordsView(context, category, callback), false)
	}

	fun openFirstPart(context: Context, callback: FirstPartView.FirstPartCallback) {
		showInContainer(FirstPartView(context, callback), false)
	}

	fun openSecondPart(context: Context, callback: SecondPartView.SecondPartCallback) {
		showInContainer(SecondPartView(context, callback), false)
	}

	fun openPresentForYou(context: Context, callback: PresentForYouView.Callback) {
		showInContainer(PresentForYouView(context, callback), false)
	}
	
	fun openForeverOffer(context: Context, callback: ForeverOfferView.Callback) {
		showInContainer(ForeverOfferView(context, callback), false)
	}

	fun openDayOver(context: Context, percent: Boolean, callback: DayOverView.DayOverCallback) {
		showInContainer(DayOverView(context, percent, callback), false)
	}

	fun openTodayIntro(context: Context, level: Int, callback: TodayIntroLayout.TodayIntroCallback) {
		showInContainer(TodayIntroLayout(context, level, callback), false)
	}
	
	fun openRateUs(context: Context, callback: RateUsView.RateUsCallback) {
		showInContainer(RateUsView(context, callback), false)
	}
	
	fun openRateUs2(context: Context, callback: RateUsView2.Callback) {
		showInContainer(RateUsView2(context, callback), false)
	}
	
	fun openFeedbackPrompt(context: Context, callback: FeedbackPromptView.FeedbackPromptCallback) {
		showInContainer(FeedbackPromptView(context, callback), false)
	}

	fun openRepeatWait(context: Context, level: Int, callback: RepeatWaitView.Listener) {
		// This is the second of the two screens shown with the fade-in.
		showInContainer(RepeatWaitView(context, level, callback), true)
	}

	fun openPickNewWords(context: Context, level: Int, callback: PickNewWordsView.Callback) {
		showInContainer(PickNewWordsView(context, level, callback), false)
	}

	fun openChooseTomorrowWords(context: Context, level: Int, callback: ChooseTomorrowWordsView.Callback) {
		showInContainer(ChooseTomorrowWordsView(context, level, callback), false)
	}
	
	fun openIntro(context: Context, level: Int, callback: IntroView.IntroListener) {
		showInContainer(IntroView(context, level, callback), false)
	}
	
	fun openIntermediateResults(context: Context,
	                            correct: Int,
	                            incorrect: Int,
	                            callback: IntermediateResultsView.IntermediateResultsListener) {
		showInContainer(IntermediateResultsView(context, correct, incorrect, callback), false)
	}

	fun openOverallResults(context: Context,
	                       learned: Int,
	                       learning: Int,
	                       callback: OverallResultsView.OverallResultsListener) {
		showInContainer(OverallResultsView(context, learned, learning, callback), false)
	}

	fun openContinue(context: Context, percent: Int, callback: ContinueView.Listener) {
		showInContainer(ContinueView(context, percent, callback), false)
	}

	fun openBadResult(context: Context, result: RepetitionOutcome, callback: BadResultView.Callback) {
		showInContainer(BadResultView(context, result, callback), false)
	}

	fun openGoodResult(context: Context, result: RepetitionOutcome, callback: GoodResultView.Callback) {
		showInContainer(GoodResultView(context, result, callback), false)
	}

	fun openLightTrainingIntro2(context: Context, callback: LightTrainingIntroView2.Callback) {
		showInContainer(LightTrainingIntroView2(context, callback), false)
	}

	fun openLightTrainingOutro(context: Context, callback: LightTrainingOutroView.Callback) {
		showInContainer(LightTrainingOutroView(context, callback), false)
	}

	fun openStore(context: Context) {
		try {
			// Tries the store app's market link first. If no activity handles it, the same package
			// id is opened as a web page instead.
			context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName)))
		} catch (e: ActivityNotFoundException) {
			context.startActivity(Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" + context.packageName)))
		}
	}

	fun openLightTrainingIntro(context: Context, callback: LightTrainingIntroView.Callback) {
		showInContainer(LightTrainingIntroView(context, callback), false)
	}

	fun openProblemWordsIntro(context: Context, level: Int, callback: ProblemWordsIntroView.Callback) {
		showInContainer(ProblemWordsIntroView(context, level, callback), false)
	}

	fun openFastBrainIntro(context: Context, level: Int, callback: FastBrainIntroView.IntroCallback) {
		showInContainer(FastBrainIntroView(context, level, callback), false)
	}

	fun openFirstResult(context: Context, level: Int, callback: FirstResultView.FirstResultCallback) {
		showInContainer(FirstResultView(context, level, callback), false)
	}
	
	fun openResult(context: Context, result: TrainingOutcome, level: Int, callback: ResultView.ResultCallback) {
		showInContainer(ResultView(context, result, level, callback), false)
	}

	fun openProblemWordsResult(context: Context, result: ProblemWordsOutcome, callback: ProblemWordsResultView.ResultCallback) {
		showInContainer(ProblemWordsResultView(context, result, callback), false)
	}
	
	fun openHowItWorks(context: Context) {
		// Like the settings screens, this one opens as a separate activity.
		AnkoHelper.startActivity(context, HowItWorksActivity::class.java)
	}

	/**
	 * The onboarding view takes no callback, unlike most views here.
	 */
	fun openScreenF(context: Context) {
		showInContainer(OnBoardingView(context), false)
	}
	
	fun openPaywall(context: Context, callback: PaywallView.Callback) {
		showInContainer(PaywallView(context, callback), false)
	}

	/**
	 * Does nothing when the view's context is not MainActivity or the view does not implement
	 * FullScreenView, so such a view is never shown and no error is raised.
	 */
	private fun showInContainer(view: View, animate: Boolean) {
		val context = view.context
		if (context is MainActivity && view is FullScreenView) {
			if (animate) {
				// The fade applies to whatever rootContent returns, not to the new view, and is
				// skipped if that is null. It is set fully transparent, then animated back to
				// opaque over 250 ms.
				rootContent(context)?.apply {
					alpha = 0f
					animate().alpha(1f).setDuration(250).start()
				}
			}
			
			val content = context.getContentHolder()
			// Clearing first keeps one screen in the holder at a time; the previous view is
			// dropped, not kept on a stack.
			content.removeAllViews()
			content.addView(view)
			// Full-screen mode and theme are set on every call after the view is attached, so a
			// screen never keeps the previous screen's settings.
			context.setFullScreen(view.isFullScreen())
			
			// A view that wants the toolbar gets the primary theme; any other view gets the accent
			// theme.
			if (view.shouldShowToolbar()) context.applyPrimaryTheme() else context.applyAccentTheme()
		}
	}
	
	fun openAllMyWords(context: Context) {
		AnkoHelper.startActivity(context, AllMyWordsActivity::class.java)
	}

	/**
	 * These helpers can be used without an instance, and both do nothing unless the context is an
	 * Activity.
	 */
	companion object NavigationHelper {
		
		fun goBack(context: Context) {
			if (context is Activity) {
				// Goes through the activity's normal back handling, so any override of
				// onBackPressed applies.
				context.onBackPressed()
			}
		}
		
		fun finishScreen(context: Context) {
			if (context is Activity) {
				context.finish()
			}
		}
	}
}
