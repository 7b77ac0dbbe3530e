/*
 * Helpers for views, contexts and activities that toggle visibility and enabled state, show or
 * hide the soft keyboard, and resolve theme attributes. String lookups here copy the current
 * resource configuration and apply the locale from the "nativeLanguage" preference (default "ru")
 * through changeLocale. They then read resources from a context built with
 * createConfigurationContext, so the caller's own configuration is never modified. The file also
 * lists the selectable app languages, checks connectivity and Play Services, and opens a support
 * email chooser.
 */
package com.elmetor.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.support.annotation.ArrayRes
import android.support.annotation.AttrRes
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.annotation.LayoutRes
import android.support.annotation.PluralsRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.elmetor.R
import com.elmetor.domain.Language
import java.lang.reflect.Field
import java.util.Locale
import org.jetbrains.anko.defaultSharedPreferences
import org.jetbrains.anko.inputMethodManager
import org.jetbrains.anko.toast

val View.ctx: Context
    get() = context

/**
 * Theme-resolved resource id of selectableItemBackground, usable as a view background resource.
 */
val Context.selectableItemBackgroundResource: Int
    get() = getResourceIdAttribute(R.attr.selectableItemBackground)

/**
 * Asks the current theme for the attribute, following references, and returns the resource id it
 * ends at, or 0 if nothing resolved.
 */
fun Context.getResourceIdAttribute(@AttrRes attribute: Int): Int {
    val typedValue = TypedValue()
    this.theme.resolveAttribute(attribute, typedValue, true)
    return typedValue.resourceId
}

fun View.color(@ColorRes color: Int): Int = ContextCompat.getColor(ctx, color)

fun TextView.bottomDrawable(@DrawableRes drawable: Int) {
    this.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, drawable)
}

fun View.string(@StringRes stringId: Int): String = ctx.getStringByLocal(stringId)

fun Context.string(@StringRes stringId: Int): String = getStringByLocal(stringId)

/**
 * Same locale path as getStringByLocal, but always uses the stored preference and fills format
 * arguments.
 */
fun View.string(@StringRes stringId: Int, vararg items: Any): String {
    val configuration = Configuration(context.resources.configuration)
    context.changeLocale(configuration)

    val targetContext = context.createConfigurationContext(configuration)
    return targetContext.resources.getString(stringId, *items)
}

/**
 * Picks the plural form for quantity under the preferred locale, then formats it with items.
 */
fun View.plurals(@PluralsRes stringId: Int, quantity: Int, vararg items: Any): String {
    val configuration = Configuration(context.resources.configuration)
    context.changeLocale(configuration)
    val targetContext = context.createConfigurationContext(configuration)
    return targetContext.resources.getQuantityString(stringId, quantity, *items)
}

/**
 * An explicit locale wins over the stored preference. For example, "es-rUS" splits into ["es",
 * "rUS"], and the leading "r" is stripped to give Locale("es", "US").
 */
fun Context.changeLocale(configuration: Configuration, locale: String? = null) {
    val fullLocale =
        locale ?: defaultSharedPreferences.getString("nativeLanguage", "ru")
    // A locale without a country part ("ru") yields the same value for language and country
    val localeParts = fullLocale.split("-")
    // With one part, the only element is both the first and the last.
    val country = if (localeParts.size > 1) localeParts.last().removePrefix("r") else localeParts.last()

    configuration.setLocale(Locale(localeParts.first(), country))
}

fun View.inflate(@LayoutRes layout: Int, root: ViewGroup? = null, attachToRoot: Boolean = false): View =
    LayoutInflater.from(ctx).inflate(layout, root, attachToRoot)

fun View.enable() {
    isEnabled = true
}

fun View.disable() {
    isEnabled = false
}

fun View.show() {
    visibility = VISIBLE
}

fun View.hide() {
    visibility = GONE
}

fun View.invisible() {
    visibility = INVISIBLE
}

fun View.isVisible(): Boolean =
    visibility == VISIBLE

/**
 * Uses this view's window token, so the view must be attached to a window for the call to reach
 * it.
 */
