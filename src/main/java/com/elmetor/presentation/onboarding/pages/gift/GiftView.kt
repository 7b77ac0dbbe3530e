/*
 * Builds the onboarding gift page in code with Anko, places a gift graphic from an included layout
 * above a day count, offer texts and a purchase button, and plays an entrance animation. The
 * presenter is injected and attached on every window attach, then pushes the offer into showPlans
 * and the purchase result into onProductPurchase. animateView resets the graphic pieces to hidden
 * offsets, then onDrawAnimation plays one AnimatorSet and starts a self-reposting shake of the
 * button every five seconds. animateView reads laid-out positions, so it needs a view that has
 * already been measured.
 */
package com.elmetor.presentation.onboarding.pages.gift

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.elmetor.App
import com.elmetor.R
import com.elmetor.data.server.OffersItem
import com.elmetor.presentation.onboarding.AnimatedView
import com.elmetor.presentation.trainings.AutoSizeTextView
import com.elmetor.util.color
import com.elmetor.util.hide
import com.elmetor.util.log
import com.elmetor.util.plurals
import com.elmetor.util.string

import org.jetbrains.anko.button
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.include
import org.jetbrains.anko.lines
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.padding
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko._LinearLayout

import javax.inject.Inject

class GiftView(ctx: Context) : _LinearLayout(ctx), AnimatedView, GiftContract.View {

	/**
	 * Only set in onAttachedToWindow, so both click handlers depend on the view having been
	 * attached first.
	 */
	@Inject
	lateinit var presenter: GiftPresenter

	override fun ctx(): Context = context

	private lateinit var imageGift: View
	private lateinit var imageBant: ImageView
	private lateinit var imageLabel: View
	private lateinit var imageHole: ImageView
	private lateinit var textLabel: TextView
	/**
	 * Kept so a new animateView call can cancel an entrance that is still running.
	 */
	private var animatorSet: AnimatorSet? = null
	/**
	 * These three offsets are computed in animateView and become the start values of the animators
	 * built in onDrawAnimation.
	 */
	private var giftPosition = 0f
	private var bantPosition = 0f
	private var labelPosition = 0f

	private lateinit var daysTitle: TextView
	private lateinit var textOfeer: TextView
	private lateinit var button: Button

	private lateinit var rotateAnimator: ObjectAnimator

	init {
		orientation = VERTICAL
		gravity = Gravity.CENTER_HORIZONTAL
		setBackgroundColor(color(R.color.colorAccentBg))
		include<View>(R.layout.i_gift) {
			imageGift = findViewById(R.id.icon_gift)
			imageBant = findViewById(R.id.icon_bant)
			imageLabel = findViewById(R.id.icon_label)
			imageHole = findViewById(R.id.icon_hole)
			textLabel = findViewById(R.id.text_label)

			// Tapping the gift snaps it to 105% and eases it back over 250 ms, then starts the
			// same purchase flow as the button.
			imageGift.onClick {
				imageGift.scaleX = 1.05f
				imageGift.scaleY = 1.05f
				imageGift.animate()
						.scaleY(1f)
						.scaleX(1f)
						.setDuration(250)
						.start()
				presenter.onClickPurchase()
			}
		}
		// Single-line bold title whose text is the plural day count set by showPlans.
		daysTitle = ankoView({ AutoSizeTextView(it, 1) }, theme = 0) {
			lparams(matchParent, wrapContent) {
				marginStart = dip(16)
				marginEnd = dip(16)
			}
			gravity = Gravity.CENTER
			lines = 1
			setTextColor(color(R.color.white))
			typeface = Typeface.DEFAULT_BOLD
			textSize = 70f
		}
		textOfeer = textView {
			lparams(matchParent, wrapContent) {
				marginStart = dip(16)
				marginEnd = dip(16)
			}
			gravity = Gravity.CENTER
			setTextColor(color(R.color.white))
			textSize = 36f
			typeface = Typeface.DEFAULT_BOLD
			isAllCaps = true
			text = string(R.string.onboarding_gift_free)
		}
		textView {
			lparams(matchParent, wrapContent) {
				padding = dip(10)
			}
			gravity = Gravity.CENTER
			setTextColor(color(R.color.gift_activation))
			textSize = 14f
			text = string(R.string.onboarding_gift_activation_text)
		}
		button = button {
			lparams(dip(232), dip(56)) {
				topMargin = dip(25)
			}
			isAllCaps = false
			text = string(R.string.onboarding_gift_get_button)
			textSize = 18f
			setTextColor(color(R.color.white))
			setBackgroundResource(R.drawable.rounded_corners_button_green)

			onClick { presenter.onClickPurchase() }
		}

		textLabel.text = string(R.string.onboarding_gift_label_text)
		// The rotation keyframes swing to alternate sides with shrinking peaks of 8, 6, 4, 3 and 1
		// degrees, and return to 0 between swings, so each shake settles back upright.
		rotateAnimator = ObjectAnimator.ofFloat(button, "rotation", 0f, 8f, 0f, -8f, 0f, 6f, 0f, -6f, 0f, 4f, 0f, -4f, 0f, 3f, 0f, -3f, 0f, 1f, 0f, -1f, 0f)
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		// Injection runs again on each attach, so the presenter may be a fresh instance each time.
		App.appComponent.inject(this)
		presenter.attachView(this)
		presenter.onStart()
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		presenter.onStop()
	}

