/*
 * Defines the Realm-persisted Word entity. Equality and hashing use only the primary key id, so
 * two instances with the same id but different fields compare equal.
 */
package com.elmetor.data.db

import io.realm.RealmObject
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

open class Word(@PrimaryKey var id: Long = 0,
                @Index @Required var translation: String = "",
                var transcription: String? = null,
                @Index @Required var writing: String = "",
                @Index var skipped: Boolean = false,
                @Index var enabled: Boolean = false,
                var level: Int = 0) : RealmObject() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Word

        if (id != other.id) return false

        return true
    }

    /**
     * This hashes only id so that it stays consistent with equals.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }
}
