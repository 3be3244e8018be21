/*
 * Attaches one throwable to another as suppressed, through reflection.
 */
package app.callback;

public abstract class ThrowableHelper {
    public static void addSuppressed(Throwable primary, Throwable suppressed) {
        // If the lookup or the call fails, the exception is swallowed and the primary throwable is
        // left unchanged.
        try {
            Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(primary, suppressed);
        } catch (Exception ignored) {

        }
    }
}
