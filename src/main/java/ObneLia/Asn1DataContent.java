package ObneLia;

/**
 * The content of a PKCS#7 data ContentInfo: an OCTET STRING.
 */
class Asn1DataContent extends Asn1OctetString {
}
