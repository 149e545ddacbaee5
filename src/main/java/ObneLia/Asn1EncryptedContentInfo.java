/*
 * Encodes an EncryptedContentInfo SEQUENCE: content type, encryption algorithm, then the encrypted
 * bytes.
 */
package ObneLia;

/**
 * A PKCS#7 EncryptedContentInfo; the content is [0] IMPLICIT.
 */
class Asn1EncryptedContentInfo extends Asn1Sequence {

	public Asn1Oid contentType = new Asn1Oid();
	public Asn1AlgorithmIdentifier contentEncryptionAlgorithm = new Asn1AlgorithmIdentifier();
	public Asn1OctetString encryptedContent = new Asn1OctetString();

	public Asn1EncryptedContentInfo() {
		// Tag 0x80 is context [0] primitive, so it replaces the OCTET STRING tag instead of
		// wrapping it.
		encryptedContent.tag = 0x80;
	}

	protected Asn1Element[] parts() {
		return new Asn1Element[] { contentType, contentEncryptionAlgorithm, encryptedContent };
	}
}
