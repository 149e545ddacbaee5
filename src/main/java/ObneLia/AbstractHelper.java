package ObneLia;

/**
 * Base of the helper classes; it declares no members.
 */
abstract class AbstractHelper {}
