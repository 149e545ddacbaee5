/*
 * Adds nothing to AbstractHelper and only gives that base a separate name.
 */
package ObneLia;

class ExtensionHelper extends AbstractHelper {}
