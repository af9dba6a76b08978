/*
 * Implements addSuppressed by delegating to Throwable.addSuppressed, which attaches ex to src as a
 * suppressed exception.
 */
package throwables;

import org.jetbrains.annotations.NotNull;

public class ThrowableSuppressor extends kotlin.internal.PlatformImplementations {
    @Override
    public void addSuppressed(@NotNull Throwable src, @NotNull Throwable ex) {
        src.addSuppressed(ex);
    }
}
