package builder

/**
 * The settings of a bottom-sheet dialog before it is built: its title, the text of its first
 * button and that button's click handler. kind tells which screen set it up.
 */
class FragmentHolder(@JvmField val kind: Int) {
    var title: String? = null
    var firstButtonText: String? = null
    var buttonClickListener: Any? = null
}
