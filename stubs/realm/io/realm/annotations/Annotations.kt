// Replacement for Realm's field annotations (io.realm.annotations). The in-memory Realm reads
// PrimaryKey at run time to key the stored objects; Index and Required only mark the fields.
package io.realm.annotations

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class PrimaryKey

@Target(AnnotationTarget.FIELD)
annotation class Index

@Target(AnnotationTarget.FIELD)
annotation class Required
