/*
 * Models one view in a captured tree: its position, size, transform, style and sibling links,
 * passed to BaseNode with the fixed value 2. addChild creates the children list on first use and
 * keeps the nextId chain between neighbouring children in step, whether it inserts at a position
 * or appends. copy duplicates the node's own values but leaves out children and style. equals and
 * hashCode cover every property, including nextId, children and parent, so two nodes match only
 * when their links and child lists also agree.
 */
package app.snapshot

import android.graphics.Matrix
import snapshot.Style

class ViewNode(
  val id: Int,
  val viewClassName: String,
  val name: String? = null,
  val isVisible: Boolean = false,
  val tagName: String = "div",
  val left: Int,
  val top: Int,
  val scale: Float? = null,
  val width: Int,
  val height: Int,
  val offsetX: Int = 0,
  val offsetY: Int = 0,
  val matrix: Matrix? = null,
  var index: Int? = null,
  var src: String? = null,
  var previousId: Int? = null,
  var children: MutableList<ViewNode>? = null,
  var isCustom: Boolean = false,
  @Transient var sourceText: String? = null,
  val style: Style? = Style(),
  val alpha: Float? = null
) : BaseNode(id, 2) {
  /**
   * Id of the following sibling, set by addChild on the neighbours. It is not a constructor
   * parameter, so copy leaves it null.
   */
  var nextId: Int? = null

  /**
   * Neither addChild nor copy sets this, yet equals and hashCode still include it.
   */
  var parent: ViewNode? = null

  /**
   * A null child is ignored. A non-negative index inserts at that position and must not exceed the
   * current size, or the list add throws; a negative index appends.
   */
  fun addChild(child: ViewNode?, index: Int) {
    if (child != null) {
      if (children == null) {
        // Created on the first insertion, so a node that never gets a child keeps null instead of
        // an empty list.
        children = ArrayDeque()
      }
      child.previousId = nodeId()
      if (index >= 0) {
        // Example: with children [A, B], addChild(C, 1) gives A.nextId = C's id, then the list
        // becomes [A, C, B], and since 1 < 2, C.nextId = B's id.
        if (index > 0) {
          children!![index - 1]!!.nextId = child.nodeId()
        }
        children!!.add(index, child)
        // Position index+1 now holds the node that used to sit at index. If the child lands at the
        // end, its nextId is left unchanged.
        if (index < children!!.size - 1) {
          child.nextId = children!![index + 1]!!.nodeId()
        }
      } else {
        // The former last child, if any, now links forward to the appended child.
        val last: ViewNode? = children!!.lastOrNull()
        if (last != null) {
          last.nextId = child.nodeId()
        }
        children!!.add(child)
      }
    }
  }

  /**
   * Passes null for children and style, so the copy has neither, rather than the default Style().
   * nextId and parent also start as null.
   */
  fun copy() = ViewNode(
    id, viewClassName, name, isVisible, tagName, left, top, scale, width, height, offsetX, offsetY, matrix, index, src,
    previousId, null, isCustom, sourceText, null, alpha
  )

  /**
   * Children lists are compared element by element through this same method, so equal nodes need
   * equal subtrees.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ViewNode) return false
    if (id != other.id) return false
    if (viewClassName != other.viewClassName) return false
    if (name != other.name) return false
    if (isVisible != other.isVisible) return false
    if (tagName != other.tagName) return false
    if (left != other.left) return false
    if (top != other.top) return false
    if (scale != other.scale) return false
    if (width != other.width) return false
    if (height != other.height) return false
    if (offsetX != other.offsetX) return false
    if (offsetY != other.offsetY) return false
    if (matrix != other.matrix) return false
    if (index != other.index) return false
    if (src != other.src) return false
    if (previousId != other.previousId) return false
    if (nextId != other.nextId) return false
    if (children != other.children) return false
    if (isCustom != other.isCustom) return false
    // sourceText is marked @Transient but still takes part in equality and in hashCode.
    if (sourceText != other.sourceText) return false
    if (style != other.style) return false
    if (parent != other.parent) return false
    if (alpha != other.alpha) return false
    return true
  }

  /**
   * Folds the same properties that equals checks, using the usual 31 multiplier, so nodes that are
   * equal always produce equal hashes.
   */
  override fun hashCode(): Int {
    // the "+ 0" terms stand for fields that are always null
    var result = id.hashCode()
    result = 31 * result + viewClassName.hashCode()
    result = 31 * result + (name?.hashCode() ?: 0)
    result = 31 * result + 0
    result = 31 * result + isVisible.hashCode()
    result = 31 * result + tagName.hashCode()
    result = 31 * result + left
    result = 31 * result + top
    result = 31 * result + (scale?.hashCode() ?: 0)
    result = 31 * result + width
    result = 31 * result + height
    result = 31 * result + offsetX
    result = 31 * result + offsetY
    result = 31 * result + (matrix?.hashCode() ?: 0)
    result = 31 * result + 0
    result = 31 * result + 0
    result = 31 * result + 0
    result = 31 * result + 0
    result = 31 * result + 0
    result = 31 * result + (index?.hashCode() ?: 0)
    result = 31 * result + 0
    result = 31 * result + 0
    result = 31 * result + 0
    result = 31 * result + 0
    result = 31 * result + 0
    result = 31 * result + 0
    result = 31 * result + 0
    result = 31 * result + 0
    result = 31 * result + (src?.hashCode() ?: 0)
    result = 31 * result + (previousId?.hashCode() ?: 0)
    result = 31 * result + (nextId?.hashCode() ?: 0)
    result = 31 * result + (children?.hashCode() ?: 0)
    result = 31 * result + isCustom.hashCode()
    result = 31 * result + (sourceText?.hashCode() ?: 0)
    result = 31 * result + 0
    result = 31 * result + (style?.hashCode() ?: 0)
    result = 31 * result + (parent?.hashCode() ?: 0)
    result = 31 * result + (alpha?.hashCode() ?: 0)
    return result
  }

  /**
   * Shows only the class name, name, position and size; ids, links and children are left out.
   */
  override fun toString() =
    "[${viewClassName} ${name}] [xy=${left},${top}] [wh=${width}x${height}]"
}
