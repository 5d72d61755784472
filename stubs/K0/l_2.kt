// Stands in for Compose's Composer interface under its R8 name K0.l (the composer type composables take).
// The stand-in composer K0.p (ComposerImpl) is the only composer, so the interface names it.
package K0

typealias l_2 = p_2
