package publish;

/**
 * The handle the host app gets for the community's drafts (SaturnFacade.newDraftHelper).
 */
public class DraftHelper {
}
