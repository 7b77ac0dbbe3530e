package com.elmetor.util

import java.util.BitSet

/**
 * Converts between a Long and the BitSet of its bits: bit i of the Long is bit i of the set.
 */
object Bits {

    fun convert(value: Long): BitSet = BitSet.valueOf(longArrayOf(value))

    fun convert(bits: BitSet): Long = bits.toLongArray().firstOrNull() ?: 0L
}
