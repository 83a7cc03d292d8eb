/*
 * Turns the AARs that Maven copied into folders that a plain JVM test run can use. main unpacks
 * each AAR under target/aar and merges its jar classes into the class output, gathering res
 * folders and manifest packages along the way. It then runs aapt once and finally writes the
 * properties that point at aapt's output. The order matters: aapt needs every res folder and
 * package that the main loop gathers, and the properties name the resources.ap_ file that aapt has
 * just written. aars and unpackAar are shared by the main and test loops.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven in generate-sources (java tools/AndroidBuild.java BASEDIR FRAMEWORK_RES):
 * unpacks the AARs copied to target/aars/{main,test}, puts their classes into target/classes (main)
 * or target/test-classes (test only), runs Debian's aapt over the app's res and every AAR's res to
 * make R (app and --extra-packages) and target/resources.ap_, and writes the
 * com/android/tools/test_config.properties that Robolectric reads.
 */
public class AndroidBuild {

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]).toAbsolutePath();
        Path target = base.resolve("target");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        List<String> resDirs = new ArrayList<>();
        TreeSet<String> packages = new TreeSet<>();
        TreeSet<String> mainNames = new TreeSet<>();

        // Main AAR file names are kept so the test loop can skip the same AARs, whose classes are
        // already in target/classes on the test classpath.
        for (File aar : aars(target.resolve("aars/main"))) {
            mainNames.add(aar.getName());
            Path dir = unpackAar(aar, target.resolve("aar"), target.resolve("classes"));
            // An AAR with no res folder, or an empty one, adds no -S argument.
            if (Files.isDirectory(dir.resolve("res")) && dir.resolve("res").toFile().list().length > 0) {
                resDirs.add(dir.resolve("res").toString());
            }
            // Only the first package="…" match in the manifest counts. A manifest without one adds
            // nothing, and the TreeSet drops duplicates and keeps the names sorted.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            if (m.find()) {
                packages.add(m.group(1));
            }
        }
        for (File aar : aars(target.resolve("aars/test"))) {
            if (!mainNames.contains(aar.getName())) {
                unpackAar(aar, target.resolve("aar"), target.resolve("test-classes"));
            }
        }
        // The app's own R already comes from the -M manifest, so its package is kept out of
        // --extra-packages.
        packages.remove("com.teltelin.merrychristmas");

        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        Path apk = target.resolve("resources.ap_");
        // -m puts R files in package folders under -J, -f overwrites them, and --auto-add-overlay
        // lets the later -S folders add resources that the app's res lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", args[1], "-S", base.resolve("src/main/res").toString()));
        for (String res : resDirs) {
            cmd.add("-S");
            cmd.add(res);
        }
        // Packages are joined by colons, so {androidx.core, com.google.android.material} gives
        // "androidx.core:com.google.android.material".
        cmd.addAll(List.of("-J", rDir.toString(), "-F", apk.toString(), "--extra-packages", String.join(":", packages)));
        // inheritIO shows aapt's output in the Maven log. A non-zero exit stops the build and
        // reports the whole command.
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
        }

        // Under test-classes the file sits on the test classpath at
        // com/android/tools/test_config.properties.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=com.teltelin.merrychristmas\n");
    }

    /**
     * A missing folder makes listFiles return null, and this gives an empty array, so having no
     * test AARs is not an error. Sorting fixes the unpack order.
     */
    static File[] aars(Path dir) {
        File[] files = dir.toFile().listFiles((d, name) -> name.endsWith(".aar"));
        if (files == null) {
            return new File[0];
        }
        java.util.Arrays.sort(files);
        return files;
    }

    /** Unzips the AAR into its own folder and the classes of its jars into classesDir. */
    static Path unpackAar(File aar, Path aarRoot, Path classesDir) throws IOException {
        // For example, core-1.3.0.aar unpacks into target/aar/core-1.3.0. Re-runs overwrite files
        // but do not delete stale ones.
        Path dir = aarRoot.resolve(aar.getName().replaceAll("\\.aar$", ""));
        try (InputStream in = Files.newInputStream(aar.toPath())) {
            unzip(in, dir);
        }
        List<Path> jars = new ArrayList<>();
        // A jar that appears later overwrites same-named classes from an earlier one, and missing
        // jars are skipped by the exists check.
        jars.add(dir.resolve("classes.jar"));
        File[] libs = dir.resolve("libs").toFile().listFiles((d, name) -> name.endsWith(".jar"));
        if (libs != null) {
            for (File lib : libs) {
                jars.add(lib.toPath());
            }
        }
        for (Path jar : jars) {
            if (Files.exists(jar)) {
                try (InputStream in = Files.newInputStream(jar)) {
                    unzip(in, classesDir);
                }
            }
        }
        return dir;
    }

    static void unzip(InputStream in, Path dest) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                // Entries whose normalized path would leave dest, such as "../x", are skipped. Jar
                // manifests are skipped so that merged jars do not overwrite each other's
                // MANIFEST.MF.
                Path out = dest.resolve(entry.getName()).normalize();
                if (!out.startsWith(dest) || entry.getName().equals("META-INF/MANIFEST.MF")) {
                    continue;
                }
                if (entry.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    // Files.copy reads ZipInputStream only up to the end of the current entry, so
                    // the loop can go on to the next one.
                    Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
