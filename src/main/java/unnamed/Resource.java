package unnamed;

/**
 * What a ResourceDecoder produces.
 */
public interface Resource {
}
