// Build step in the place of the Android Gradle plugin's Jetifier: ARouter 1.5.2's classes (unpacked
// from its AAR into the classes directory) still name the old Android support library; this rewrites
// those references to their AndroidX classes, in place.
// Run with the JDK's single-file launcher (after the AARs are unpacked):
//   java -cp asm.jar:asm-tree.jar:asm-commons.jar Jetify.java <classes dir> <package dir> ...
import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

public class Jetify {
    /**
     * Internal names with slashes; only these six types are renamed, and any other
     * android/support/ reference stays as it is.
     */
    static final Map<String, String> MAP = Map.of(
            "android/support/annotation/NonNull", "androidx/annotation/NonNull",
            "android/support/annotation/Nullable", "androidx/annotation/Nullable",
            "android/support/annotation/RequiresApi", "androidx/annotation/RequiresApi",
            "android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat",
            "android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat",
            "android/support/v4/app/Fragment", "androidx/fragment/app/Fragment");

    public static void main(String[] a) throws Exception {
        Remapper rm = new SimpleRemapper(MAP);
        int n = 0;
        // a[1..] are directories under a[0]; only those subtrees are walked.
        for (int i = 1; i < a.length; i++) n += walk(new File(a[0], a[i]), rm);
        System.out.println("Jetify: " + n + " classes moved to AndroidX names");
    }

    static int walk(File f, Remapper rm) throws Exception {
        if (f.isDirectory()) {
            int n = 0;
            for (File c : f.listFiles()) n += walk(c, rm);
            return n;
        }
        if (!f.getName().endsWith(".class")) return 0;
        byte[] in = Files.readAllBytes(f.toPath());
        // ISO-8859-1 maps each byte to one char, so the ASCII name is found in the constant pool;
        // classes without it are neither written nor counted.
        if (!new String(in, "ISO-8859-1").contains("android/support/")) return 0;
        // Only type names change, so the stack sizes and frames read in stay valid.
        ClassWriter cw = new ClassWriter(0);
        new ClassReader(in).accept(new ClassRemapper(cw, rm), 0);
        Files.write(f.toPath(), cw.toByteArray());
        return 1;
    }
}
