/*
 * Stand-in for the maker's hot-patch file (com.yy.andfix, not served): a jar whose manifest names
 * its patches ("Patch-Name", comma separated) and, for each name, the classes it fixes
 * ("<name>-Patch-Classes", comma separated). Patches sort by file name.
 */
package com.yy.andfix.patch;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class Patch implements Comparable<Patch> {

    private final File file;
    private final Map<String, List<String>> classes = new HashMap<String, List<String>>();

    public Patch(File file) throws IOException {
        this.file = file;
        JarFile jar = new JarFile(file);
        try {
            Manifest manifest = jar.getManifest();
            if (manifest == null) {
                throw new IOException("no manifest in " + file);
            }
            Attributes attributes = manifest.getMainAttributes();
            String names = attributes.getValue("Patch-Name");
            if (names == null) {
                throw new IOException("no Patch-Name in " + file);
            }
            for (String name : split(names)) {
                String list = attributes.getValue(name + "-Patch-Classes");
                classes.put(name, list == null ? new ArrayList<String>() : split(list));
            }
        } finally {
            jar.close();
        }
    }

    private static List<String> split(String list) {
        List<String> items = new ArrayList<String>();
        for (String item : Arrays.asList(list.split(","))) {
            if (item.trim().length() > 0) {
                items.add(item.trim());
            }
        }
        return items;
    }

    public File getFile() {
        return file;
    }

    public Set<String> getPatchNames() {
        return classes.keySet();
    }

    public List<String> getClasses(String name) {
        return classes.get(name);
    }

    @Override
    public int compareTo(Patch other) {
        return file.getName().compareTo(other.file.getName());
    }
}
