// Replacement for Realm's migration types (io.realm): RealmMigration, DynamicRealm, RealmSchema and
// RealmObjectSchema as data/db/HotMigration calls them, over the in-memory Realm's stored classes.
// The in-memory store starts empty at the configured schema version, so it has no older data to
// migrate and runs no migration itself.
package io.realm

interface RealmMigration {
    fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long)
}

class DynamicRealm internal constructor(realm: Realm) {
    val schema = RealmSchema(realm)
}

class RealmSchema internal constructor(private val realm: Realm) {
    operator fun get(className: String): RealmObjectSchema? =
        realm.classes().firstOrNull { it.simpleName == className }?.let { RealmObjectSchema(realm, it) }
}

class RealmObjectSchema internal constructor(private val realm: Realm, private val clazz: Class<*>) {
    /** A String field made required gets "" where it held null. */
    fun setRequired(fieldName: String, required: Boolean) = apply {
        val field = Realm.field(clazz, fieldName)
        if (required && field.type == String::class.java) {
            realm.objects(clazz).filter { Realm.get(field, it) == null }.forEach { Realm.set(field, it, "") }
        }
    }
}
