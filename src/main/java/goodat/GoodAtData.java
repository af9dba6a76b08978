package goodat;

/**
 * The payload of GoodAtDataResponse; no caller reads a field of it.
 */
public class GoodAtData {
}
