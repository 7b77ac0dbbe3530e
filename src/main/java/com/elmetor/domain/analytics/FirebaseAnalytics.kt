/*
 * Sends a smaller set of the same app events, plus checkout and purchase, to Firebase Analytics
 * through one instance fetched from the injected context. Each method builds a bundle and logs a
 * single event. Unlike the Facebook class, a purchase here is one custom event with no separate
 * revenue record.
 */
package com.elmetor.domain.analytics

import android.content.Context

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

import javax.inject.Inject
import javax.inject.Singleton

import org.jetbrains.anko.bundleOf

@Singleton class FirebaseAnalytics @Inject constructor(val context: Context) {
	private val logger = com.google.firebase.analytics.FirebaseAnalytics.getInstance(context)

	fun initPurchase(screenId: Int, productId: String, price: BigDecimal, visitCount: Int){
		// The price text is formatted as in the Facebook class. Keys use underscores instead of
		// spaces because Firebase accepts only letters, digits and underscores in names.
		logger.logEvent(EVENT_INIT_CHECKOUT, bundleOf("day_from_install" to visitCount, "total_price" to NumberFormat.getInstance(Locale.US).format(price.toDouble()), "screen" to screenId, "content_id" to productId))
	}

	fun eventPurchased(screenId: Int, productId: String, price: BigDecimal, visitCount: Int) {
		logger.logEvent(EVENT_PURCHASED, bundleOf("day_from_install" to visitCount, "total_price" to NumberFormat.getInstance(Locale.US).format(price.toDouble()),"screen" to screenId, "content_id" to productId))
	}

	fun eventWelcomeFirst(){
	    // Most events here use inline names that equal the Facebook constants' values.
	    logger.logEvent("welcome_first", bundleOf())
	}

	fun eventWelcomeActivate(days: Int){
	    logger.logEvent("welcome_activate", bundleOf("days_trial" to days))
	}

	fun eventFirstChooseWords(){
	    logger.logEvent("first_screen_choose_words", bundleOf())
	}

	fun eventFirstActivated(){
	    logger.logEvent("first_screen_second_activate", bundleOf())
	}

	fun eventScreenNewDay(visitCount: Int){
	    logger.logEvent("screen_new_day", bundleOf("day" to visitCount))
	}

	fun eventScreenTrainingDayOver(visitCount: Int){
	    logger.logEvent("screen_training_day_over", bundleOf("day" to visitCount))
	}

	fun eventScreenTrialExpired(visitCount: Int){
	    logger.logEvent("screen_trial_expired", bundleOf("day" to visitCount))
	}

    fun eventFeedbackDoYouLike(){
        logger.logEvent("feedback_do_you_like_us", bundleOf())
    }

    fun eventFeedbackAppstore(){
        logger.logEvent("feedback_appstore_page", bundleOf())
    }

    fun eventFeedbackWritingMessage(){
        logger.logEvent(EVENT_FEEDBACK_WRITE_FEEDBACK, bundleOf())
    }

	companion object {
		const val EVENT_INIT_CHECKOUT = "Initiated_Checkout"
		const val EVENT_PURCHASED = "Purchases"
        /**
         * This value differs from the Facebook constant of the same name, so the event is not
         * reported under the same string by both back ends.
         */
        const val EVENT_FEEDBACK_WRITE_FEEDBACK = "feedback_writing_message_whats_w"
	}
}
