/*
 * A single-method contract for starting a search, with the saveToDb flag passed through.
 */
package search.activity;

public interface SearchTrigger {

    void triggerSearch(boolean saveToDb);

}
