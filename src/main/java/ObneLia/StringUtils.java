package ObneLia;

/**
 * String helpers of the script tags; the common ones come from StringHelper.
 */
public class StringUtils extends StringHelper
{
}
