/*
 * Encodes a CertBag SEQUENCE: the certificate type oid, then certValue under explicit [0].
 */
package ObneLia;

/**
 * A PKCS#12 CertBag.
 */
class Asn1CertBag extends Asn1Sequence {

	public Asn1Oid certId = new Asn1Oid();
	public Asn1Tagged certValue = new Asn1Tagged(0xA0);

	protected Asn1Element[] parts() {
		return new Asn1Element[] { certId, certValue };
	}
}
