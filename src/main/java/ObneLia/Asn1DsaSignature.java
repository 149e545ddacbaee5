package ObneLia;

/**
 * A DSA signature: r and s.
 */
class Asn1DsaSignature extends Asn1Sequence {

	public Asn1Integer r = new Asn1Integer();
	public Asn1Integer s = new Asn1Integer();

	protected Asn1Element[] parts() {
		return new Asn1Element[] { r, s };
	}
}
