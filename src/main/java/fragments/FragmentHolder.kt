package fragments

/**
 * What a membership payment list hands back to its screen: the fragment (host), the dialog view
 * holding the list (contentView) and the Google Pay action view; kind tells which screen built it.
 */
class FragmentHolder(
    @JvmField val host: Any,
    @JvmField val contentView: Any?,
    @JvmField val actionView: Any?,
    @JvmField val kind: Int
) {
    /** The host fragment, under the name the payment-method click handler reads. */
    val fragment: Any get() = host
}
