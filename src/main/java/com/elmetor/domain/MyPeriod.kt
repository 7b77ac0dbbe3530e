/*
 * Parses period text made of an optional leading sign, "P", then optional year, month, week and
 * day fields (letters in either case) into a Period of years, months and days, with weeks folded
 * into days at seven each. Text that does not match, or has no fields, gives a zero period rather
 * than an error.
 */
package com.elmetor.domain

import com.google.common.math.IntMath
import java.util.regex.Matcher
import java.util.regex.Pattern

class MyPeriod {
    companion object {
        private val PATTERN: Pattern = Pattern.compile("([-+]?)P(?:([-+]?[0-9]+)Y)?(?:([-+]?[0-9]+)M)?(?:([-+]?[0-9]+)W)?(?:([-+]?[0-9]+)D)?", Pattern.CASE_INSENSITIVE)
        public fun parse(text: String): Period {
            val matcher: Matcher = PATTERN.matcher(text)
            if (matcher.matches()) {
                // The leading sign multiplies every field, on top of each field's own sign, so
                // "-P1W2D" gives weeks -1 and days -2, and "-P-2D" gives +2 days.
                val negate: Int = if ("-" == matcher.group(1)) -1 else 1
                val yearMatch: String? = matcher.group(2)
                val monthMatch: String? = matcher.group(3)
                val weekMatch: String? = matcher.group(4)
                val dayMatch: String? = matcher.group(5)
                // "P" on its own matches the pattern but sets no field, so it falls through to the
                // zero period.
                if (yearMatch != null || monthMatch != null || dayMatch != null ||weekMatch != null) {
                    try {
                        val years = parseNumber(text, yearMatch, negate)
                        val months = parseNumber(text, monthMatch, negate)
                        val weeks = parseNumber(text, weekMatch, negate)
                        var days = parseNumber(text, dayMatch, negate)
                        // Example: "P1W2D" gives days = 2 + 1 * 7 = 9.
                        days = IntMath.checkedAdd(days, IntMath.checkedMultiply(weeks, 7))
                        return Period(years, months, days)
                    } catch (ex: NumberFormatException) {
                        // A field too large for Int makes toInt in parseNumber throw
                        // NumberFormatException, which is reported here.
                        throw Exception("Text cannot be parsed to a Period")
                    }

                }
            }
            return Period(0, 0, 0)
        }
        @Throws(Exception::class)
        private fun parseNumber(text: CharSequence, str: String?, negate: Int): Int {
            // Absent fields count as zero.
            if (str == null) {
                return 0
            }
            val `val` = str.toInt()
            try {
                return IntMath.checkedMultiply(`val`, negate)
            } catch (ex: ArithmeticException) {
                throw Exception("not parse")
            }

        }
    }



}
