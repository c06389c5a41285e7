/*
 * Holds one shared keyed lambda built from the default content lambda.
 */
package unnamed;

public abstract class MotionDefaults {
    public static final KeyedLambda defaultSpec = new KeyedLambda(641200809, SharedLambdas.DEFAULT_CONTENT, false);
}
