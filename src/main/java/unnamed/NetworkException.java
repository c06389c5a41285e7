/*
 * Signals a network input/output failure as a checked IOException.
 */
package unnamed;

import java.io.IOException;

public final class NetworkException extends IOException {}
