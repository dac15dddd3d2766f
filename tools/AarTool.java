/*
 * Turns Android library archives into inputs for one aapt v1 run, then turns that run's symbols
 * into R classes for every library. The unpack step writes merged class files, rewritten resource
 * trees and libraries.txt, whose lines the link step splits into package, resource directory and
 * R.txt path. framework-extra separately builds a resource APK of framework symbols that
 * framework-res.apk lacks, and link passes it as a second -I. All libraries share one macro map,
 * filled from every library before any file is rewritten, so a library may use a macro defined in
 * another.
 */
import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * The build's helper for Android libraries under plain Maven (run as a single-file Java program).
 *
 * unpack AAR_DIR DEPS_POM OUT_CLASSES OUT_RES TEST_AAR_DIR OUT_TEST_CLASSES
 *     unzips each AAR's classes.jar and libs/*.jar into OUT_CLASSES, and rewrites its res/ into OUT_RES/NAME/res in
 *     the form Debian's aapt v1 accepts; OUT_RES/libraries.txt lists "package resdir rtxt" in DEPS_POM's order.
 * framework-extra ANDROID_ALL_JAR FRAMEWORK_RES_APK OUT_DIR
 *     builds OUT_DIR/android-extra.apk: the framework resources newer than framework-res.apk, at their real ids.
 * link AAPT MANIFEST APP_RES LIBRARIES_TXT FRAMEWORK_APK EXTRA_APK OUT_R_DIR OUT_APK OUT_SYMBOLS TEST_CONFIG PACKAGE
 *     runs aapt once for the app and every library, writes one R.java per library package, and Robolectric's
 *     test_config.properties (manifest, resource APK, package).
 */
public class AarTool {

    /**
     * The first argument picks the command and an unknown one throws; too few arguments fail with
     * an index error before any work is done.
     */
    public static void main(String[] args) throws Exception {
        switch (args[0]) {
            case "unpack" -> unpack(Paths.get(args[1]), Paths.get(args[2]), Paths.get(args[3]), Paths.get(args[4]),
                    Paths.get(args[5]), Paths.get(args[6]));
            case "framework-extra" -> frameworkExtra(Paths.get(args[1]), Paths.get(args[2]), Paths.get(args[3]));
            case "link" -> link(args);
            default -> throw new IllegalArgumentException(args[0]);
        }
    }

    // ---------------------------------------------------------------- unpack

