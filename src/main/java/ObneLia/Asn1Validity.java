package ObneLia;

/**
 * The validity period of a certificate.
 */
class Asn1Validity extends Asn1Sequence {

	public Asn1Time notBefore = new Asn1Time();
	public Asn1Time notAfter = new Asn1Time();

	protected Asn1Element[] parts() {
		return new Asn1Element[] { notBefore, notAfter };
	}
}
