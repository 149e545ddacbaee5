package ObneLia;

/**
 * The certificate extensions: a SEQUENCE OF Extension.
 */
class Asn1Extensions extends Asn1List {

	public Asn1Extensions() {
		super(0x30);
	}
}
