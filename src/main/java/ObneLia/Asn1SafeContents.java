package ObneLia;

/**
 * PKCS#12 SafeContents: a SEQUENCE OF SafeBag.
 */
class Asn1SafeContents {

	public Asn1List bags = new Asn1List(0x30);

	public byte[] encode() {
		return bags.encode();
	}
}
