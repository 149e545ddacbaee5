package ObneLia;

/**
 * Base of the information classes; it makes them Cloneable.
 */
public class InfoBase implements Cloneable
{
}
