/*
 * Encodes the DSA parameters p, q and g as a SEQUENCE of three INTEGERs, in that order.
 */
package ObneLia;

/**
 * The DSA domain parameters.
 */
class Asn1DsaParameters extends Asn1Sequence {

	public Asn1Integer p = new Asn1Integer();
	public Asn1Integer q = new Asn1Integer();
	public Asn1Integer g = new Asn1Integer();

	protected Asn1Element[] parts() {
		return new Asn1Element[] { p, q, g };
	}
}
