/*
 * Checks that ResourceUriLoader's factories turn an int resource id into an android.resource URI
 * made of package, type and entry name. Each factory then hands that URI to the loader registered
 * in a MultiLoaderFactory for its own data type.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.cocos.game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ResourceUriLoaderTest {
    private final Resources resources = RuntimeEnvironment.getApplication().getResources();
    /**
     * The expected form for R.layout.activity_net: the package, then the resource type, then the
     * entry name.
     */
    private final Uri layoutUri = Uri.parse("android.resource://com.cocos.game/layout/activity_net");

    /** A loader that marks each model with its name. */
    private static ModelDataLoader named(String name) {
        return new ModelDataLoader() {
            @Override
            public LoadRequest buildLoadData(Object model, int width, int height, Options options) {
                return new LoadRequest(name + ":" + model);
            }

            @Override
            public boolean canHandle(Object model) {
                // Accepts every model, so each result depends only on which loader the factory
                // picked.
                return true;
            }
        };
    }

    @Test
    public void resourceIdBecomesResourceUri() {
        // The loader is created over an empty MultiLoaderFactory, yet the model of its result is
        // the URI itself.
        ModelDataLoader loader = new ResourceUriLoader.ResourceLoaderFactory(resources).create(new MultiLoaderFactory());

        assertEquals(layoutUri, loader.buildLoadData(R.layout.activity_net, 0, 0, new Options()).model);
        // Resource id 0 gives null instead of a request.
        assertNull(loader.buildLoadData(0, 0, 0, new Options()));
    }

    @Test
    public void factoriesHandTheUriToTheLoaderForTheirDataType() {
        MultiLoaderFactory loaders = new MultiLoaderFactory();
        // There is one named loader per data type, all keyed from Uri, so the prefix of each
        // result shows which loader a factory reached.
        loaders.append(Uri.class, ParcelFileDescriptor.class, f -> named("fd"));
        loaders.append(Uri.class, AssetFileDescriptor.class, f -> named("asset"));
        loaders.append(Uri.class, InputStream.class, f -> named("stream"));

        assertEquals("fd:" + layoutUri, load(new ResourceUriLoader.ParcelFileDescriptorFactory(resources), loaders));
        assertEquals("asset:" + layoutUri, load(new ResourceUriLoader.AssetFileDescriptorFactory(resources), loaders));
        assertEquals("stream:" + layoutUri, load(new ResourceUriLoader.InputStreamFactory(resources), loaders));
    }

    private static Object load(LoaderFactory factory, MultiLoaderFactory loaders) {
        // Returns only the model of the request built for the layout id.
        return factory.create(loaders).buildLoadData(R.layout.activity_net, 0, 0, new Options()).model;
    }
}
