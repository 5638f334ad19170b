/*
 * Lists absolute file paths and hands them out through the Enumeration interface. The path
 * constructors fill paths by walking from the root with collect, then fix iterator over that list.
 * The list constructor adopts the caller's list directly, so changing that list afterwards makes
 * the iterator fail on its next call.
 */
package app.loader;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public class FileTreeEnumerator implements Enumeration {
    public Iterator<String> iterator;
    public List<String> paths = new ArrayList<>();

    public FileTreeEnumerator(String path) {
        File root = new File(path);
        // A missing path leaves paths empty, so the enumeration has no elements.
        if (root.exists()) {
            collect(root, false);
        }
        this.iterator = this.paths.iterator();
    }

    public FileTreeEnumerator(String path, boolean recursive) {
        File root = new File(path);
        if (root.exists()) {
            collect(root, recursive);
        }
        this.iterator = this.paths.iterator();
    }

    public FileTreeEnumerator(List<String> items) {
        this.paths = items;
        this.iterator = items.iterator();
    }

    private void collect(File root, boolean recursive) {
        // The root is always listed first, even when it is a plain file. Recursive calls add each
        // subdirectory's own path before its contents.
        this.paths.add(root.getAbsolutePath());

        File[] children = root.listFiles();
        // listFiles returns null for a plain file or an unreadable directory, so only the root
        // path is kept.
        if (children == null) {
            return;
        }

        for (File child : children) {
            if (child.isDirectory()) {
                // Without recursion, subdirectories are left out entirely. For example, root
                // holding a.txt and sub/b.txt yields only root and root/a.txt.
                if (recursive) {
                    collect(child, true);
                }
            } else {
                this.paths.add(child.getAbsolutePath());
            }
        }
    }

    @Override // java.util.Enumeration
    public boolean hasMoreElements() {
        return this.iterator.hasNext();
    }

    @Override // java.util.Enumeration
    public String nextElement() {
        return this.iterator.next();
    }
}
