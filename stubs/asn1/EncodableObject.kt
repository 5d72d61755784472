// Stands in for an ASN.1 encodable object of a crypto library (getEncoded gives its DER bytes).
package asn1

interface EncodableObject {
    fun getEncoded(): ByteArray
}
