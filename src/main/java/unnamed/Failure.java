/*
 * Holds a Throwable as a value whose text is the throwable's own toString.
 */
package unnamed;

public final class Failure {
    public final Throwable throwable;

    public Failure(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public final String toString() {
        return throwable.toString();
    }
}
