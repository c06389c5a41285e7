/*
 * Reports whether content is available and gives access to that content.
 */
package unnamed;

public interface ResultHolder {
    boolean isAvailable();

    HeldContent getContent();
}
