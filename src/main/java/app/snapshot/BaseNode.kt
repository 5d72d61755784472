package app.snapshot

import com.google.gson.annotations.SerializedName

/**
 * A node of a recorded view-tree snapshot: its id and its node type (0 document, 2 element, 3
 * text), serialized as "id" and "type".
 */
abstract class BaseNode(
  @field:SerializedName("id") private val nodeIdValue: Int,
  @field:SerializedName("type") private val type: Int
) {
  fun nodeId(): Int = nodeIdValue
}
