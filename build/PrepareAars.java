/*
 * Turns the AARs that Maven passes in into plain classes and generated R sources before
 * compilation. Main AARs are unpacked first, and the pass collects their res directories and the
 * manifest packages of those with resources. Test AARs then add only classes to test-classes. One
 * aapt run at the end merges the app's resources with the libraries' resources. Everything
 * unpacked under target/aars also serves later runs, which reuse it as it stands.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step run by Maven before javac: unpacks each AAR, puts the classes of its jars where javac
 * and surefire find them, and has aapt make the R classes and the resource apk that Robolectric reads.
 * Arguments: main AARs, test AARs (path lists), framework-res.apk.
 */
public class PrepareAars {
    public static void main(String[] args) throws Exception {
        Path target = Paths.get("target");
        List<String> main = split(args[0]);
        // A missing second argument becomes an empty list. Removing the main AARs means an AAR
        // named on both lists is unpacked only once, into classes.
        List<String> test = new ArrayList<>(split(args.length > 1 ? args[1] : ""));
        test.removeAll(main);
        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        for (String aar : main) {
            Path dir = unpack(aar, target.resolve("classes"));
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) resDirs.add(res.toString());
            Path rTxt = dir.resolve("R.txt");
            // An absent or empty R.txt marks a library without resources, so no R class is made
            // for it. Otherwise the package attribute is taken from its manifest; for example,
            // package="a.b" adds a.b.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) packages.add(m.group(1));
            }
        }
        for (String aar : test) unpack(aar, target.resolve("test-classes"));
        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", args[2], "-J", rDir.toString(),
                "-F", target.resolve("resources.ap_").toString(), "-S", "src/main/res"));
        // Library res directories come after the app's own src/main/res. With --auto-add-overlay
        // they may add resources the app does not define.
        for (String res : resDirs) { cmd.add("-S"); cmd.add(res); }
        // aapt writes one more R class per colon-separated package, e.g. a.b:c.d. The TreeSet
        // keeps this list sorted and free of duplicates.
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A nonzero exit fails the step. aapt's own output already reached the console through
        // inheritIO.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    static List<String> split(String list) {
        List<String> out = new ArrayList<>();
        // Only entries ending in .aar are kept. An empty argument splits into one empty string and
        // so gives an empty list.
        for (String s : list.split(File.pathSeparator)) if (s.endsWith(".aar")) out.add(s);
        return out;
    }

    /** Unzips the AAR into target/aars/NAME and its jars' classes into classesDir. */
    static Path unpack(String aar, Path classesDir) throws IOException {
        Path dir = Paths.get("target", "aars", Paths.get(aar).getFileName().toString());
        // An existing directory is returned without copying its classes again. A changed AAR with
        // the same file name is only picked up once target/aars is removed.
        if (Files.isDirectory(dir)) return dir;
        unzip(new FileInputStream(aar), dir, null);
        // The glob matches the classes.jar file and the libs directory. For libs, every *.jar
        // inside it is unpacked.
        try (DirectoryStream<Path> jars = Files.newDirectoryStream(dir, "{classes.jar,libs}")) {
            for (Path jar : jars) {
                List<Path> all = new ArrayList<>();
                // The else belongs to the if, not to the try, so a plain classes.jar is added
                // alone.
                if (Files.isDirectory(jar)) try (DirectoryStream<Path> libs = Files.newDirectoryStream(jar, "*.jar")) { libs.forEach(all::add); }
                else all.add(jar);
                // With the .class suffix, only class files from each jar land in classesDir.
                for (Path j : all) unzip(Files.newInputStream(j), classesDir, ".class");
            }
        }
        return dir;
    }

    static void unzip(InputStream in, Path dest, String suffix) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // Directory entries are skipped because parents are created below. With a suffix
                // given, only names ending in it are copied.
                if (e.isDirectory() || (suffix != null && !e.getName().endsWith(suffix))) continue;
                Path out = dest.resolve(e.getName()).normalize();
                // An entry whose normalized path falls outside dest, such as ../x.class, is
                // skipped.
                if (!out.startsWith(dest)) continue;
                Files.createDirectories(out.getParent());
                // A later jar overwrites a class of the same name copied from an earlier one.
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