    static void unpack(Path aars, Path orderFile, Path outClasses, Path outRes, Path testAars, Path outTestClasses)
            throws Exception {
        Files.createDirectories(outClasses);
        Files.createDirectories(outRes);
        List<String> order = new ArrayList<>(); // deps/pom.xml's order: dependents before dependencies
        // The pattern needs groupId and artifactId to be adjacent with no whitespace between them,
        // so a pom laid out across lines yields no order, and every AAR then falls to the
        // unordered tail; each entry reads as "group.artifact", e.g. "androidx.core.core".
        Matcher om = Pattern.compile("<groupId>([^<]+)</groupId><artifactId>([^<]+)</artifactId>")
                .matcher(Files.readString(orderFile));
        while (om.find()) order.add(om.group(1) + "." + om.group(2));
        Map<String, Path> byName = new HashMap<>();
        try (Stream<Path> s = Files.list(aars)) {
            s.filter(p -> p.toString().endsWith(".aar")).forEach(p -> byName.put(p.getFileName().toString(), p));
        }
        List<Path> ordered = new ArrayList<>();
        for (String a : order) {
            // Iterates over a copy of the key set because matching names are removed from the map
            // inside the loop.
            for (String n : new ArrayList<>(byName.keySet())) {
                // A file belongs to an entry when its name is the entry, a hyphen and a digit,
                // e.g. "androidx.core.core-1.9.0.aar" for "androidx.core.core"; the digit test
                // keeps "androidx.core.core-ktx-1.9.0.aar" from matching it.
                if (n.startsWith(a + "-") && Character.isDigit(n.charAt(a.length() + 1))) {
                    ordered.add(byName.remove(n));
                }
            }
        }
        // AARs not named in the pom go last, in HashMap iteration order, which is unspecified.
        ordered.addAll(byName.values());
        Map<String, String> macros = new HashMap<>();
        List<String> libs = new ArrayList<>();
        List<Path> resDirs = new ArrayList<>();
        for (Path aar : ordered) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = outRes.resolve(name);
            // Clears the earlier output for this AAR so files deleted from a new version do not
            // linger.
            deleteTree(dir);
            String pkg = null;
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    // All jars land in one directory, so a class present in two AARs ends up as
                    // the copy from the later one.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unzipJar(zip.getInputStream(e), outClasses);
                    } else if (!e.isDirectory() && (n.startsWith("res/") || n.equals("R.txt") || n.startsWith("assets/"))) {
                        Path t = dir.resolve(n);
                        Files.createDirectories(t.getParent());
                        try (InputStream in = zip.getInputStream(e)) {
                            Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
                        }
                    } else if (n.equals("AndroidManifest.xml")) {
                        // The package is taken by a text match on the manifest, which assumes a
                        // plain-text XML manifest with a package attribute.
                        String m = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                        Matcher mm = Pattern.compile("package=\"([^\"]+)\"").matcher(m);
                        if (mm.find()) pkg = mm.group(1);
                    }
                }
            }
            Path res = dir.resolve("res");
            Path rtxt = dir.resolve("R.txt");
            // An AAR without a package or with an empty R.txt is left out of libraries.txt and its
            // res is never rewritten, though its classes were already unpacked.
            if (pkg == null || !Files.exists(rtxt) || Files.size(rtxt) == 0) continue;
            if (Files.isDirectory(res)) {
                collectMacros(res, macros);
                resDirs.add(res);
            }
            // Each line reads "package resdir rtxt", with "-" when there is no res directory; link
            // splits on single spaces, so a path containing a space would shift the fields.
            libs.add(pkg + " " + (Files.isDirectory(res) ? res : "-") + " " + rtxt);
        }
        // Rewriting waits until every library's macros have been collected, so cross-library macro
        // references resolve.
        for (Path res : resDirs) rewriteRes(res, macros);
        Files.write(outRes.resolve("libraries.txt"), libs);
        // test-only AARs (androidx.test): classes only
        Files.createDirectories(outTestClasses);
        // For test AARs only classes.jar is extracted; jars under libs/ and resources are ignored.
        if (Files.isDirectory(testAars)) {
            try (Stream<Path> s = Files.list(testAars)) {
                for (Path aar : s.filter(p -> p.toString().endsWith(".aar")).collect(Collectors.toList())) {
                    try (ZipFile zip = new ZipFile(aar.toFile())) {
                        ZipEntry e = zip.getEntry("classes.jar");
                        if (e != null) unzipJar(zip.getInputStream(e), outTestClasses);
                    }
                }
            }
        }
    }

    /**
     * Leaves the stream open, so the caller's ZipFile owns closing it.
     */
    static void unzipJar(InputStream in, Path out) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            // Since && binds tighter than ||, an entry is skipped when it is a directory or sits
            // under META-INF/, unless it is under META-INF/services/ or ends in .kotlin_module.
            if (e.isDirectory() || e.getName().startsWith("META-INF/") && !e.getName().startsWith("META-INF/services/")
                    && !e.getName().endsWith(".kotlin_module")) continue;
            // Normalizing and then checking the prefix drops entries whose names climb out of the
            // target, e.g. "../x.class".
            Path t = out.resolve(e.getName()).normalize();
            if (!t.startsWith(out)) continue;
            Files.createDirectories(t.getParent());
            // Copying from the ZipInputStream reads only the current entry's bytes.
            Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse path order puts children before their parents, so each directory is empty by
            // the time it is deleted.
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }

    static Document parse(Path p) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Namespace awareness is what lets extractFrom test getNamespaceURI and getLocalName for
        // aapt:attr.
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(p.toFile());
    }

    static void write(Document d, Path p) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        t.transform(new DOMSource(d), new StreamResult(p.toFile()));
    }

    static List<Path> xmlFiles(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            // Sorted so files are rewritten, and macros collected, in a repeatable order.
            return s.filter(p -> p.toString().endsWith(".xml")).sorted().collect(Collectors.toList());
        }
    }

    static List<Path> xmlAndOther(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            // Returns every regular file, XML or not.
            return s.filter(Files::isRegularFile).collect(Collectors.toList());
        }
    }

    static void collectMacros(Path res, Map<String, String> macros) throws Exception {
        for (Path p : xmlFiles(res)) {
            if (!p.getParent().getFileName().toString().startsWith("values")) continue;
            String s = Files.readString(p);
            if (!s.contains("<macro")) continue;
            // Matches only macros whose sole attribute is name and whose body has no markup; a
            // name defined again later, in a later file or library, overwrites the earlier value.
            Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(s);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
    }

    static String expandMacros(String s, Map<String, String> macros) {
        // Up to five passes, so a macro whose value names another macro resolves, e.g. @macro/a to
        // @macro/b to its value; chains deeper than five stay partly unexpanded.
        for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
            Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
            StringBuilder b = new StringBuilder();
            while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            m.appendTail(b);
            s = b.toString();
        }
        return s;
    }

    /** The rewrites aapt v1 needs: ids, macros, fractions, android: attrs in styleables, @id before @+id, aapt:attr. */
    static void rewriteRes(Path res, Map<String, String> macros) throws Exception {
        for (Path p : xmlFiles(res)) {
            String folder = p.getParent().getFileName().toString();
            // Macros are expanded in every XML file, layouts included, before any parsing.
            String s = expandMacros(Files.readString(p), macros);
            if (folder.startsWith("values")) {
                DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
                f.setNamespaceAware(true);
                Document d = f.newDocumentBuilder().parse(new org.xml.sax.InputSource(new StringReader(s)));
                Element root = d.getDocumentElement();
                // Children are copied to a list first, because removing or replacing nodes while
                // walking live siblings would skip elements.
                for (Node n : children(root)) {
                    if (!(n instanceof Element)) continue;
                    Element e = (Element) n;
                    switch (e.getTagName()) {
                        case "macro", "overlayable", "staging-public-group", "staging-public-group-final", "public",
                                "public-group" -> root.removeChild(e);
                        // The element becomes an item with the same name, type and text, e.g. <id
                        // name="x"/> becomes <item type="id" name="x"/>.
                        case "id", "font" -> {
                            Element item = d.createElement("item");
                            item.setAttribute("type", e.getTagName());
                            item.setAttribute("name", e.getAttribute("name"));
                            item.setTextContent(e.getTextContent());
                            root.replaceChild(item, e);
                        }
                        case "dimen" -> {
                            // Only percentage values change, e.g. <dimen name="w">50%</dimen>
                            // becomes <item type="dimen" name="w">50%</item>.
                            if (e.getTextContent().trim().endsWith("%")) {
                                Element item = d.createElement("item");
                                item.setAttribute("type", "dimen");
                                item.setAttribute("name", e.getAttribute("name"));
                                item.setTextContent(e.getTextContent().trim());
                                root.replaceChild(item, e);
                            }
                        }
                        case "declare-styleable" -> {
                            // Within one styleable, the first attr of a given name is kept and
                            // later duplicates are removed; android: attrs lose format so they
                            // refer to the framework attr instead of redefining it.
                            Set<String> seen = new HashSet<>();
                            for (Node c : children(e)) {
                                if (!(c instanceof Element)) continue;
                                String an = ((Element) c).getAttribute("name");
                                if (!seen.add(an)) e.removeChild(c);
                                else if (an.startsWith("android:")) ((Element) c).removeAttribute("format");
                            }
                        }
                        default -> { }
                    }
                }
                // Every values file is serialized back over itself, even when nothing changed.
                write(d, p);
            } else {
                // A plain text replace turns every double-quoted "@id/ into "@+id/; single-quoted
                // values are left alone.
                s = s.replace("\"@id/", "\"@+id/");
                Files.writeString(p, s);
                // The file is written before extraction because extractInline parses it again from
                // disk.
                if (s.contains("aapt:attr")) extractInline(p, folder);
            }
        }
    }

    static List<Node> children(Node n) {
        List<Node> l = new ArrayList<>();
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) l.add(c);
        return l;
    }

    static final String AAPT_NS = "http://schemas.android.com/aapt";
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    static void extractInline(Path p, String folder) throws Exception {
        Document d = parse(p);
        String base = p.getFileName().toString().replaceAll("\\.xml$", "");
        // The type is the folder name minus qualifiers, e.g. "drawable-v24" gives "drawable".
        String type = folder.replaceAll("-.*", "");
        // Held in an array so recursive calls on the same file share and advance one counter.
        int[] counter = {0};
        extractFrom(d.getDocumentElement(), p, base, type, counter);
        write(d, p);
    }

    static void extractFrom(Element e, Path p, String base, String type, int[] counter) throws Exception {
        for (Node c : children(e)) {
            if (!(c instanceof Element)) continue;
            Element ce = (Element) c;
            if (AAPT_NS.equals(ce.getNamespaceURI()) && "attr".equals(ce.getLocalName())) {
                String attr = ce.getAttribute("name");
                Element inner = null;
                // If aapt:attr holds several elements, only the last is kept.
                for (Node x : children(ce)) if (x instanceof Element) inner = (Element) x;
                e.removeChild(ce);
                if (inner == null) continue;
                // The first inline resource in ic_foo.xml becomes aaptinline_ic_foo_0, the next
                // aaptinline_ic_foo_1.
                String name = "aaptinline_" + base + "_" + (counter[0]++);
                String innerType = type;
                // A vector always becomes a drawable; animator tags become animator unless the
                // file already lives in an anim folder.
                if (inner.getTagName().equals("vector")) innerType = "drawable";
                else if (inner.getTagName().matches("objectAnimator|set|animator|propertyValuesHolder")
                        && !type.equals("anim")) innerType = "animator";
                Document nd = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
                Element copy = (Element) nd.importNode(inner, true);
                copy.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:android", ANDROID_NS);
                copy.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:aapt", AAPT_NS);
                nd.appendChild(copy);
                // Nested inline resources use the new name as base with their own counter, e.g.
                // aaptinline_ic_foo_0_0.
                extractFrom(copy, p, name, innerType, new int[]{0});
                // Keeps the source folder's qualifiers after the leading letters, e.g.
                // "drawable-v24" with type animator gives "animator-v24".
                Path dir = p.getParent().getParent().resolve(innerType
                        + p.getParent().getFileName().toString().replaceFirst("^[a-z]+", ""));
                Files.createDirectories(dir);
                write(nd, dir.resolve(name + ".xml"));
                String[] parts = attr.split(":");
                // An android: attribute is set in the android namespace; any other prefix is
                // written as a plain attribute under its literal name.
                if (parts.length == 2 && parts[0].equals("android")) {
                    e.setAttributeNS(ANDROID_NS, "android:" + parts[1], "@" + innerType + "/" + name);
                } else {
                    e.setAttribute(attr, "@" + innerType + "/" + name);
                }
            } else {
                extractFrom(ce, p, base, type, counter);
            }
        }
    }

    // ---------------------------------------------------------------- framework-extra

    static void frameworkExtra(Path androidAll, Path frameworkApk, Path out) throws Exception {
        Path apk = out.resolve("android-extra.apk");
        // Returns early if the APK exists, so a rerun with changed inputs reuses the old file
        // until it is deleted.
        if (Files.exists(apk)) return;
        Map<String, Integer> typeIds = new HashMap<>();
        Set<String> have = new HashSet<>();
        // This aapt comes from PATH, not from the AAPT argument that link uses.
        Process pr = new ProcessBuilder("aapt", "dump", "resources", frameworkApk.toString()).redirectErrorStream(true).start();
        // Only package 0x01 entries match; the two hex digits after 0x01 are the type id, e.g.
        // "spec resource 0x01010000 android:attr/x:" gives type attr with id 0x01.
        Pattern spec = Pattern.compile("spec resource 0x01([0-9a-f]{2})[0-9a-f]{4} android:([a-z]+)/([^:]+):");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(pr.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = spec.matcher(line);
                if (m.find()) {
                    typeIds.put(m.group(2), Integer.parseInt(m.group(1), 16));
                    // Dots become underscores to match R field names, e.g. "Theme.Black" becomes
                    // "Theme_Black".
                    have.add(m.group(2) + "/" + m.group(3).replace('.', '_'));
                }
            }
        }
        // The exit status is not checked; output is read fully before waiting so the process
        // cannot block on a full pipe.
        pr.waitFor();
        StringBuilder values = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        int count = 0;
        // A null parent means only classes from android-all resolve; passing false to forName
        // loads the classes without initializing them.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
            for (String type : List.of("attr", "id", "string", "dimen", "color", "drawable", "integer", "bool", "style")) {
                Class<?> c;
                try {
                    c = Class.forName("android.R$" + type, false, cl);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                for (Field f : c.getFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) continue;
                    String name = f.getName();
                    int id = f.getInt(null);
                    // Skips resources framework-res already has and any id whose top byte is not
                    // the framework package 0x01.
                    if (have.contains(type + "/" + name) || ((id >> 24) & 0xff) != 1) continue;
                    Integer t = typeIds.get(type);
                    // A type missing from the dump is skipped entirely, as is an id whose type
                    // byte differs from framework-res's, e.g. an attr id must have 0x01 in its
                    // second byte.
                    if (t == null || ((id >> 16) & 0xff) != t) continue;
                    // Values are placeholders; only the names and the ids pinned below matter.
                    String def = switch (type) {
                        case "attr" -> "<attr name=\"" + name + "\"/>";
                        case "id" -> "<item type=\"id\" name=\"" + name + "\"/>";
                        case "string" -> "<string name=\"" + name + "\">" + name + "</string>";
                        case "dimen" -> "<dimen name=\"" + name + "\">0dp</dimen>";
                        case "color" -> "<color name=\"" + name + "\">#ff000000</color>";
                        case "drawable" -> "<drawable name=\"" + name + "\">#00000000</drawable>";
                        case "integer" -> "<integer name=\"" + name + "\">0</integer>";
                        case "bool" -> "<bool name=\"" + name + "\">false</bool>";
                        default -> "<style name=\"" + name + "\"/>";
                    };
                    // The public entry fixes each resource at its R id, e.g. 0x0101061a is written
                    // as id="0x101061a".
                    values.append(def).append("<public type=\"").append(type).append("\" name=\"").append(name)
                            .append("\" id=\"0x").append(Integer.toHexString(id)).append("\"/>\n");
                    count++;
                }
            }
        }
        values.append("</resources>\n");
        Path res = out.resolve("res/values");
        Files.createDirectories(res);
        Files.writeString(res.resolve("public.xml"), values);
        Files.writeString(out.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        // -x builds the APK with package id 0x01, so the pinned framework ids stay valid.
        run(List.of("aapt", "package", "-f", "-x", "-M", out.resolve("AndroidManifest.xml").toString(),
                "-S", out.resolve("res").toString(), "-F", apk.toString()));
        System.out.println("android-extra.apk: " + count + " resources");
    }

    static void run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // Output goes straight to the console; a nonzero exit throws with the whole command line.
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd));
    }

    // ---------------------------------------------------------------- link

    static void link(String[] a) throws Exception {
        String aapt = a[1];
        Path manifest = Paths.get(a[2]), appRes = Paths.get(a[3]), libsTxt = Paths.get(a[4]);
        Path rDir = Paths.get(a[7]), apk = Paths.get(a[8]), symbols = Paths.get(a[9]);
        Files.createDirectories(rDir);
        Files.createDirectories(apk.getParent());
        Files.createDirectories(symbols);
        // aapt v1 compiles one file at a time: an "@id/x" before its "@+id/x" fails, so the app's res is linked
        // from a copy where each id reference may declare the id.
        Path res = symbols.getParent().resolve("app-res");
        deleteTree(res);
        // Only non-values XML is rewritten; values files and non-XML files are copied byte for
        // byte, and the earlier deleteTree is why a plain copy without replace works.
        for (Path f : xmlAndOther(appRes)) {
            Path t = res.resolve(appRes.relativize(f).toString());
            Files.createDirectories(t.getParent());
            String folder = f.getParent().getFileName().toString();
            if (f.toString().endsWith(".xml") && !folder.startsWith("values")) {
                Files.writeString(t, Files.readString(f).replace("\"@id/", "\"@+id/"));
            } else {
                Files.copy(f, t);
            }
        }
        appRes = res;
        List<String[]> libs = Files.readAllLines(libsTxt).stream().map(l -> l.split(" ")).collect(Collectors.toList());
        // -m places R.java in package folders under -J, and --auto-add-overlay lets the later -S
        // directories add new resources rather than only override existing ones.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-I", a[5], "-I", a[6], "-J", rDir.toString(),
                "-F", apk.toString(), "-S", appRes.toString()));
        // The app's res comes first, then libraries in libraries.txt order, dependents before
        // dependencies; aapt favors the leftmost -S on a conflict.
        for (String[] l : libs) if (!l[1].equals("-")) cmd.addAll(List.of("-S", l[1]));
        cmd.addAll(List.of("--output-text-symbols", symbols.toString()));
        run(cmd);
        Map<String, String> values = new HashMap<>();
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            // Lines look like "int drawable icon 0x7f020000" or "int[] styleable Foo { 0x...,
            // 0x... }"; the limit of four keeps an array's braces whole, keyed by "type name".
            String[] p = line.split(" ", 4);
            if (p.length == 4) values.put(p[1] + " " + p[2], p[0] + " " + p[3]);
        }
        Path config = Paths.get(a[10]);
        Files.createDirectories(config.getParent());
        // Absolute paths, so the config works from any working directory.
        Files.writeString(config, "android_merged_manifest=" + manifest.toAbsolutePath() + "\nandroid_resource_apk="
                + apk.toAbsolutePath() + "\nandroid_custom_package=" + a[11] + "\n");
        Set<String> done = new HashSet<>();
        for (String[] l : libs) {
            String pkg = l[0];
            // A package listed twice gets its R class only once.
            if (!done.add(pkg)) continue;
            // A TreeMap so the nested classes come out sorted by resource type.
            Map<String, List<String>> byType = new TreeMap<>();
            // The library's own R.txt decides which symbols it gets, while the values come from
            // the merged output so they match the app's final ids; symbols missing from that
            // output are dropped.
            for (String line : Files.readAllLines(Paths.get(l[2]))) {
                String[] p = line.split(" ", 4);
                if (p.length < 3) continue;
                String v = values.get(p[1] + " " + p[2]);
                if (v == null) continue;
                String[] tv = v.split(" ", 2);
                // The fields are not final, so code compiled against them reads the ids at run
                // time instead of inlining constants.
                String decl = tv[0].equals("int[]") ? "public static int[] " + p[2] + " = " + tv[1] + ";"
                        : "public static int " + p[2] + " = " + tv[1] + ";";
                byType.computeIfAbsent(p[1], k -> new ArrayList<>()).add(decl);
            }
            StringBuilder b = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            for (Map.Entry<String, List<String>> e : byType.entrySet()) {
                b.append("  public static final class ").append(e.getKey()).append(" {\n");
                for (String d : e.getValue()) b.append("    ").append(d).append('\n');
                b.append("  }\n");
            }
            b.append("}\n");
            // Dots in the package become directories under the R output, e.g.
            // androidx/core/R.java.
            Path f = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
            if (pkg.equals(a[11])) continue; // the app's own R, written by aapt
            Files.createDirectories(f.getParent());
            Files.writeString(f, b);
        }
    }
}
