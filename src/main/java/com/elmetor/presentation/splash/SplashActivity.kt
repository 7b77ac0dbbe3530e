/*
 * Shows an empty, centered, full-screen layout, waits 250 ms through an RxJava delay, then opens
 * MainActivity and finishes itself so the splash leaves the back stack.
 */
package com.elmetor.presentation.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import com.elmetor.presentation.main.MainActivity
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import org.jetbrains.anko.UI
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import java.util.concurrent.TimeUnit

class SplashActivity : Activity() {

    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // UI(true) sets the built layout as the activity's content view.
        UI(true) {
            linearLayout {
                lparams(matchParent, matchParent)
                gravity = Gravity.CENTER
            }
        }

        disposable = Observable
                .just(true)
                .delay(250, TimeUnit.MILLISECONDS)
                .subscribe {
                    startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                    finish()
                }
    }

    override fun onDestroy() {
        // Disposing cancels the pending delay, so an activity destroyed within 250 ms never
        // launches MainActivity.
        disposable?.dispose()
        super.onDestroy()
    }


}
