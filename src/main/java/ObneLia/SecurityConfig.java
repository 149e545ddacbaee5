package ObneLia;

/**
 * Security settings shared by the library.
 */
class SecurityConfig
{
  /** When true, no MD5 digest is computed. */
  static boolean md5Disabled = false;
}
