// Stands in for ReLinker's file filter of old library copies (ReLinkerInstance.cleanupOldLibFiles):
// accepts the names that start with the library's file name.
package relink;

import java.io.File;
import java.io.FilenameFilter;

public final class LibraryFileFilter implements FilenameFilter {
    private final String prefix;

    public LibraryFileFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(prefix);
    }
}