fun View.hideKeyboard() {
    ctx.inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Only acts when some view in the activity has focus, and hides the keyboard through that view's
 * window token.
 */
fun Activity.hideKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    if (currentFocus != null) {
        imm.hideSoftInputFromWindow(currentFocus.windowToken, 0)
    }
}

fun View.showKeyboard() {
    // post queues the request on the view's message queue, so it runs after the current UI pass
    // rather than immediately.
    post { ctx.inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_FORCED) }
}

// Replaces the pager's private scroller to control the page switch duration
fun ViewPager.setCustomAnimation(durationAnimation: Int = 250) {
    try {
        val mScroller: Field?
        mScroller = ViewPager::class.java.getDeclaredField("mScroller")
        mScroller.isAccessible = true
        val interpolator = LinearInterpolator()
        // Linear interpolation with the given duration in place of the pager's default scroll
        // behaviour.
        val scroller = FixedSpeedScroller(
            context, interpolator,
            durationAnimation
        )
        mScroller.set(this, scroller)
    } catch (e: NoSuchFieldException) {
    } catch (e: IllegalArgumentException) {
    } catch (e: IllegalAccessException) {
    }
}

/**
 * Passing a locale code such as "de" reads the string in that language regardless of the saved
 * preference.
 */
fun Context.getStringByLocal(@StringRes id: Int, locale: String? = null): String {
    val configuration = Configuration(resources.configuration)
    changeLocale(configuration, locale)
    val targetContext = createConfigurationContext(configuration)
    return targetContext.resources.getString(id)
}

fun Context.getStringArrayByLocal(@ArrayRes id: Int, locale: String? = null): Array<String> {
    val configuration = Configuration(resources.configuration)
    changeLocale(configuration, locale)
    val targetContext = createConfigurationContext(configuration)
    return targetContext.resources.getStringArray(id)
}

/**
 * Each entry's last argument is true only when its first code equals nativeLanguage exactly. For
 * example, "es" matches neither Spanish entry, because they are keyed "es-rES" and "es-rUS".
 */
fun getAppLanguages(nativeLanguage: String): List<Language> {
    val languages = arrayListOf<Language>()
    languages.add(Language("ar", null, "العربية", nativeLanguage == "ar"))
    languages.add(Language("hi", null, "हिन्दी", nativeLanguage == "hi"))
    languages.add(Language("fil", null, "Filipino", nativeLanguage == "fil"))
    // Codes in the "xx-rYY" form split into language and country in changeLocale, giving
    // Locale("es", "ES") here.
    languages.add(Language("es-rES", "es-es", "Español", nativeLanguage == "es-rES"))
    languages.add(Language("es-rUS", "es-us", "Español US", nativeLanguage == "es-rUS"))
    languages.add(Language("zh", null, "中文", nativeLanguage == "zh"))
    languages.add(Language("ja", null, "日本語", nativeLanguage == "ja"))
    languages.add(Language("ru", null, "Русский", nativeLanguage == "ru"))
    languages.add(Language("fr", null, "Français", nativeLanguage == "fr"))
    languages.add(Language("de", null, "Deutsch", nativeLanguage == "de"))
    languages.add(Language("ko", null, "한국어", nativeLanguage == "ko"))
    languages.add(Language("th", null, "ไทย", nativeLanguage == "th"))
    languages.add(Language("tr", null, "Türkçe", nativeLanguage == "tr"))
    languages.add(Language("it", null, "Italiano", nativeLanguage == "it"))
    languages.add(Language("pt", null, "Português", nativeLanguage == "pt"))
    // The first code is the one compared to nativeLanguage. The second argument differs from it
    // here and for the Spanish entries, and is null elsewhere.
    languages.add(Language("in", "id", "Bahasa Indonesia", nativeLanguage == "in"))
    languages.add(Language("vi", null, "Tiếng Việt", nativeLanguage == "vi"))
    languages.add(Language("iw", null, "עברית", nativeLanguage == "iw"))
    languages.add(Language("ms", null, "Bahasa Melayu", nativeLanguage == "ms"))
    languages.add(Language("nl", null, "Nederlands", nativeLanguage == "nl"))
    return languages
}

