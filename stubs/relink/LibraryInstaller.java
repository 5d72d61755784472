// Stands in for ReLinker's ApkLibraryInstaller (com.getkeepsafe.relinker, whose lookups are private):
// finds lib/<abi>/<name> in the app's APK and split APKs, lists the ABIs that hold the library, and
// closes streams quietly.
package relink;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import account.addresses.MultiHelper;
import app.core.SessionSlotHolder;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class LibraryInstaller {
    private static final int MAX_TRIES = 5;

    private static String[] sourceDirectories(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        if (appInfo.splitSourceDirs != null && appInfo.splitSourceDirs.length != 0) {
            String[] apks = new String[appInfo.splitSourceDirs.length + 1];
            apks[0] = appInfo.sourceDir;
            System.arraycopy(appInfo.splitSourceDirs, 0, apks, 1, appInfo.splitSourceDirs.length);
            return apks;
        }
        return new String[]{appInfo.sourceDir};
    }

    /**
     * The open APK (first) and the library's entry (second), or null when no APK holds the library
     * for any of the ABIs.
     */
    public static MultiHelper findLibrary(Context context, String[] abis, String mappedLibraryName, SessionSlotHolder logger) {
        for (String sourceDir : sourceDirectories(context)) {
            if (sourceDir == null) {
                continue;
            }
            ZipFile zipFile = null;
            for (int tries = 0; tries < MAX_TRIES && zipFile == null; tries++) {
                try {
                    zipFile = new ZipFile(new File(sourceDir), ZipFile.OPEN_READ);
                } catch (IOException ignored) {
                }
            }
            if (zipFile == null) {
                continue;
            }
            for (String abi : abis) {
                String jniNameInApk = "lib" + File.separatorChar + abi + File.separatorChar + mappedLibraryName;
                // This stub never uses the logger argument and sends the lookup message through
                // the static SessionSlotHolder.logFormatted instead, unlike ReLinker's
                // ApkLibraryInstaller, which logs through the ReLinker instance passed to it.
                SessionSlotHolder.logFormatted("Looking for %s in APK %s...", jniNameInApk, sourceDir);
                ZipEntry libraryEntry = zipFile.getEntry(jniNameInApk);
                if (libraryEntry != null) {
                    return new MultiHelper(14, zipFile, libraryEntry);
                }
            }
            try {
                zipFile.close();
            } catch (IOException ignored) {
            }
        }
        return null;
    }

    /** The ABIs whose lib folder in any of the app's APKs holds the library. */
    public static String[] listLibraries(Context context, String mappedLibraryName) {
        Pattern pattern = Pattern.compile("lib" + File.separatorChar + "([^\\" + File.separatorChar + "]*)" + File.separatorChar + Pattern.quote(mappedLibraryName));
        Set<String> supportedAbis = new HashSet<>();
        for (String sourceDir : sourceDirectories(context)) {
            ZipFile zipFile;
            try {
                zipFile = new ZipFile(new File(sourceDir), ZipFile.OPEN_READ);
            } catch (IOException ignored) {
                continue;
            }
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                Matcher match = pattern.matcher(entries.nextElement().getName());
                if (match.matches()) {
                    supportedAbis.add(match.group(1));
                }
            }
            closeQuietly(zipFile);
        }
        return supportedAbis.toArray(new String[0]);
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }
}
