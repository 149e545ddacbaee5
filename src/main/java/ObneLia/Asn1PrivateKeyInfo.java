/*
 * Encodes a PrivateKeyInfo SEQUENCE: version, key algorithm, key bytes as OCTET STRING, and
 * optional attributes.
 */
package ObneLia;

/**
 * A PKCS#8 PrivateKeyInfo; the [0] attributes are written only when present.
 */
class Asn1PrivateKeyInfo extends Asn1Sequence {

	public Asn1Version version = new Asn1Version();
	public Asn1AlgorithmIdentifier privateKeyAlgorithm = new Asn1AlgorithmIdentifier();
	public Asn1OctetString privateKey = new Asn1OctetString();
	public Asn1List attributes = new Asn1List(0xA0);

	public Asn1PrivateKeyInfo() {
		// Off by default, so encode() skips the [0] set until a caller sets present to true.
		attributes.present = false;
	}

	protected Asn1Element[] parts() {
		return new Asn1Element[] { version, privateKeyAlgorithm, privateKey, attributes };
	}
}
