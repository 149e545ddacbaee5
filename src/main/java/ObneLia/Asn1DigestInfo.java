package ObneLia;

/**
 * A DigestInfo: the digest algorithm and the digest.
 */
class Asn1DigestInfo extends Asn1Sequence {

	public Asn1AlgorithmIdentifier digestAlgorithm = new Asn1AlgorithmIdentifier();
	public Asn1OctetString digest = new Asn1OctetString();

	protected Asn1Element[] parts() {
		return new Asn1Element[] { digestAlgorithm, digest };
	}
}
