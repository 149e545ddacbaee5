/*
 * Encodes a ContentInfo SEQUENCE: content type oid, then the content under explicit [0].
 */
package ObneLia;

/**
 * A PKCS#7 ContentInfo.
 */
class Asn1ContentInfo extends Asn1Sequence {

	public Asn1Oid contentType = new Asn1Oid();
	public Asn1Tagged content = new Asn1Tagged(0xA0);

	protected Asn1Element[] parts() {
		return new Asn1Element[] { contentType, content };
	}
}
