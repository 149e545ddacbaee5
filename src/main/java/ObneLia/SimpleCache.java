package ObneLia;

import java.util.Hashtable;

/**
 * A synchronized map of computed values by key.
 */
public class SimpleCache<K, V> extends Hashtable<K, V>
{
}
