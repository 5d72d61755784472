@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

// Stand-in for kotlin-reflect's member-list lambda used in "not resolved" errors: renders each
// descriptor with kotlin-reflect's DEBUG_TEXT renderer.
package render

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer

object MemberRenderer : (Any?) -> CharSequence {
    @JvmStatic
    val INSTANCE: MemberRenderer get() = this

    override fun invoke(member: Any?): CharSequence =
        if (member is DeclarationDescriptor) DescriptorRenderer.DEBUG_TEXT.render(member) else member.toString()
}
