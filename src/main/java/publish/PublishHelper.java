package publish;

/**
 * The handle the host app gets for publishing into the community (SaturnFacade.newPublishHelper).
 */
public class PublishHelper {
}
