package unnamed;

/**
 * The options bag handed to decoders and loaders with each request. No option is read yet, so it
 * holds nothing.
 */
public final class Options {
}
