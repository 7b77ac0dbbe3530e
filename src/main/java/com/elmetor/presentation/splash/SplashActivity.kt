package com.elmetor.presentation.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import com.elmetor.presentation.main.MainActivity
import io.reactivex.Observable
import org.jetbrains.anko.UI
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import java.util.concurrent.TimeUnit

class SplashActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Empty, centred, full-screen layout shown while the delay runs.
        UI(true) {
            linearLayout {
                lparams(matchParent, matchParent)
                gravity = Gravity.CENTER
            }
        }

        // Opens MainActivity after 250 ms, then finishes so Back does not return here.
        Observable
                .just(true)
                .delay(250, TimeUnit.MILLISECONDS)
                .subscribe {
                    startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                    finish()
                }
    }


}
