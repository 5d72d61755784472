// Stand-in for a generated DI component factory (creates the component).
package y9

interface ComponentFactory {
    fun createComponent(): Any
}
