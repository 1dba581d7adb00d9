// Build step (JDK only): unpacks the AARs that Maven copied, runs Debian's aapt over the app's and
// the libraries' resources, and writes the resource config Robolectric reads.
//   java buildtools/PrepareAndroid.java <project dir> <target dir>
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class PrepareAndroid {
    /**
     * Passed to aapt as -I so the app's resources can refer to framework resources. aapt fails,
     * and main throws, if this file is missing.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    /**
     * args[0] is the project directory and args[1] is the target directory; both are made absolute
     * because they are written into the aapt command and the properties file. The order matters:
     * AARs are unpacked before aapt so their res directories exist, and the config is written only
     * after aapt succeeds, because it points at the .ap_ file that aapt creates.
     */
    public static void main(String[] args) throws Exception {
        Path project = Paths.get(args[0]).toAbsolutePath();
        Path target = Paths.get(args[1]).toAbsolutePath();
        Path classes = target.resolve("classes");
        Path testClasses = target.resolve("test-classes");
        Path resRoot = target.resolve("aar-res");
        List<String> resDirs = new ArrayList<>();
        // A TreeSet removes duplicate packages from different AARs and keeps --extra-packages in a
        // stable sorted order.
        Set<String> packages = new TreeSet<>();
        for (Path aar : list(target.resolve("aars"))) {
            unpackClasses(aar, classes);
            // Each AAR gets its own resource directory, e.g. aars/foo-1.0.aar → aar-res/foo-1.0.
            Path res = resRoot.resolve(aar.getFileName().toString().replace(".aar", ""));
            // A directory is added as -S only if unpackRes copied at least one res/ file, so aapt
            // never gets an empty or missing directory.
            if (unpackRes(aar, res)) resDirs.add(res.toString());
            String pkg = manifestPackage(aar);
            if (pkg != null) packages.add(pkg);
        }
        // Test AARs contribute classes only; their resources and packages never reach aapt.
        for (Path aar : list(target.resolve("test-aars"))) unpackClasses(aar, testClasses);

        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        Path apk = target.resolve("resources.ap_");
        // -m makes aapt create package directories under -J for the generated R source. With
        // several -S directories the first match wins, so the app's own res listed here overrides
        // the library ones added below. --auto-add-overlay accepts resources that exist only in
        // those later directories.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", project.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK, "-J", rDir.toString(), "-F", apk.toString(),
                "-S", project.resolve("src/main/res").toString()));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        // The app's own package, written below as android_custom_package, is dropped so
        // --extra-packages lists only library packages.
        packages.remove("com.mimefen.repairmanager2");
        // For example {a.b, c.d} becomes "a.b:c.d". The flag is left out entirely when no library
        // package remains.
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        // inheritIO shows aapt's output on this console. A non-zero exit aborts before the config
        // is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Written into test-classes so the file is on the test classpath under com/android/tools/.
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + apk + "\n"
                + "android_merged_manifest=" + project.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_custom_package=com.mimefen.repairmanager2\n");
    }

    /**
     * A missing directory yields an empty list, so a build with no aars or test-aars still works.
     * Sorting fixes the unpack order, so when two archives hold the same path, the later name
     * overwrites the earlier one.
     */
    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (var s = Files.list(dir)) {
            return s.filter(f -> f.toString().endsWith(".aar")).sorted().toList();
        }
    }

    static void unpackClasses(Path aar, Path out) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    // The nested jar is read as a stream straight from the outer zip. Each
                    // Files.copy stops at the end of the current entry, because ZipInputStream
                    // reads entry by entry.
                    try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                        for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                            if (c.isDirectory() || c.getName().startsWith("META-INF/")) continue;
                            Path f = out.resolve(c.getName());
                            // Parents are created for each file, because the directory entries
                            // that would create them are skipped.
                            Files.createDirectories(f.getParent());
                            Files.copy(jar, f, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
        }
    }

    /**
     * Strips the "res/" prefix, e.g. res/values/values.xml → out/values/values.xml. Returns true
     * if any file was copied.
     */
    static boolean unpackRes(Path aar, Path out) throws IOException {
        boolean any = false;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                if (e.isDirectory() || !e.getName().startsWith("res/")) continue;
                Path f = out.resolve(e.getName().substring(4));
                Files.createDirectories(f.getParent());
                try (InputStream in = zip.getInputStream(e)) {
                    Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
                }
                any = true;
            }
        }
        return any;
    }

    /**
     * Returns the value of the first package="…" attribute found by a regex over the manifest read
     * as UTF-8 text. Returns null when the AAR has no AndroidManifest.xml or nothing matches.
     */
    static String manifestPackage(Path aar) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            ZipEntry e = zip.getEntry("AndroidManifest.xml");
            if (e == null) return null;
            String xml = new String(zip.getInputStream(e).readAllBytes(), "UTF-8");
            Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(xml);
            return m.find() ? m.group(1) : null;
        }
    }
}
