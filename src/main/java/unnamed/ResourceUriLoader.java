/*
 * Turns an Integer resource id into an android.resource Uri and hands that Uri to a wrapped
 * loader. buildLoadData and canHandle cast the model to Integer, so a model of any other type
 * throws ClassCastException. The nested factories differ only in the wrapped loader: three ask the
 * MultiLoaderFactory for a Uri loader producing ParcelFileDescriptor, AssetFileDescriptor or
 * InputStream, and one uses PassThroughLoader.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.InputStream;

/**
 * A loader for translating android resource ids into Uris that can be used to obtain data for the resource.
 */
public class ResourceUriLoader implements ModelDataLoader {
    /**
     * Used to look up the package, type and entry names of an id.
     */
    public final Resources resources;
    /**
     * Receives the built Uri; the nested factories supply it.
     */
    public final ModelDataLoader loader;

    public ResourceUriLoader(Resources resources, ModelDataLoader concreteLoader) {
        this.resources = resources;
        this.loader = concreteLoader;
    }

    public ModelDataLoader.LoadRequest buildLoadDataForResourceId(Integer resId, int width, int height, Options options) {
        Uri uri = getResourceUri(resId);
        // An id that cannot be resolved yields null here, not a load request.
        return uri == null ? null : loader.buildLoadData(uri, width, height, options);
    }

    public final Uri getResourceUri(Integer resId) {
        Uri uri;
        try {
            uri =
                    Uri.parse(
                            ContentResolver.SCHEME_ANDROID_RESOURCE
                                    + "://"
                                    + resources.getResourcePackageName(resId)
                                    + '/'
                                    + resources.getResourceTypeName(resId)
                                    + '/'
                                    + resources.getResourceEntryName(resId));
        } catch (Resources.NotFoundException e) {
            // The failure is logged only when the ResourceLoader tag allows WARN, but null is
            // returned either way.
            if (Log.isLoggable("ResourceLoader", Log.WARN)) {
                StringBuilder sb = new StringBuilder();
                sb.append("Received invalid resource id: ");
                sb.append(resId);
                Log.w("ResourceLoader", sb.toString(), e);
            }
            return null;
        }
        return uri;
    }

    public boolean isValidResourceId(Integer resId) {
        // Every id is accepted here; an id that cannot be resolved is only caught later, in
        // getResourceUri.
        return true;
    }

    @Override
    public ModelDataLoader.LoadRequest buildLoadData(Object model, int width, int height, Options options) {
        return buildLoadDataForResourceId((Integer) model, width, height, options);
    }

    @Override
    public boolean canHandle(Object model) {
        return isValidResourceId((Integer) model);
    }

    public static class ParcelFileDescriptorFactory implements LoaderFactory {
        public final Resources resources;

        public ParcelFileDescriptorFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public ModelDataLoader create(MultiLoaderFactory multiFactory) {
            return new ResourceUriLoader(resources, multiFactory.build(Uri.class, ParcelFileDescriptor.class));
        }
    }

    public static final class AssetFileDescriptorFactory
            implements LoaderFactory {
        public final Resources resources;

        public AssetFileDescriptorFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public ModelDataLoader create(MultiLoaderFactory multiFactory) {
            return new ResourceUriLoader(resources, multiFactory.build(Uri.class, AssetFileDescriptor.class));
        }
    }

    public static class InputStreamFactory implements LoaderFactory {
        public final Resources resources;

        public InputStreamFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public ModelDataLoader create(MultiLoaderFactory factories) {
            return new ResourceUriLoader(resources, factories.build(Uri.class, InputStream.class));
        }
    }

    /**
     * A factory for producing ResourceUriLoaders that hand the resource Uri through unchanged.
     */
    public static class ResourceLoaderFactory implements LoaderFactory {
        public final Resources resources;

        public ResourceLoaderFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public ModelDataLoader create(MultiLoaderFactory factories) {
            // Unlike the other factories, this one never uses its MultiLoaderFactory argument.
            return new ResourceUriLoader(resources, PassThroughLoader.getInstance());
        }
    }
}
