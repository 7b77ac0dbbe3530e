/*
 * Persists a Realm record of learning state linked to a Word, with progress and error flags packed
 * into Long fields, plus normal and fast-brain repetition steps and dates. The BitSet properties
 * convert to and from those Longs through Bits.
 */
package com.elmetor.data.db

import com.elmetor.util.Bits
import io.realm.RealmObject
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import java.util.BitSet
import java.util.Date

/**
 * Realm needs the class to be open and every constructor parameter to have a default.
 */
open class LearningProgress(
        @PrimaryKey
        var id: Long = 0,
        var word: Word? = null,
        @Required
        var creationDate: Date = Date(),
        @Index
        var trainingProgress: Long = 0,
        @Index
        var trainingError: Long = 0,
        @Index
        var repetitionStep: Long = 0,
        @Index
        var repetitionDate: Date? = null,
        @Index
        var learnedDate: Date? = null,
        var learningTime: Double = 0.0,
        @Index
        var onFastBrain: Boolean = false,
        @Index
        var repetitionFastBrainStep: Long = 0,
        @Index
        var repetitionFastBrainDate: Date? = null)
    : RealmObject() {

    /**
     * Each read builds a BitSet from the stored Long, so changed bits persist only when the set is
     * assigned back.
     */
    var progressBits: BitSet
        get() = Bits.convert(this.trainingProgress)
        set(bitSet) {
            this.trainingProgress = Bits.convert(bitSet)
        }

    /**
     * Works the same way over trainingError.
     */
    var errorBits: BitSet
        get() = Bits.convert(this.trainingError)
        set(bitSet) {
            this.trainingError = Bits.convert(bitSet)
        }
}
