/*
 * Describes a language entry: locale, optional database locale, display text, current flag.
 */
package com.elmetor.domain

data class Language(
    val locale: String,
    val localeDb: String? = null,
    val text: String,
    val isCurrent: Boolean
)
