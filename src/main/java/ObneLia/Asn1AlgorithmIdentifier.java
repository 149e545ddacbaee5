package ObneLia;

/**
 * AlgorithmIdentifier: an oid and its parameters (NULL unless set).
 */
class Asn1AlgorithmIdentifier extends Asn1Sequence {

	public Asn1Oid algorithm = new Asn1Oid();
	public Asn1Element parameters = new Asn1Null();

	protected Asn1Element[] parts() {
		return new Asn1Element[] { algorithm, parameters };
	}
}
