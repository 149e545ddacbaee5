package ObneLia;

import java.util.Vector;

/**
 * A SEQUENCE OF or SET OF elements (or any tag holding a list), written in the order added.
 */
class Asn1List extends Asn1Element {

	public int tag;
	public Vector items = new Vector();

	public Asn1List(int tag) {
		this.tag = tag;
	}

	public void add(Asn1Element item) {
		items.add(item);
	}

	protected void write(BerEncoder enc) {
		BerEncoder inner = new BerEncoder();
		for (int i = 0; i < items.size(); i++) {
			((Asn1Element)items.get(i)).encode(inner);
		}
		enc.writeElement(inner.toByteArray(), tag);
	}
}
