// Stand-in for the parameter set of a post-quantum public key (BouncyCastle PQC parameters, under
// the name the merged listener uses): how many key parts a public key has and the length of each.
package params

interface KeyParams {
    val keyCount: Int
    val keyLength: Int
}
