package adlist;

/**
 * A list adapter that mixes ads into its rows and can load them again or let them go.
 */
public interface AdListAdapter {

    void reload();

    void release();
}
