// Replacement for Realm's model types (io.realm): the base class RealmObject, the link list RealmList
// and RealmConfiguration with its Builder. The in-memory Realm keeps one store per configuration.
package io.realm

abstract class RealmObject

class RealmList<E> : ArrayList<E>()

class RealmConfiguration private constructor(private val schemaVersion: Long, private val migration: RealmMigration?) {

    class Builder {
        private var schemaVersion = 0L
        private var migration: RealmMigration? = null

        fun schemaVersion(schemaVersion: Long) = apply { this.schemaVersion = schemaVersion }

        fun migration(migration: RealmMigration) = apply { this.migration = migration }

        fun build() = RealmConfiguration(schemaVersion, migration)
    }
}
