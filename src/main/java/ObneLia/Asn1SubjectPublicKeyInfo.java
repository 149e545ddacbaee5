package ObneLia;

/**
 * The public key of a certificate and its algorithm.
 */
class Asn1SubjectPublicKeyInfo extends Asn1Sequence {

	public Asn1AlgorithmIdentifier algorithm = new Asn1AlgorithmIdentifier();
	public Asn1BitString subjectPublicKey = new Asn1BitString();

	protected Asn1Element[] parts() {
		return new Asn1Element[] { algorithm, subjectPublicKey };
	}
}
