/*
 * Encodes a PFX SEQUENCE: version INTEGER, the authenticated-safe ContentInfo, then MacData.
 */
package ObneLia;

/**
 * The PKCS#12 PFX.
 */
class Asn1Pfx extends Asn1Sequence {

	public Asn1Version version = new Asn1Version();
	public Asn1ContentInfo authSafe = new Asn1ContentInfo();
	public Asn1MacData macData = new Asn1MacData();

	protected Asn1Element[] parts() {
		return new Asn1Element[] { version, authSafe, macData };
	}
}
