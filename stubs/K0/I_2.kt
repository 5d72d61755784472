// Stands in for Compose's DisposableEffectScope under its R8 name K0.I (served by Compose runtime).
package K0

typealias I_2 = androidx.compose.runtime.DisposableEffectScope
