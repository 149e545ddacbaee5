package ObneLia;

/**
 * The DER certificate held by a PKCS#12 CertBag: an OCTET STRING.
 */
class Asn1CertValue extends Asn1OctetString {
}
