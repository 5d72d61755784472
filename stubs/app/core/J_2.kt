// Stands in for Compose's ContentDrawScope under its R8 name: b = drawContent.
package app.core

interface J_2 {
    fun b()
}
