/*
 * Prepares an Android app's resources and library classes for a plain Java build, as a
 * command-line program run once per build. main runs every step in a fixed order. It unpacks
 * library archives and copies their classes, then copies and rewrites resource folders and runs
 * aapt once over all of them. Last, it turns the text symbol table that aapt writes into R source
 * files and a Robolectric properties file. The static base and target paths are shared by all
 * helpers, and marker files let later runs skip extraction already done.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The build's prepare step (run by exec-maven-plugin at generate-sources).
 * Args: basedir, app package, extra R packages (comma separated), framework-res.apk.
 * 1. puts the classes of the AARs in target/aars (target/test-aars) into target/classes (target/test-classes);
 * 2. links the app's res with every AAR's res with aapt into target/resources.ap_;
 * 3. writes R classes for the app package, the extra packages and each AAR's package;
 * 4. writes Robolectric's test_config.properties.
 */
public class Prepare {
    /**
     * Set at the start of main. unpack and every output path are built from target, so no helper
     * may run before main assigns it.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        String appPackage = args[1];
        // Entries are trimmed only when their R class is written; the package check further down
        // compares against this untrimmed list.
        List<String> extra = Arrays.asList(args[2].split(","));
        String framework = args[3];

        // Only the main AARs return their packages and resources. Test AARs only add classes, so
        // their list is dropped.
        List<Aar> aars = unpack(target.resolve("aars"), target.resolve("classes"), true);
        unpack(target.resolve("test-aars"), target.resolve("test-classes"), false);

        Path appRes = target.resolve("res/app");
        // The returned names are the navigation graphs moved under xml; they are needed after aapt
        // runs to add R.navigation entries.
        Set<String> navigation = copyAppRes(base.resolve("src/main/res"), appRes);
        Path idsRes = target.resolve("res/ids");
        List<Path> resDirs = new ArrayList<>();
        resDirs.add(appRes);
        // App resources go first, then the AAR folders in sorted file order; this is the order of
        // the -S arguments given to aapt.
        for (Aar a : aars) if (a.res != null) resDirs.add(a.res);
        // The app and AAR folders are scanned before the ids folder joins the list, so the
        // generated ids.xml never reads itself; the ids folder is then passed to aapt last.
        writeIds(resDirs, idsRes);
        resDirs.add(idsRes);

        Path rtxt = target.resolve("rtxt");
        Files.createDirectories(rtxt);
        Path apk = target.resolve("resources.ap_");
        Files.createDirectories(target.resolve("aapt-gen"));
        // aapt v1 links against API 29, which has no foregroundServiceType "specialUse" (API 34):
        // it links a copy of the manifest without it; Robolectric reads the manifest itself.
        Path aaptManifest = target.resolve("aapt-manifest/AndroidManifest.xml");
        Files.createDirectories(aaptManifest.getParent());
        // The pattern also removes the whitespace before the attribute, so no gap is left; the
        // rest of the manifest is copied unchanged.
        Files.writeString(aaptManifest, Files.readString(base.resolve("src/main/AndroidManifest.xml"))
                .replaceAll("\\s+android:foregroundServiceType=\"specialUse\"", ""));
        // -J with -m writes R.java into package folders under aapt-gen, and -F writes the packed
        // resources. --output-text-symbols writes R.txt into the rtxt folder, which readSymbols
        // parses below, and -f lets aapt overwrite the previous run's output.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "-J", target.resolve("aapt-gen").toString(),
                "-M", aaptManifest.toString(), "-I", framework,
                "-F", apk.toString(), "--output-text-symbols", rtxt.toString()));
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // inheritIO shows aapt's messages in the build log. A nonzero exit stops the build before
        // an old R.txt could be read.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Map<String, Map<String, String>> symbols = readSymbols(rtxt.resolve("R.txt"));
        // The graphs were compiled as xml resources, so each one gets an R.navigation field with
        // the same id as its R.xml field. For res/navigation/main_graph.xml, the symbols gain
        // navigation -> main_graph with the value of xml -> main_graph.
        for (String nav : navigation) {
            String v = symbols.get("xml").get(nav);
            symbols.computeIfAbsent("navigation", k -> new TreeMap<>()).put(nav, v);
        }
        Path gen = target.resolve("generated-sources/r");
        // Clearing the output first removes the R files of packages that are no longer listed or
        // bundled.
        deleteTree(gen);
        writeR(gen, appPackage, symbols, null);
        for (String pkg : extra) writeR(gen, pkg.trim(), symbols, null);
        // For each AAR package, this collects the type-and-name keys from that AAR's own R.txt.
        // Its R class then holds only its own names, with the values from the final link. A line
        // "int string title ..." gives the key "string title", and AARs that share a package merge
        // their keys.
        Map<String, Set<String>> byPackage = new TreeMap<>();
        for (Aar a : aars) {
            if (a.pkg == null || a.rtxt == null) continue;
            Set<String> keys = byPackage.computeIfAbsent(a.pkg, k -> new TreeSet<>());
            for (String line : Files.readAllLines(a.rtxt)) {
                String[] f = line.split(" ", 4);
                if (f.length >= 3) keys.add(f[1] + " " + f[2]);
            }
        }
        for (Map.Entry<String, Set<String>> e : byPackage.entrySet()) {
            // Packages already written with every symbol are skipped, so a filtered R does not
            // overwrite them.
            if (e.getKey().equals(appPackage) || extra.contains(e.getKey())) continue;
            writeR(gen, e.getKey(), symbols, e.getValue());
        }

        // Robolectric finds this file on the test classpath. It points at the original manifest,
        // not the aapt copy, and at the packed resources built above.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=" + appPackage + "\n");
    }

    /**
     * One unpacked library: pkg is the manifest's package attribute, res is the rewritten copy of
     * its res folder (main AARs only), and rtxt is its R.txt. Each stays null when the archive
     * lacks that part.
     */
    static class Aar { String pkg; Path res, rtxt; }

