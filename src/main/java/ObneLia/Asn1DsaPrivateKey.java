package ObneLia;

/**
 * A DSA private key: the INTEGER x.
 */
class Asn1DsaPrivateKey extends Asn1Integer {
}
