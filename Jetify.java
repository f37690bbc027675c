// Run by aapt.sh (java Jetify.java DIR...): AARs built on the old support library (SmartRefreshLayout 2.x)
// name android.support classes; as the Android build's Jetifier does, every .class file under DIR that names
// one of MAP gets the AndroidX name instead (constant pool UTF8 entries rewritten, the rest of the file kept).
// AndroidX itself keeps a few android.support names (core's INotificationSideChannel, ...): those stay.
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Jetify {
    /** Support library name (prefix) -> AndroidX name, the longer ones first. */
    static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    public static void main(String[] dirs) throws IOException {
        int count = 0;
        for (String dir : dirs) {
            List<Path> files;
            try (Stream<Path> walk = Files.walk(Paths.get(dir))) {
                files = walk.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
            }
            for (Path file : files) {
                byte[] bytes = Files.readAllBytes(file);
                String text = new String(bytes, StandardCharsets.ISO_8859_1);
                boolean named = false;
                for (String[] names : MAP) named |= text.contains(names[0]);
                if (!named) continue;
                Files.write(file, rewrite(bytes, file));
                count++;
            }
        }
        System.out.println("Jetify: " + count + " class files moved to AndroidX names");
    }

    static byte[] rewrite(byte[] bytes, Path file) throws IOException {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(bytes));
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(bytes.length + 256);
        DataOutputStream out = new DataOutputStream(buffer);
        out.writeInt(in.readInt());     // magic
        out.writeInt(in.readInt());     // minor, major version
        int entries = in.readUnsignedShort();
        out.writeShort(entries);
        for (int i = 1; i < entries; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: // Utf8 (ASCII names, so ISO-8859-1 keeps the bytes)
                    byte[] utf = new byte[in.readUnsignedShort()];
                    in.readFully(utf);
                    String text = new String(utf, StandardCharsets.ISO_8859_1);
                    for (String[] names : MAP) text = text.replace(names[0], names[1]);
                    utf = text.getBytes(StandardCharsets.ISO_8859_1);
                    out.writeShort(utf.length);
                    out.write(utf);
                    break;
                case 5: case 6: // Long, Double: two entries
                    out.writeLong(in.readLong());
                    i++;
                    break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    out.writeInt(in.readInt());
                    break;
                case 15:
                    out.writeByte(in.readUnsignedByte());
                    out.writeShort(in.readUnsignedShort());
                    break;
                case 7: case 8: case 16: case 19: case 20:
                    out.writeShort(in.readUnsignedShort());
                    break;
                default:
                    throw new IOException(file + ": constant pool tag " + tag);
            }
        }
        in.transferTo(out);
        out.flush();
        return buffer.toByteArray();
    }
}
