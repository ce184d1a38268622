package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Loader factories registered by model and data class; build finds one for a pair of classes.
 */
public class MultiLoaderFactory {
    public final List<Entry> entries = new ArrayList<>();

    public synchronized void append(Class modelClass, Class dataClass, LoaderFactory factory) {
        entries.add(new Entry(modelClass, dataClass, factory));
    }

    /**
     * The first registered factory whose model class takes modelClass and whose data class is
     * dataClass or a supertype of it makes the loader. Throws IllegalStateException when none
     * does.
     */
    public synchronized ModelDataLoader build(Class modelClass, Class dataClass) {
        for (Entry entry : entries) {
            if (entry.modelClass.isAssignableFrom(modelClass) && entry.dataClass.isAssignableFrom(dataClass)) {
                return entry.factory.create(this);
            }
        }
        throw new IllegalStateException("No loader for " + modelClass + " -> " + dataClass);
    }

    public static final class Entry {
        public final Class modelClass;
        public final Class dataClass;
        public final LoaderFactory factory;

        public Entry(Class modelClass, Class dataClass, LoaderFactory factory) {
            this.modelClass = modelClass;
            this.dataClass = dataClass;
            this.factory = factory;
        }
    }
}