	override fun checkLevel() {
	}

	override fun animateView() {
		// Removing the pending runner keeps repeated calls from stacking several five-second shake
		// loops.
		animatorSet?.cancel()
		removeCallbacks(buttonRunner)
		imageHole.scaleX = 0f
		imageHole.scaleY = 0f
		imageBant.scaleX = 0.3f
		imageBant.scaleY = 0.3f
		imageLabel.alpha = 0f
		// Example: with imageGift.y at 200 and a density of 2, giftPosition is 300, bantPosition
		// is 300 + 200 = 500, and the bow starts at translationY 300 + 500 + 200 = 1000.
		giftPosition = imageGift.y + 100
		bantPosition = (giftPosition + dip(100))
		labelPosition = imageLabel.x + dip(100)
		imageGift.translationY = giftPosition + 100
		imageGift.scaleY = 0.85f
		// Shifting left by its own x puts the label at the parent's left edge, turned upside down.
		imageLabel.translationX = -imageLabel.x
		imageLabel.rotation = -180f
		imageBant.translationY = giftPosition + bantPosition + dip(100)
		onDrawAnimation()
	}

	private fun onDrawAnimation() {

		// Timeline: the hole grows over 0 to 700 ms, the gift drops from 600 ms, its squash and
		// the bow's growth start at 850 and 800 ms, and the label swings in over 800 to 1200 ms.
		val animationHole = ValueAnimator.ofFloat(0f, 1f).apply {
			addUpdateListener {
				imageHole.scaleX = it.animatedValue as Float
				imageHole.scaleY = it.animatedValue as Float
			}
			duration = 700
		}

		val animationGift = ValueAnimator.ofFloat(giftPosition, 0f).apply {
			addUpdateListener {
				imageGift.translationY = it.animatedValue as Float
			}
			interpolator = MyBounceInterpolator(0.1, 5.0)
			duration = 600
			startDelay = 600
		}

		val animationGiftScale = ValueAnimator.ofFloat(0.85f, 1f).apply {
			addUpdateListener {
				imageGift.scaleY = it.animatedValue as Float
			}
			interpolator = MyBounceInterpolator(0.5, 5.0)
			duration = 400
			startDelay = 850
		}

		val animationBant = ValueAnimator.ofFloat(bantPosition, 0f).apply {
			addUpdateListener {
				imageBant.translationY = it.animatedValue as Float
			}
			interpolator = AccelerateDecelerateInterpolator()
			duration = 750
			startDelay = 600
		}

		val animationBantScale = ValueAnimator.ofFloat(0.25f, 1f).apply {
			addUpdateListener {
				imageBant.scaleX = it.animatedValue as Float
				imageBant.scaleY = it.animatedValue as Float
			}
			duration = 750
			startDelay = 800
		}

		val animationLabel = ValueAnimator.ofFloat(-labelPosition, 0f).apply {
			addUpdateListener {
				imageLabel.translationX = it.animatedValue as Float
			}
			duration = 400
			startDelay = 800
		}

		val animationLabelRotation = ValueAnimator.ofFloat(-180f, 0f).apply {
			addUpdateListener {
				imageLabel.rotation = it.animatedValue as Float
			}
			duration = 400
			startDelay = 800
		}

		// -0f equals 0f, so this is a plain fade from invisible to opaque.
		val animationLabelAlpha = ValueAnimator.ofFloat(-0f, 1f).apply {
			addUpdateListener {
				imageLabel.alpha = it.animatedValue as Float
			}
			duration = 400
			startDelay = 800
		}

		// The first shake is scheduled 5000 ms after the entrance starts, independent of the set.
		animateButton()

		val set = AnimatorSet()
		// All animators start together, and the staggering comes only from their startDelay
		// values.
		set.play(animationHole)
				.with(animationGift)
				.with(animationGiftScale)
				.with(animationBant)
				.with(animationBantScale)
				.with(animationLabel)
				.with(animationLabelRotation)
				.with(animationLabelAlpha)
		set.start()
		animatorSet = set
	}

	override fun showPlans(item: OffersItem, days: Int) {
		// days is both the plural selector and the format argument, e.g. 7 chooses the plural form
		// for 7 and fills in 7.
		daysTitle.text = plurals(R.plurals.label_days, days, days)
		button.text = item.buttonTitle
	}

	override fun onProductPurchase() {
		log("onProductPurchase in GiftView")
		button.hide()
	}

	fun animateButton() {
		// The first shake comes after 5000 ms, and buttonRunner then reschedules itself.
		postDelayed(buttonRunner, 5000)
	}

	// Shakes the purchase button and schedules the next shake
	private val buttonRunner: Runnable = object : Runnable { override fun run() {
		// With repeatCount 0 each shake plays once for 1000 ms, and reposting from run spaces
		// shake starts 5000 ms apart.
		rotateAnimator.repeatCount = 0
		rotateAnimator.repeatMode = ValueAnimator.RESTART
		rotateAnimator.duration = 1000
		rotateAnimator.interpolator = AccelerateInterpolator()
		rotateAnimator.start()
		postDelayed(this, 5000)
	} }
}
