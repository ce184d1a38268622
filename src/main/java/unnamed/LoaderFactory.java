package unnamed;

/**
 * Makes a loader, which may be built on the loaders that multiFactory has.
 */
public interface LoaderFactory {
    ModelDataLoader create(MultiLoaderFactory multiFactory);
}
