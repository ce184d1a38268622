package unnamed;

/**
 * Turns a model (a resource id, a Uri, ...) into a request for its data.
 */
public interface ModelDataLoader {
    LoadRequest buildLoadData(Object model, int width, int height, Options options);

    boolean canHandle(Object model);

    /**
     * The model whose data is to be loaded.
     */
    class LoadRequest {
        public final Object model;

        public LoadRequest(Object model) {
            this.model = model;
        }
    }
}
