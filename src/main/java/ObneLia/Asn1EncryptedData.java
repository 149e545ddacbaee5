/*
 * Encodes an EncryptedData SEQUENCE: an INTEGER version followed by the encrypted content info.
 */
package ObneLia;

/**
 * A PKCS#7 EncryptedData.
 */
class Asn1EncryptedData extends Asn1Sequence {

	public Asn1Version version = new Asn1Version();
	public Asn1EncryptedContentInfo encryptedContentInfo = new Asn1EncryptedContentInfo();

	protected Asn1Element[] parts() {
		return new Asn1Element[] { version, encryptedContentInfo };
	}
}
