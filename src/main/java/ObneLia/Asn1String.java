package ObneLia;

/**
 * Content bytes under a tag that is set: a character string (19 PrintableString, 22 IA5String,
 * 30 BMPString), or content that is already encoded under a context tag.
 */
class Asn1String extends Asn1Element {

	public int tag = 19;
	public byte[] content;

	public Asn1String() {
	}

	public Asn1String(int tag, boolean present) {
		this.tag = tag;
		this.present = present;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	protected void write(BerEncoder enc) {
		enc.writeElement(content, tag);
	}
}
