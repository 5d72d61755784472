/*
 * Registers ImageLoadErrorListener as a global listener, so every image request made through
 * Glide's generated API reports to it.
 */
package eu.garlatra.customer.glide

import com.bumptech.glide.module.AppGlideModule

import app.image.ImageLoadErrorListener

import android.content.Context

import com.bumptech.glide.GlideBuilder

@com.bumptech.glide.annotation.GlideModule
class GlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.addGlobalRequestListener(ImageLoadErrorListener())
    }
}
