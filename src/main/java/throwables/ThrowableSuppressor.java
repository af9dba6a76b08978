package throwables;

import org.jetbrains.annotations.NotNull;

public class ThrowableSuppressor extends kx.a_2 {
    @Override
    public void a(@NotNull Throwable src, @NotNull Throwable ex) {
        // addSuppressed rejects a null ex and an ex that is src itself; nothing is thrown on.
        src.addSuppressed(ex);
    }
}
