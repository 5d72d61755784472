/*
 * Serialized record of one added node, with nullable parentId and nextId references.
 */
package app.snapshot

import serialization.SerializedField

class MutationAdd(
  @field:SerializedField("node") private val node: BaseNode,
  @field:SerializedField("parentId") private val parentId: Int?,
  @field:SerializedField("nextId") private val nextId: Int?
)
