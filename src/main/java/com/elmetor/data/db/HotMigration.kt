/*
 * Realm migration that, for schemas at version 13 or lower, makes Word's translation and writing
 * fields required, and skips this when no Word class exists.
 */
package com.elmetor.data.db

import io.realm.DynamicRealm
import io.realm.RealmMigration

class HotMigration : RealmMigration {
    private val migrateVersion = 14

    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        val schema = realm.schema
        if (oldVersion <= 13) {
            val wordSchema = schema["Word"]
            wordSchema?.setRequired("translation", true)
            wordSchema?.setRequired("writing", true)
        }
    }

    /**
     * Instances compare equal by migrateVersion, consistent with the constant hash.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            javaClass != other?.javaClass -> false
            else -> migrateVersion == (other as HotMigration).migrateVersion
        }
    }

    override fun hashCode(): Int {
        return 37
    }
}
