package ObneLia;

import java.util.Enumeration;

/**
 * The keys of a table, one by one.
 */
class KeyEnumeration implements Enumeration {

	private Enumeration keys;

	KeyEnumeration(Enumeration keys) {
		this.keys = keys;
	}

	public boolean hasMoreElements() {
		return keys.hasMoreElements();
	}

	public Object nextElement() {
		return keys.nextElement();
	}
}
