/*
 * Encodes an X.509 Certificate SEQUENCE from its three parts.
 */
package ObneLia;

/**
 * An X.509 certificate.
 */
class Asn1Certificate extends Asn1Sequence {

	public Asn1TbsCertificate tbsCertificate = new Asn1TbsCertificate();
	public Asn1AlgorithmIdentifier signatureAlgorithm = new Asn1AlgorithmIdentifier();
	public Asn1BitString signatureValue = new Asn1BitString();

	/**
	 * The order is fixed: signed body, signature algorithm, then the signature bits.
	 */
	protected Asn1Element[] parts() {
		return new Asn1Element[] { tbsCertificate, signatureAlgorithm, signatureValue };
	}
}
