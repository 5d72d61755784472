package snapshot

/**
 * The style recorded with a view node of a snapshot. No style property is recorded yet, so all
 * styles are equal.
 */
class Style {
  override fun equals(other: Any?): Boolean = other is Style

  override fun hashCode(): Int = 0
}
