/*
 * Adds nothing to NamedFunctionBase and inherits all of its behavior.
 */
package ObneLia;

public class EmptyNidExtension extends NamedFunctionBase
{
}
