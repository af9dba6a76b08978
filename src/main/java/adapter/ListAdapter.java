package adapter;

/**
 * A ListView adapter over a list of items under this name too: see {@link ListAdapter2}.
 */
public abstract class ListAdapter<M> extends ListAdapter2<M> {
}
