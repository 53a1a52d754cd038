// Build step in the place of ARouter's Gradle register plugin (arouter-register): on a device ARouter
// finds its generated route tables by scanning the APK's dex files, which a JVM has not. This writes
// into LogisticsCenter.loadRouterMap() one register("...") call for each route table class
// (com.alibaba.android.arouter.routes.ARouter$$Root$$*, $$Providers$$*, $$Interceptors$$*) in the
// classes directory, as the plugin does, so ARouter.init loads them.
// Run with the JDK's single-file launcher (after compile):
//   java -cp asm.jar:asm-tree.jar ARouterRegister.java <classes dir>
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.objectweb.asm.*;
import org.objectweb.asm.tree.*;

public class ARouterRegister {
    public static void main(String[] a) throws Exception {
        // a[0] is the classes directory; route tables are looked for under its routes package.
        File classes = new File(a[0]);
        File center = new File(classes, "com/alibaba/android/arouter/core/LogisticsCenter.class");
        // listFiles is null when that directory does not exist; then no tables are found, yet
        // LogisticsCenter is still rewritten.
        File[] routes = new File(classes, "com/alibaba/android/arouter/routes").listFiles();
        List<String> tables = new ArrayList<>();
        if (routes != null) for (File f : routes) {
            // The 6 strips ".class": ARouter$$Root$$app.class becomes
            // com.alibaba.android.arouter.routes.ARouter$$Root$$app.
            String n = f.getName();
            // Group tables stay out because Root tables name them; [^$]+ keeps out nested classes
            // such as ARouter$$Root$$app$1.
            if (n.matches("ARouter\\$\\$(Root|Providers|Interceptors)\\$\\$[^$]+\\.class"))
                tables.add("com.alibaba.android.arouter.routes." + n.substring(0, n.length() - 6));
        }
        ClassNode cn = new ClassNode();
        new ClassReader(Files.readAllBytes(center.toPath())).accept(cn, 0);
        for (MethodNode m : cn.methods) {
            if (!m.name.equals("loadRouterMap")) continue;
            // toArray takes a copy, so the inserted instructions are not visited again.
            for (AbstractInsnNode i : m.instructions.toArray()) {
                if (i.getOpcode() != Opcodes.RETURN) continue;
                // A fresh list per RETURN, since inserting moves the nodes out of calls; each
                // return path gets its own set.
                InsnList calls = new InsnList();
                for (String t : tables) {
                    calls.add(new LdcInsnNode(t));
                    calls.add(new MethodInsnNode(Opcodes.INVOKESTATIC, cn.name, "register", "(Ljava/lang/String;)V", false));
                }
                m.instructions.insertBefore(i, calls);
            }
            // Each LDC pushes one string that register pops, so one slot is enough; ClassWriter(0)
            // does not recompute it.
            m.maxStack = Math.max(m.maxStack, 1);
        }
        ClassWriter cw = new ClassWriter(0);
        cn.accept(cw);
        // A second run on the same file adds a second set of register calls.
        Files.write(center.toPath(), cw.toByteArray());
        System.out.println("ARouterRegister: " + tables.size() + " route tables registered in LogisticsCenter");
    }
}
