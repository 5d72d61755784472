/*
 * Holds a render call's arguments and on each invoke forwards them unchanged to
 * OrderForRateMapper.render with the composer; the incoming changed value is ignored, and binding
 * ORed with 1, passed through updateChangedFlags, is used instead.
 */
package app.callbacks4

import app.frameclock.ComposerHandle
import app.frameclock.ComposerHelpers

import ui.UiModifier

import rating.OrderForRateMapper

class ContentLambda(
    val action: () -> Unit,
    val label: String,
    val modifier: UiModifier,
    val art: Tensor,
    val shape: ClickListener,
    val elevation: Float,
    val enabled: Boolean,
    val binding: Int
) : (ComposerHandle, Int) -> Unit {

    override operator fun invoke(composer: ComposerHandle, changed: Int) {
        OrderForRateMapper.render(
            this.action, this.label, this.modifier, this.art, this.shape, this.elevation, this.enabled, composer,
            ComposerHelpers.updateChangedFlags(binding or 1)
        )
    }
}
