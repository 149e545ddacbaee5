package ObneLia;

/**
 * A relative distinguished name: a SET OF attribute type and value pairs.
 */
class Asn1Rdn extends Asn1List {

	public Asn1Rdn() {
		super(0x31);
	}

	public void addAttribute(Asn1AttributeTypeAndValue attribute) {
		add(attribute);
	}
}