    static List<Aar> unpack(Path dir, Path classes, boolean withRes) throws IOException {
        List<Aar> result = new ArrayList<>();
        if (!Files.isDirectory(dir)) return result;
        List<Path> files;
        // Sorting keeps the resource folder order, and so the aapt command, the same on every run.
        try (Stream<Path> s = Files.list(dir)) { files = s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        for (Path aar : files) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path out = target.resolve("aar/" + name);
            // .done is written only after every entry is copied. A run that stops midway leaves no
            // marker, so the next run deletes the partial folder and extracts again. An archive
            // replaced under the same file name is not re-extracted while the marker exists.
            Path done = out.resolve(".done");
            if (!Files.exists(done)) {
                deleteTree(out);
                try (ZipFile z = new ZipFile(aar.toFile())) {
                    for (ZipEntry e : Collections.list(z.entries())) {
                        if (e.isDirectory()) continue;
                        Path t = out.resolve(e.getName()).normalize();
                        // Entries whose normalized path falls outside the output folder, such as
                        // names with .. segments, are skipped.
                        if (!t.startsWith(out)) continue;
                        Files.createDirectories(t.getParent());
                        try (InputStream in = z.getInputStream(e)) { Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING); }
                    }
                }
                // Creates the folder even for an archive with no file entries, so the marker can
                // still be written.
                Files.createDirectories(out);
                Files.writeString(done, "");
            }
            // The marker is stored inside the classes folder, so cleaning that folder alone makes
            // the jars get copied again.
            Path marker = classes.resolve("META-INF/aar-" + name);
            if (!Files.exists(marker)) {
                List<Path> jars = new ArrayList<>();
                if (Files.exists(out.resolve("classes.jar"))) jars.add(out.resolve("classes.jar"));
                // Jars under libs are copied after classes.jar, so a file found in both ends up
                // with the libs jar's copy.
                if (Files.isDirectory(out.resolve("libs")))
                    try (Stream<Path> s = Files.list(out.resolve("libs"))) { s.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add); }
                for (Path jar : jars) extractJar(jar, classes);
                Files.createDirectories(marker.getParent());
                Files.writeString(marker, "");
            }
            Aar a = new Aar();
            Path manifest = out.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                // The package is read with a text pattern, not an XML parser; the first
                // package="..." anywhere in the file wins.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (m.find()) a.pkg = m.group(1);
            }
            if (Files.exists(out.resolve("R.txt"))) a.rtxt = out.resolve("R.txt");
            // Resources are copied again on every run, even when extraction was skipped, so
            // copyRes's rewrites always apply to the current copy.
            if (withRes && Files.isDirectory(out.resolve("res"))) {
                Path res = target.resolve("res/" + name);
                deleteTree(res);
                copyRes(out.resolve("res"), res);
                a.res = res;
            }
            result.add(a);
        }
        return result;
    }

    static void extractJar(Path jar, Path classes) throws IOException {
        try (ZipFile z = new ZipFile(jar.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                // && binds tighter than ||, so directories are skipped and so is everything under
                // META-INF, except files ending in .kotlin_module.
                if (e.isDirectory() || e.getName().startsWith("META-INF/") && !e.getName().endsWith(".kotlin_module")) continue;
                Path t = classes.resolve(e.getName()).normalize();
                // Later jars overwrite files of the same name; paths that normalize to outside
                // classes are skipped.
                if (!t.startsWith(classes)) continue;
                Files.createDirectories(t.getParent());
                try (InputStream in = z.getInputStream(e)) { Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING); }
            }
        }
    }

    /** Copies a library's res, rewriting what aapt v1 does not read. */
    static void copyRes(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path t = to.resolve(from.relativize(f).toString());
                Files.createDirectories(t.getParent());
                // The rewrite depends on the immediate folder name, so qualified folders such as
                // values-v21 are rewritten too.
                String dir = f.getParent().getFileName().toString();
                // Other files are copied without REPLACE_EXISTING, so the target must start empty;
                // unpack deletes it first.
                if (dir.startsWith("values") && f.toString().endsWith(".xml")) {
                    String x = Files.readString(f);
                    // A self-closing <id name="x"/> becomes <item type="id" name="x"/>; an id
                    // element that is not self-closing is left as it is.
                    x = x.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    // These two rules drop format from attr elements that name android:
                    // attributes, in either attribute order: <attr format="string"
                    // name="android:text"/> and <attr name="android:text" format="string"/> both
                    // become <attr name="android:text"/>.
                    x = x.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
                    x = x.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
                    Files.writeString(t, x);
                } else Files.copy(f, t);
            }
        }
    }

    /** Copies the app's res; res/navigation goes to res/xml. Returns the navigation graphs' names. */
    static Set<String> copyAppRes(Path from, Path to) throws IOException {
        // The target is always emptied and recreated, so aapt gets an existing, empty -S folder
        // even when the app has no res.
        deleteTree(to);
        Set<String> navigation = new TreeSet<>();
        Files.createDirectories(to);
        if (!Files.isDirectory(from)) return navigation;
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = from.relativize(f).toString();
                // A graph such as navigation/main.xml moves to xml/main.xml, and the name main is
                // recorded.
                if (rel.startsWith("navigation/")) {
                    rel = "xml/" + rel.substring("navigation/".length());
                    navigation.add(f.getFileName().toString().replaceAll("\\.xml$", ""));
                }
                Path t = to.resolve(rel);
                Files.createDirectories(t.getParent());
                // Every XML file, not only the graphs, has @navigation/ turned into @xml/ so
                // references point at the moved files.
                if (f.toString().endsWith(".xml")) Files.writeString(t, Files.readString(f).replace("@navigation/", "@xml/"));
                else Files.copy(f, t);
            }
        }
        return navigation;
    }

    /** Declares every id that a layout, menu or xml mentions, so that @id/x may come before @+id/x. */
    static void writeIds(List<Path> resDirs, Path out) throws IOException {
        // A sorted set, so an id mentioned many times is declared once and the output is the same
        // on every run.
        Set<String> ids = new TreeSet<>();
        // Matches both @id/name and @+id/name; the name stops at the first character that is not a
        // letter, digit, underscore or dot.
        Pattern id = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)");
        for (Path res : resDirs) {
            if (!Files.isDirectory(res)) continue;
            try (Stream<Path> s = Files.walk(res)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    String dir = f.getParent().getFileName().toString();
                    // Only folders whose names start with layout, menu or xml are read, qualified
                    // ones such as layout-land included.
                    if (!(dir.startsWith("layout") || dir.startsWith("menu") || dir.startsWith("xml"))) continue;
                    Matcher m = id.matcher(Files.readString(f, StandardCharsets.UTF_8));
                    while (m.find()) ids.add(m.group(1));
                }
            }
        }
        // When no ids are found, the file still holds an empty resources element.
        deleteTree(out);
        Files.createDirectories(out.resolve("values"));
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String i : ids) b.append("  <item type=\"id\" name=\"").append(i).append("\"/>\n");
        Files.writeString(out.resolve("values/ids.xml"), b.append("</resources>\n").toString());
    }

    /** type -> name -> value ("int[] ..." values keep their braces). */
    static Map<String, Map<String, String>> readSymbols(Path rtxt) throws IOException {
        Map<String, Map<String, String>> m = new TreeMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            // The limit of 4 keeps the rest of the line, which for arrays contains spaces and
            // braces, whole in f[3]. Lines with fewer fields are skipped.
            String[] f = line.split(" ", 4);
            if (f.length < 4) continue;
            // Array names get a [] prefix so writeR can tell them apart from ints. "int[]
            // styleable Foo { ... }" is stored as styleable -> []Foo with the value "{ ... }", and
            // a later duplicate replaces an earlier one.
            String key = f[0].equals("int[]") ? "[]" + f[2] : f[2];
            m.computeIfAbsent(f[1], k -> new TreeMap<>()).put(key, f[3]);
        }
        return m;
    }

    static void writeR(Path gen, String pkg, Map<String, Map<String, String>> symbols, Set<String> only) throws IOException {
        StringBuilder b = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, Map<String, String>> t : symbols.entrySet()) {
            StringBuilder c = new StringBuilder();
            for (Map.Entry<String, String> e : t.getValue().entrySet()) {
                boolean array = e.getKey().startsWith("[]");
                String name = array ? e.getKey().substring(2) : e.getKey();
                // The filter compares the bare name, without the [] prefix, so it matches the keys
                // built from the AAR R.txt files.
                if (only != null && !only.contains(t.getKey() + " " + name)) continue;
                // Values are pasted in as text, so an array's "{ ... }" serves as its initializer.
                if (array) c.append("    public static final int[] ").append(name).append(" = ").append(e.getValue()).append(";\n");
                else c.append("    public static final int ").append(name).append(" = ").append(e.getValue()).append(";\n");
            }
            // A type with no kept entries gets no nested class.
            if (c.length() > 0) b.append("  public static final class ").append(t.getKey()).append(" {\n").append(c).append("  }\n");
        }
        // Dots in the package become folders, so a.b gives a/b/R.java.
        Path f = gen.resolve(pkg.replace('.', '/') + "/R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, b.append("}\n").toString());
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order lists children before their parents, so each folder is empty by the
            // time it is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
