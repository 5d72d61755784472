/*
 * Builds a selectable modifier during composition. It reads an indication from the composer
 * through e_2.a, picks or makes an interaction source, and passes enabled, focusable, the
 * indication, the source and onClick to b_2.a. Each Q call is closed by a matching p(false) before
 * the method returns.
 */
package compose

import K0.l_2
import K0.p_2
import W0.q_2
import androidx.compose.foundation.e_2
import j0.f0_2
import j0.k0_2
import kotlin.jvm.internal.Lambda
import n0.k_2
import app.textcodec.TextFormatter

class SelectableInvoker(
  val enabled: Boolean,
  val focusable: Boolean,
  val onClick: () -> Unit
) : Lambda<q_2>(3), Function3<q_2, l_2, Int, q_2> {

  override fun invoke(
    modifier: q_2,
    composer: l_2,
    index: Int
  ): q_2 {
    val composerImpl = composer as p_2
    composerImpl.Q(-2124609672)
    val indication = composerImpl.k(e_2.a) as f0_2?
    // A k0_2 indication needs no remembered interaction source
    val interactionSource = if (indication is k0_2) {
      composerImpl.Q(-1412264498)
      composerImpl.p(false)
      null
    } else {
      composerImpl.Q(-1412156525)
      val remembered = composerImpl.G()
      val source = (if (remembered === K0.k_2.a) TextFormatter.createRemembered(composerImpl) else remembered) as k_2
      composerImpl.p(false)
      source
    }
    val modifier2 = androidx.compose.foundation.selection.b_2.a(enabled, interactionSource, indication, focusable, null, onClick)
    composerImpl.p(false)
    return modifier2
  }
}
