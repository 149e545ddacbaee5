package ObneLia;

/**
 * PKCS#12 AuthenticatedSafe: a SEQUENCE OF ContentInfo.
 */
class Asn1AuthenticatedSafe {

	public Asn1List contentInfos = new Asn1List(0x30);

	public byte[] encode() {
		return contentInfos.encode();
	}
}