/**
 * A missing active network makes activeNetworkInfo null, and the safe call then compares null to
 * true, giving false.
 */
fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetInfo = connectivityManager.activeNetworkInfo
    return activeNetInfo?.isConnectedOrConnecting == true
}

/**
 * The subject joins a fixed prefix, the app version, the OS name from getSystemInfo, then the
 * device brand (capitalized) and model when present.
 */
fun Context.writeEmailToSupport(email: String) {
    val subject = StringBuilder()
    subject.append("Support Hot8 Android, ")
        .append("1.0.33, ")
        .append(getSystemInfo()).append(", ")
    if (Build.BRAND != null) {
        subject.append(Build.BRAND.capitalize()).append(' ')
    }
    if (Build.MODEL != null) {
        subject.append(Build.MODEL).append('\n')
    }

    // ACTION_SENDTO with a mailto: URI limits the chooser to apps that handle email addresses.
    val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
    emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject.toString())

    // The chooser title comes from getStringByLocal, so it follows the user's language preference.
    startActivity(Intent.createChooser(emailIntent, string(R.string.preferences_contact_us)))
}

/**
 * Maps the running SDK level to a readable release name. Levels not listed, such as 27 or 28, fall
 * through to "Android 27" or "Android 28".
 */
private fun getSystemInfo(): String =
    when (Build.VERSION.SDK_INT) {
        Build.VERSION_CODES.BASE -> "Base"
        Build.VERSION_CODES.BASE_1_1 -> "Banana Bread"
        Build.VERSION_CODES.CUPCAKE -> "Cupcake"
        Build.VERSION_CODES.DONUT -> "Donut"
        Build.VERSION_CODES.ECLAIR -> "Eclair"
        Build.VERSION_CODES.ECLAIR_0_1 -> "Eclair"
        Build.VERSION_CODES.ECLAIR_MR1 -> "Eclair"
        Build.VERSION_CODES.FROYO -> "Froyo"
        Build.VERSION_CODES.GINGERBREAD -> "Gingerbread"
        Build.VERSION_CODES.GINGERBREAD_MR1 -> "Gingerbread"
        Build.VERSION_CODES.HONEYCOMB -> "Honeycomb"
        Build.VERSION_CODES.HONEYCOMB_MR1 -> "Honeycomb"
        Build.VERSION_CODES.HONEYCOMB_MR2 -> "Honeycomb"
        Build.VERSION_CODES.ICE_CREAM_SANDWICH -> "4.0 Ice Cream Sandwich"
        Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 -> "4.0.x Ice Cream Sandwich"
        Build.VERSION_CODES.JELLY_BEAN -> "4.1 Jelly Bean"
        Build.VERSION_CODES.JELLY_BEAN_MR1 -> "4.2 Jelly Bean"
        Build.VERSION_CODES.JELLY_BEAN_MR2 -> "4.3 Jelly Bean"
        Build.VERSION_CODES.KITKAT -> "4.4 KitKat"
        Build.VERSION_CODES.KITKAT_WATCH -> "4.4 KitKat"
        Build.VERSION_CODES.LOLLIPOP -> "5.0 Lollipop"
        Build.VERSION_CODES.LOLLIPOP_MR1 -> "5.1 Lollipop"
        Build.VERSION_CODES.M -> "6.0 Marshmallow"
        Build.VERSION_CODES.N -> "7.0 Nougat"
        Build.VERSION_CODES.N_MR1 -> "7.1 Nougat"
        Build.VERSION_CODES.O -> "8.0 Oreo"
        else -> "Android ${Build.VERSION.SDK_INT}"
    }

/**
 * Returns nothing. The user sees either a resolution dialog (request code 1), when Play Services
 * reports a user-resolvable error, or a toast for any other non-success result.
 */
fun Activity.checkPlayServicesAvailable() {
    try {
        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(this)
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result, 1).show()
            } else {
                toast("Google PlayServices not available")
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
