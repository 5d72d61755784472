package eu.garlatra.customer.glide

import Q6.AppGlideModule

import app.image.ImageLoadErrorListener

import android.content.Context

import com.bumptech.glide.GlideBuilder

class GlideModule : AppGlideModule() {

    /**
     * Every Glide request in the app reports through ImageLoadErrorListener.
     */
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.addGlobalRequestListener(ImageLoadErrorListener())
    }
}
