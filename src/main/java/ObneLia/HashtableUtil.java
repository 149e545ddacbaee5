/*
 * Wraps put, get and key listing of a raw Hashtable; keys come back as a KeyEnumeration.
 */
package ObneLia;

import java.util.Hashtable;

/**
 * Hashtable access for string keys.
 */
class HashtableUtil {

	public static void put(Hashtable table, String key, String value) {
		table.put(key, value);
	}

	public static Object get(Hashtable table, String key) {
		return table.get(key);
	}

	public static KeyEnumeration keys(Hashtable table) {
		return new KeyEnumeration(table.keys());
	}
}
