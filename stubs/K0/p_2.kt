// Stands in for the Compose runtime composer implementation under its R8 name K0.p (ComposerImpl);
// util.Utils2.newRecorder hands it a new recorder through a0.
package K0

open class p_2 {
    open fun a0(value: Any?) {
    }
}
