/*
 * Root snapshot node that holds its child nodes and serializes a compatMode string, defaulting to
 * "BackCompat".
 */
package app.snapshot

import serialization.SerializedField

class DocumentNode(
  id: Int,
  @field:SerializedField("childNodes") private val childNodes: List<BaseNode>
) : BaseNode(id, 0) {
  @field:SerializedField("compatMode")
  private var compatMode: String = "BackCompat"
}
