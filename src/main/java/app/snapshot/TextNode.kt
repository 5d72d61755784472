/*
 * Text node carrying its textContent. Its isStyle flag defaults to true rather than null.
 */
package app.snapshot

import serialization.SerializedField

class TextNode(
  id: Int,
  @field:SerializedField("textContent") private var textContent: String
) : BaseNode(id, 3) {
  @field:SerializedField("isStyle")
  private var isStyle: Boolean? = true
}
