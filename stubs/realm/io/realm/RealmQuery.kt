// Replacement for Realm's RealmQuery, RealmResults and Sort (io.realm): a query over the objects that
// the in-memory Realm keeps for one class. Conditions read the fields reflectively, also along link
// paths such as "word.id" (a link) or "words.id" (a RealmList, where any element may match); numbers
// compare by value whatever their boxed type, dates, strings and booleans by their natural order.
// Results hold the stored objects themselves, as they are when the query runs.
package io.realm

enum class Sort { ASCENDING }

class RealmResults<E> internal constructor(private val items: List<E>) : AbstractList<E>() {
    override val size: Int get() = items.size

    override fun get(index: Int): E = items[index]
}

class RealmQuery<E : RealmObject> internal constructor(private val realm: Realm, private val clazz: Class<E>) {

    private val conditions = ArrayList<(Any) -> Boolean>()

    fun equalTo(field: String, value: Any?) = on(field) { same(it, value) }

    fun notEqualTo(field: String, value: Any?) = on(field) { !same(it, value) }

    fun greaterThan(field: String, value: Any) = on(field) { it != null && compare(it, value) > 0 }

    fun lessThanOrEqualTo(field: String, value: Any) = on(field) { it != null && compare(it, value) <= 0 }

    fun between(field: String, from: Any, to: Any) = on(field) { it != null && compare(it, from) >= 0 && compare(it, to) <= 0 }

    fun `in`(field: String, values: Array<out Any?>): RealmQuery<E> {
        require(values.isNotEmpty()) { "Non-empty 'values' must be provided" }
        return on(field) { value -> values.any { same(value, it) } }
    }

    fun count(): Long = matches().size.toLong()

    fun findAll() = RealmResults(matches())

    fun findFirst(): E? = matches().firstOrNull()

    /** The code sorts ascending only; null values come first. */
    fun findAllSorted(field: String, sortOrder: Sort): RealmResults<E> =
        RealmResults(matches().sortedWith(compareBy(nullsFirst(Comparator(::compare))) { values(it, field).firstOrNull() }))

    private fun on(field: String, test: (Any?) -> Boolean) = apply { conditions += { values(it, field).any(test) } }

    @Suppress("UNCHECKED_CAST")
    private fun matches(): List<E> = realm.objects(clazz).filter { o -> conditions.all { it(o) } } as List<E>

    /** The values at the end of a field path: none past a null link, one per element of a RealmList. */
    private fun values(obj: Any, path: String): List<Any?> =
        path.split('.').fold(listOf<Any?>(obj)) { current, name ->
            current.filterNotNull().flatMap { o -> Realm.get(Realm.field(o.javaClass, name), o).let { if (it is RealmList<*>) it else listOf(it) } }
        }

    private fun same(a: Any?, b: Any?) = if (a == null || b == null) a == b else compare(a, b) == 0

    @Suppress("UNCHECKED_CAST")
    private fun compare(a: Any, b: Any): Int =
        if (a is Number && b is Number) {
            if (a is Double || a is Float || b is Double || b is Float) a.toDouble().compareTo(b.toDouble())
            else a.toLong().compareTo(b.toLong())
        } else (a as Comparable<Any>).compareTo(b)
}
