/*
 * Pairs a node id, serialized under "id", with that node's attribute map.
 */
package app.snapshot

import serialization.SerializedField

class NodeProps(
  @field:SerializedField("id") private val nodeId: Int,
  @field:SerializedField("attributes") private val attributes: Map<String, Any>
)
