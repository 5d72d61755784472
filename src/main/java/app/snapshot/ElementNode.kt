/*
 * Serializable element node with a tag name, an attribute map and children. Its optional flags
 * start as null.
 */
package app.snapshot

import serialization.SerializedField
import snapshot.FeatureFlags

class ElementNode(
  id: Int = FeatureFlags.nodeIds.incrementAndGet(),
  @field:SerializedField("tagName") private var tagName: String,
  @field:SerializedField("attributes") private var attributes: Map<String, Any> = emptyMap(),
  @field:SerializedField("childNodes") private val childNodes: List<BaseNode>
) : BaseNode(id, 2) {
  @field:SerializedField("isSVG")
  private var isSvg: Boolean? = null
  @field:SerializedField("needBlock")
  private var needBlock: Boolean? = null
  @field:SerializedField("isCustom")
  private var isCustom: Boolean? = null
}
