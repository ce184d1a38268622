/*
 * One shared instance serves every model. canHandle always accepts, and buildLoadData wraps the
 * model alone, ignoring width, height and options.
 */
package unnamed;

/**
 * Hands any model back unchanged as its own load request.
 */
public final class PassThroughLoader implements ModelDataLoader {
    private static final PassThroughLoader INSTANCE = new PassThroughLoader();

    public static PassThroughLoader getInstance() {
        return INSTANCE;
    }

    @Override
    public LoadRequest buildLoadData(Object model, int width, int height, Options options) {
        return new LoadRequest(model);
    }

    @Override
    public boolean canHandle(Object model) {
        return true;
    }
}
