package ObneLia;

/**
 * A DSA public key: the INTEGER y.
 */
class Asn1DsaPublicKey extends Asn1Integer {
}
