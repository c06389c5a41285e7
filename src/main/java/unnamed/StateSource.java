/*
 * Exposes one state snapshot through getState to whoever holds the source.
 */
package unnamed;

public interface StateSource {
    StateSnapshot getState();
}
