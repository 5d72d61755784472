// Stands in for CameraX PreviewView's package-private members (camera-view 1.5.3) that the copied
// surface provider of app.auth.TaggedDelegate uses under R8 names: fields, methods and the
// package-private implementation classes are reached by their real names through reflection.
package core

import androidx.camera.core.SurfaceRequest
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * Reaches CameraX PreviewView internals by reflection: field and method search the target's class
 * and then each superclass, make the first match accessible, and throw NoSuchFieldException or
 * NoSuchMethodException when no class declares it; methods match by name and argument count only,
 * so the first overload with that count is used.
 */
object PreviewViewAccess {
    const val SURFACE_VIEW_IMPLEMENTATION = "androidx.camera.view.SurfaceViewImplementation"
    const val TEXTURE_VIEW_IMPLEMENTATION = "androidx.camera.view.TextureViewImplementation"
    const val STREAM_STATE_OBSERVER = "androidx.camera.view.PreviewStreamStateObserver"
    private const val PREVIEW_VIEW = "androidx.camera.view.PreviewView"
    private const val NOT_IN_USE_LISTENER = "androidx.camera.view.PreviewViewImplementation\$OnSurfaceNotInUseListener"

    private fun field(type: Class<*>, name: String): Field {
        var current: Class<*>? = type
        while (current != null) {
            try {
                return current.getDeclaredField(name).also { it.isAccessible = true }
            } catch (e: NoSuchFieldException) {
                current = current.superclass
            }
        }
        throw NoSuchFieldException(name)
    }

    private fun method(type: Class<*>, name: String, argCount: Int): Method {
        var current: Class<*>? = type
        while (current != null) {
            current.declaredMethods.firstOrNull { it.name == name && it.parameterTypes.size == argCount }?.let {
                it.isAccessible = true
                return it
            }
            current = current.superclass
        }
        throw NoSuchMethodException(name)
    }

    @JvmStatic
    fun get(target: Any, name: String): Any? = field(target.javaClass, name).get(target)

    @JvmStatic
    fun set(target: Any, name: String, value: Any?) {
        field(target.javaClass, name).set(target, value)
    }

    @JvmStatic
    fun call(target: Any, name: String, vararg args: Any?): Any? = method(target.javaClass, name, args.size).invoke(target, *args)

    @JvmStatic
    fun isInstance(className: String, value: Any?): Boolean = Class.forName(className).isInstance(value)

    /** Creates one of the package-private classes through its only constructor. */
    @JvmStatic
    fun create(className: String, vararg args: Any?): Any {
        val constructor = Class.forName(className).declaredConstructors.first { it.parameterTypes.size == args.size }
        constructor.isAccessible = true
        return constructor.newInstance(*args)
    }

    /** PreviewView.shouldUseTextureView(request, mode). */
    @JvmStatic
    fun shouldUseTextureView(request: SurfaceRequest, mode: Any?): Boolean =
        method(Class.forName(PREVIEW_VIEW), "shouldUseTextureView", 2).invoke(null, request, mode) as Boolean

    /** Wraps [action] as the package-private OnSurfaceNotInUseListener the implementations take. */
    @JvmStatic
    fun surfaceNotInUseListener(action: Runnable): Any {
        val type = Class.forName(NOT_IN_USE_LISTENER)
        return Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, m, args ->
            when (m.name) {
                "onSurfaceNotInUse" -> action.run()
                "hashCode" -> return@newProxyInstance System.identityHashCode(proxy)
                "equals" -> return@newProxyInstance proxy === args?.get(0)
                "toString" -> return@newProxyInstance "OnSurfaceNotInUseListener"
            }
            null
        }
    }
}
