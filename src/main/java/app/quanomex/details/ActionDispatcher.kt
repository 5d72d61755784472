package app.quanomex.details

/** A one-step action of the join form, told a position (the chosen row) where it has one. */
fun interface ActionDispatcher {
    fun invoke(position: Int)
}
