/*
 * Wraps a list of mouse positions for serialization, along with a constant source field.
 */
package app.snapshot

import serialization.SerializedField

class MousePositions(
  @field:SerializedField("positions") private val positions: List<MousePosition>
) {
  @field:SerializedField("source")
  private val source = 6
}
