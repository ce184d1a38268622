/*
 * Keeps ResourceDecoder handlers grouped under string keys, and the order of keys decides the
 * order of lookup results. register appends to a key's group and creates the group on first use.
 * getMatching and getUniqueMatching walk the keys in order and each group in insertion order,
 * keeping entries that pass RegistryEntry.matches. setKeys reorders the keys without dropping any,
 * and every public registry method synchronizes on the instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ComponentRegistry {
    /**
     * Lookup order of groups; a key added only through setKeys has no group in entries, and the
     * lookups skip it.
     */
    public final List keys = new ArrayList<>();
    public final Map entries = new HashMap<>();

    public synchronized void register(String name, ResourceDecoder handler, Class inputClass, Class outputClass) {
        getOrCreateList(name).add(new RegistryEntry(inputClass, outputClass, handler));
    }

    /**
     * A handler registered twice, or under two keys, appears once per entry, so the result can
     * hold duplicates.
     */
    public synchronized List getMatching(Class inputClass, Class outputClass) {
        List list = new ArrayList<>();
        Iterator entryIter = keys.iterator();
        while (entryIter.hasNext()) {
            String key = (String) entryIter.next();
            List group = (List) entries.get(key);
            // Reached for keys that setKeys introduced before any register call used them.
            if (group == null) {


            } else {
                Iterator groupIter = group.iterator();
                while (groupIter.hasNext()) {
                    RegistryEntry entry = (RegistryEntry) groupIter.next();
                    if (entry.matches(inputClass, outputClass)) {
                        list.add(entry.handler);
                    }
                }


            }
        }
        return list;
    }

    public final synchronized List getOrCreateList(String key) {
        List list;
        if (!keys.contains(key)) {
            keys.add(key);
        }
        list = (List) entries.get(key);
        if (list == null) {
            list = new ArrayList();
            entries.put(key, list);
        }
        return list;
    }

    /**
     * Same walk as getMatching, but collects distinct output classes; the first occurrence decides
     * each class's position.
     */
    public synchronized List getUniqueMatching(Class inputClass, Class outputClass) {
        List list = new ArrayList<>();
        Iterator entryIter = keys.iterator();
        while (entryIter.hasNext()) {
            String key = (String) entryIter.next();
            List group = (List) entries.get(key);
            if (group == null) {


            } else {
                Iterator groupIter = group.iterator();
                while (groupIter.hasNext()) {
                    RegistryEntry entry = (RegistryEntry) groupIter.next();
                    if (entry.matches(inputClass, outputClass) && !list.contains(entry.outputClass)) {
                        list.add(entry.outputClass);
                    }
                }


            }
        }
        return list;
    }

    /**
     * The given keys come first in the given order, then old keys not named keep their old
     * relative order; e.g. old [a,b,c] with new [c,x] gives [c,x,a,b].
     */
    public synchronized void setKeys(List keys) {
        List copy = new ArrayList<>(this.keys);
        this.keys.clear();
        for (Object key : keys) {
            this.keys.add((String) key);
        }
        for (Object oldKey : copy) {
            if (!keys.contains((String) oldKey)) {
                this.keys.add((String) oldKey);
            }
        }
    }


    public static class RegistryEntry {
        public final Class inputClass;
        public final ResourceDecoder handler;
        public final Class outputClass;

        public RegistryEntry(Class inputClass, Class outputClass, ResourceDecoder handler) {
            this.inputClass = inputClass;
            this.outputClass = outputClass;
            this.handler = handler;
        }

        public boolean matches(Class inputClass, Class outputClass) {
            // Input must be this entry's inputClass or a subtype, and this entry's outputClass
            // must be the requested class or a subtype; e.g. an Object-to-String entry matches a
            // request for Integer to CharSequence.
            return this.inputClass.isAssignableFrom(inputClass) && outputClass.isAssignableFrom(this.outputClass);
        }
    }
}
