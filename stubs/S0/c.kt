// Stands in for Compose's ComposableLambda factory under its R8 name S0.c: c(key, composer, block)
// gives the content lambda (the block itself, invoked later with the composer and changed flags).
package S0

object c {
    @JvmStatic
    fun c(key: Int, composer: Any?, block: Function2<Any?, Any?, Any?>): Function2<Any?, Any?, Any?> = block
}
