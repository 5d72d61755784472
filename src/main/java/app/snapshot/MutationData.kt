/*
 * Groups added nodes, removed nodes, attribute changes and texts into one serialized mutation
 * record with a constant source.
 */
package app.snapshot

import serialization.SerializedField

class MutationData(
  @field:SerializedField("adds") private val adds: List<MutationAdd>?,
  @field:SerializedField("removes") private val removes: List<MutationRemove>?,
  @field:SerializedField("attributes") private val attributes: List<NodeProps>?,
  @field:SerializedField("texts") private val texts: List<Any>
) {
  @field:SerializedField("source")
  private val source = 0
  @field:SerializedField("isAttachIframe")
  private val isAttachIframe: Boolean? = null
}
