/*
 * Encodes an RSAPublicKey SEQUENCE: the modulus INTEGER followed by the public exponent INTEGER.
 */
package ObneLia;

/**
 * A PKCS#1 RSAPublicKey.
 */
class Asn1RsaPublicKey extends Asn1Sequence {

	public Asn1Integer modulus = new Asn1Integer();
	public Asn1Integer publicExponent = new Asn1Integer();

	protected Asn1Element[] parts() {
		return new Asn1Element[] { modulus, publicExponent };
	}
}
