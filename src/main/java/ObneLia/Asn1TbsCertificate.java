/*
 * Encodes the signed certificate body: a SEQUENCE of eight fields in X.509 order.
 */
package ObneLia;

/**
 * The signed part of an X.509 certificate; extensions are set as encoded content under [3].
 */
class Asn1TbsCertificate extends Asn1Sequence {

	public Asn1Tagged version = new Asn1Tagged(0xA0);
	public Asn1Integer serialNumber = new Asn1Integer();
	public Asn1AlgorithmIdentifier signature = new Asn1AlgorithmIdentifier();
	/**
	 * Tag 0: the issuer name is written as it is, unwrapped.
	 */
	public Asn1Tagged issuer = new Asn1Tagged(0);
	public Asn1Validity validity = new Asn1Validity();
	public Asn1Tagged subject = new Asn1Tagged(0);
	public Asn1SubjectPublicKeyInfo subjectPublicKeyInfo = new Asn1SubjectPublicKeyInfo();
	/**
	 * Skipped until present; content then holds already encoded extensions under [3].
	 */
	public Asn1String extensions = new Asn1String(0xA3, false);

	protected Asn1Element[] parts() {
		return new Asn1Element[] { version, serialNumber, signature, issuer, validity, subject, subjectPublicKeyInfo, extensions };
	}
}
