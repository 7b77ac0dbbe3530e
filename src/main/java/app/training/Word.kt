/*
 * Realm model of a word entry holding its translation, transcription, writing, progress flags and
 * level.
 */
package app.training

import io.realm.RealmObject

open class Word(var id: Long = 0,
                var translation: String = "",
                var transcription: String? = null,
                var writing: String = "",
                var mastered: Boolean = false,
                var enabled: Boolean = false,
                var level: Int = 0) : RealmObject() {

    /**
     * Equality and the hash use only id, so two Words with the same id but different text count as
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as Word

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
