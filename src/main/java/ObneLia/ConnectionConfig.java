package ObneLia;

/**
 * Settings handed to an ObjectIdCodec; nothing reads a member of it, so it declares none.
 */
class ConnectionConfig {}
