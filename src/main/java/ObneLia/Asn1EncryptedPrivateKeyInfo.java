/*
 * Encodes an EncryptedPrivateKeyInfo SEQUENCE: the encryption algorithm identifier, then the
 * encrypted key as an OCTET STRING.
 */
package ObneLia;

/**
 * A PKCS#8 EncryptedPrivateKeyInfo.
 */
class Asn1EncryptedPrivateKeyInfo extends Asn1Sequence {

	public Asn1AlgorithmIdentifier encryptionAlgorithm = new Asn1AlgorithmIdentifier();
	public Asn1OctetString encryptedData = new Asn1OctetString();

	protected Asn1Element[] parts() {
		return new Asn1Element[] { encryptionAlgorithm, encryptedData };
	}
}
