/*
 * Shows a static terms-of-use screen built with Anko: a toolbar whose action returns to the
 * previous screen, then a padded column. The column holds a bold title, a tappable terms address
 * and a bold subscription-information heading. The screen has no state and reacts to no input
 * other than the toolbar action and the link.
 */
package com.elmetor.presentation.preferences

import android.graphics.Typeface
import android.os.Bundle
import android.text.util.Linkify
import com.elmetor.R
import com.elmetor.presentation.base.Navigator
import com.elmetor.presentation.base.VolumeControlActivity
import com.elmetor.presentation.base.toolbar
import com.elmetor.util.color
import org.jetbrains.anko.UI
import org.jetbrains.anko.dip
import org.jetbrains.anko.padding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.verticalLayout

class TermsOfUseActivity : VolumeControlActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UI(true) {
            verticalLayout {
                toolbar(getString(R.string.preferences_rules)) {
                    // The toolbar's action goes back to where the terms were opened from.
                    Navigator.goBack(this@TermsOfUseActivity)
                }
                verticalLayout {
                    // A 24dp padding on every side insets the three texts from the screen edges.
                    padding = dip(24)
                    textView {
                        setTypeface(null, Typeface.BOLD)
                        textColor = color(R.color.mediumGray2)
                        textSize = 18f
                        text = getString(R.string.terms_title)
                    }
                    textView {
                        topPadding = dip(12)
                        textColor = color(R.color.lightBlue)
                        textSize = 16f
                        text = "http://app.example/terms.html"
                        // Linkify scans the text already set, so it must run after the text is
                        // assigned; it turns the web address into a link that opens outside the
                        // app.
                        Linkify.addLinks(this, Linkify.WEB_URLS)
                    }
                    textView {
                        // The 35dp gap sets the subscription heading apart from the link, while
                        // the link sits only 12dp below the title.
                        topPadding = dip(35)
                        setTypeface(null, Typeface.BOLD)
                        textColor = color(R.color.mediumGray2)
                        textSize = 18f
                        text = getString(R.string.terms_subscription_information)
                    }
                }
            }
        }
    }
}
