package component;

/**
 * Marks the community's view components as ready once the SDK's modules have started.
 */
public class ComponentInitializer {
    public static final ComponentInitializer INSTANCE = new ComponentInitializer();
    public boolean initialized;

    public void init() {
        initialized = true;
    }
}
