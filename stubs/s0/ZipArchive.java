// Stand-in for the zip library the game ships: opens and extracts a zip with java.util.zip.
package s0;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipArchive implements AutoCloseable {
    private final ZipFile zipFile;

    public ZipArchive(String path) throws IOException {
        zipFile = new ZipFile(path);
    }

    /** Writes every entry under folder, making the folders it needs. */
    public void extract(String folder) throws IOException {
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            File target = new File(folder, entry.getName());
            if (entry.isDirectory()) {
                target.mkdirs();
                continue;
            }
            target.getParentFile().mkdirs();
            try (InputStream in = zipFile.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                in.transferTo(out);
            }
        }
    }

    @Override
    public void close() throws IOException {
        zipFile.close();
    }
}
