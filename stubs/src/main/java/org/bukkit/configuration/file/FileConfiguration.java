// Stand-in for the Bukkit API's FileConfiguration (stubs/): nested sections read and written by
// dotted paths, falling back to the defaults for missing paths.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class FileConfiguration {
    protected Map<String, Object> root = new LinkedHashMap<>();
    protected FileConfiguration defaults;
    private final Options options = new Options();

    public abstract void save(File file) throws IOException;

    public Options options() { return options; }

    public void setDefaults(FileConfiguration defaults) { this.defaults = defaults; }

    @SuppressWarnings("unchecked")
    public Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
        }
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    public boolean contains(String path) { return get(path) != null; }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

    /**
     * Bukkit keeps only strings and primitive wrappers; this stub adds the toString of any
     * non-null element, maps and lists included.
     */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object o : (List<?>) value) {
                if (o != null) {
                    list.add(o.toString());
                }
            }
        }
        return list;
    }

    /** A null value removes the path. */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        Map<String, Object> section = root;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            // If a middle key holds a plain value, computeIfAbsent returns it and the cast throws
            // ClassCastException, while Bukkit replaces that value with a new section.
            section = (Map<String, Object>) section.computeIfAbsent(keys[i], k -> new LinkedHashMap<String, Object>());
        }
        if (value == null) {
            section.remove(keys[keys.length - 1]);
        } else {
            section.put(keys[keys.length - 1], value);
        }
    }

    /** With copyDefaults on, the values to save include every default that is not set. */
    protected Map<String, Object> valuesToSave() {
        if (options.copyDefaults && defaults != null) {
            merge(root, defaults.root);
        }
        return root;
    }

    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> into, Map<String, Object> from) {
        for (Map.Entry<String, Object> e : from.entrySet()) {
            Object mine = into.get(e.getKey());
            if (mine == null) {
                into.put(e.getKey(), e.getValue());
            } else if (mine instanceof Map && e.getValue() instanceof Map) {
                merge((Map<String, Object>) mine, (Map<String, Object>) e.getValue());
            }
        }
    }

    public class Options {
        private boolean copyDefaults;

        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }
    }
}
