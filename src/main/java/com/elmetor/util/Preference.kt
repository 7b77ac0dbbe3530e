/*
 * A property delegate that keeps one value in SharedPreferences under a fixed key, with the
 * storage type chosen from the runtime class of the default. Each read goes to SharedPreferences
 * and each write submits an edit, so no value is cached in the delegate.
 */
package com.elmetor.util

import android.content.SharedPreferences
import kotlin.reflect.KProperty

class Preference<T : Any>(
        val sharedPreferences: SharedPreferences,
        val name: String,
        val default: T
) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return findPreference(name, default)
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        putPreference(name, value)
    }

    private fun findPreference(name: String, default: T): T {
        // Only Long, String, Int, Boolean and Float defaults are supported; a Double default, for
        // example, throws on first read.
        @Suppress("UNCHECKED_CAST")
        val res = when (default) {
            is Long ->  sharedPreferences.getLong(name, default)
            is String -> sharedPreferences.getString(name, default)
            is Int -> sharedPreferences.getInt(name, default)
            is Boolean -> sharedPreferences.getBoolean(name, default)
            is Float -> sharedPreferences.getFloat(name, default)
            else -> throw IllegalArgumentException("This type can't be saved into Preferences")
        } as T

        return res
    }

    private fun putPreference(name: String, value: T) = with(sharedPreferences.edit()) {
        // apply() returns before the value reaches disk, though later reads through the same
        // SharedPreferences already see it.
        when (value) {
            is Long -> putLong(name, value)
            is String -> putString(name, value)
            is Int -> putInt(name, value)
            is Boolean -> putBoolean(name, value)
            is Float -> putFloat(name, value)
            else -> throw IllegalArgumentException("This type can't be saved into Preferences")
        }.apply()
    }
}
