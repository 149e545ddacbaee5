/*
 * Encodes an RSAPrivateKey SEQUENCE: the version, then eight INTEGERs, ending with
 * otherPrimeInfos.
 */
package ObneLia;

/**
 * A PKCS#1 RSAPrivateKey.
 */
class Asn1RsaPrivateKey extends Asn1Sequence {

	public Asn1Version version = new Asn1Version();
	public Asn1Integer modulus = new Asn1Integer();
	public Asn1Integer publicExponent = new Asn1Integer();
	public Asn1Integer privateExponent = new Asn1Integer();
	public Asn1Integer prime1 = new Asn1Integer();
	public Asn1Integer prime2 = new Asn1Integer();
	public Asn1Integer exponent1 = new Asn1Integer();
	public Asn1Integer exponent2 = new Asn1Integer();
	public Asn1Integer coefficient = new Asn1Integer();
	/**
	 * Present by default, so it is written even when empty, as the two bytes 0x30 0x00.
	 */
	public Asn1List otherPrimeInfos = new Asn1List(0x30);

	protected Asn1Element[] parts() {
		return new Asn1Element[] { version, modulus, publicExponent, privateExponent, prime1, prime2, exponent1, exponent2, coefficient, otherPrimeInfos };
	}
}
