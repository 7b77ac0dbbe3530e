/*
 * Returns a shuffled copy of a list and leaves the original untouched; shuffleOf is the JVM name
 * of the plain-function form.
 */
package com.elmetor.util

import java.util.ArrayList
import java.util.Collections

fun <E> List<E>.shuffle(): ArrayList<E> {
    val array = ArrayList(this)
    Collections.shuffle(array)
    return array
}

@JvmName("shuffleOf")
fun <E> shuffle(list: List<E>): ArrayList<E> = list.shuffle()
