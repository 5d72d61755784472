/*
 * Writable extras seeded with another extras' entries; the Int constructor seeds from EmptyExtras
 * and ignores its argument.
 */
package app.viewmodel3

class MutableExtras(initialExtras: Extras) : Extras() {
    @Suppress("UNUSED_PARAMETER")
    constructor(variant: Int) : this(EmptyExtras)

    init {
        this.values.putAll(initialExtras.values)
    }

    override fun <T : Any?> get(key: ClickListener): T? {
        @Suppress("UNCHECKED_CAST")
        return values[key] as T?
    }

    fun <T : Any?> put(key: ClickListener, value: T) {
        values[key] = value
    }
}
