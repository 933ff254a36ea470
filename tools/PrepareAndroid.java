import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step run by Maven before compiling: unpacks every AAR's classes into target/classes, copies
 * its resources (patched where Debian's aapt v1 cannot read them), runs aapt to make R and the
 * resource table, and writes the test config that Robolectric reads.
 * Usage: java tools/PrepareAndroid.java AAR_DIR TARGET_DIR
 */
public class PrepareAndroid {

    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path aars = Paths.get(args[0]), target = Paths.get(args[1]);
        Path classes = target.resolve("classes"), resRoot = target.resolve("aar-res");
        deleteTree(resRoot);
        Files.createDirectories(target.resolve("generated-sources/aapt"));
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-J", target.resolve("generated-sources/aapt").toString(), "-M", "src/main/AndroidManifest.xml",
                "-I", FRAMEWORK, "-S", "src/main/res"));
        List<String> packages = new ArrayList<>();
        File[] files = aars.toFile().listFiles((d, n) -> n.endsWith(".aar"));
        Arrays.sort(files);
        for (File aar : files) {
            Path res = resRoot.resolve(aar.getName()).resolve("res");
            String manifestPackage = null;
            boolean hasR = false;
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry entry : Collections.list(zip.entries())) {
                    String name = entry.getName();
                    if (entry.isDirectory()) {
                        continue;
                    }
                    if (name.equals("classes.jar") || name.matches("libs/[^/]+\\.jar")) {
                        unjar(zip.getInputStream(entry), classes);
                    } else if (name.equals("AndroidManifest.xml")) {
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(zip.getInputStream(entry)));
                        manifestPackage = m.find() ? m.group(1) : null;
                    } else if (name.equals("R.txt")) {
                        hasR = !read(zip.getInputStream(entry)).isBlank();
                    } else if (name.startsWith("res/") && !tooNew(name)) {
                        Path out = res.resolve(name.substring(4));
                        Files.createDirectories(out.getParent());
                        if (name.endsWith(".xml")) {
                            Files.writeString(out, patch(name, read(zip.getInputStream(entry))));
                        } else {
                            Files.copy(zip.getInputStream(entry), out, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
            if (Files.isDirectory(res)) {
                command.addAll(List.of("-S", res.toString()));
            }
            // androidx.cardview's R is committed, with the ids that res/values/public.xml fixes.
            if (hasR && manifestPackage != null && !manifestPackage.equals("androidx.cardview")) {
                packages.add(manifestPackage);
            }
        }
        command.addAll(List.of("--extra-packages", String.join(":", packages),
                "-F", target.resolve("resources.ap_").toString()));
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + aapt.exitValue());
        }
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + Paths.get("src/main/AndroidManifest.xml").toAbsolutePath()
                + "\nandroid_resource_apk=" + target.resolve("resources.ap_").toAbsolutePath()
                + "\nandroid_custom_package=com.brivira.hastekhelte\n");
    }

    /** Folders for API 30 and later use values that aapt's API-29 framework lacks. */
    static boolean tooNew(String name) {
        Matcher m = Pattern.compile("^res/[^/]*-v(\\d+)/").matcher(name);
        return m.find() && Integer.parseInt(m.group(1)) >= 30;
    }

    /** Rewrites the forms that aapt2 accepts and aapt v1 rejects. */
    static String patch(String name, String xml) {
        if (name.startsWith("res/layout")) {
            xml = xml.replace("\"@id/", "\"@+id/");
        }
        xml = xml.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
        xml = xml.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
        xml = xml.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
        return xml.replaceAll("<id name=", "<item type=\"id\" name=");
    }

    static void unjar(InputStream in, Path dir) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry entry; (entry = jar.getNextEntry()) != null; ) {
            if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                continue;
            }
            Path out = dir.resolve(entry.getName());
            Files.createDirectories(out.getParent());
            Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), "UTF-8");
    }

    static void deleteTree(Path dir) throws IOException {
        if (Files.exists(dir)) {
            try (java.util.stream.Stream<Path> walk = Files.walk(dir)) {
                walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
    }
}
