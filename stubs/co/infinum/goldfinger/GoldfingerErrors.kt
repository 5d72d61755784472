// Stand-in for the fingerprint library (co.infinum:goldfinger 2.1, not served; 2.0.1 is): 2.1's
// NoEnrolledBiometricsException, and the errors whose constructors 2.0.1 keeps package-private.
package co.infinum.goldfinger

/** No biometric is enrolled for the requested authenticators. */
class NoEnrolledBiometricsException : Exception()

object GoldfingerErrors {
    @JvmStatic
    fun missingHardware(): Exception = MissingHardwareException()

    @JvmStatic
    fun invalidParameters(errors: List<String>): Exception = InvalidParametersException(errors)
}
