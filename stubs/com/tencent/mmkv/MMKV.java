// Stand-in for MMKV (com.tencent.mmkv), whose real library is native-only; written from its callers
// here. Each id is a properties file under <files dir>/mmkv/<id>, re-read on every access, so values
// survive a restart and are shared by the app's processes as far as a file allows.
package com.tencent.mmkv;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Base64;
import java.util.Properties;

/**
 * Values are stored as text with a type prefix: "s:" String, "i:" int, "b:" boolean, "p:" Parcelable
 * (Parcel bytes in Base64). A key read as another type than it was written gives the default.
 */
public class MMKV {

    public static final int MULTI_PROCESS_MODE = 2;

    private static File rootDir;

    private final File file;

    private MMKV(File file) {
        this.file = file;
    }

    /**
     * Returns the folder that holds the stores.
     */
    public static String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv");
        rootDir.mkdirs();
        return rootDir.getAbsolutePath();
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default", MULTI_PROCESS_MODE);
    }

    /**
     * Every mode keeps its values in the same file, re-read on each access.
     */
    public static MMKV mmkvWithID(String id, int mode) {
        if (rootDir == null) {
            throw new IllegalStateException("MMKV.initialize(context) must be called first");
        }
        return new MMKV(new File(rootDir, id));
    }

    public boolean encode(String key, String value) {
        return put(key, value == null ? null : "s:" + value);
    }

    public boolean encode(String key, int value) {
        return put(key, "i:" + value);
    }

    /**
     * Writer of the flags decodeBool reads.
     */
    public boolean encode(String key, boolean value) {
        return put(key, "b:" + value);
    }

    public boolean encode(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return put(key, "p:" + Base64.getEncoder().encodeToString(parcel.marshall()));
        } finally {
            parcel.recycle();
        }
    }

    public String decodeString(String key) {
        return get(key, "s:");
    }

    public int decodeInt(String key) {
        return decodeInt(key, 0);
    }

    public int decodeInt(String key, int defaultValue) {
        String v = get(key, "i:");
        return v == null ? defaultValue : Integer.parseInt(v);
    }

    public boolean decodeBool(String key) {
        return Boolean.parseBoolean(get(key, "b:"));
    }

    /**
     * Rebuilds the value through the class's CREATOR; null when the key is absent.
     */
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        String v = get(key, "p:");
        if (v == null) {
            return null;
        }
        byte[] bytes = Base64.getDecoder().decode(v);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(tClass.getName() + " has no public CREATOR", e);
        } finally {
            parcel.recycle();
        }
    }

    private String get(String key, String typePrefix) {
        synchronized (MMKV.class) {
            String v = load().getProperty(key);
            return v != null && v.startsWith(typePrefix) ? v.substring(typePrefix.length()) : null;
        }
    }

    private boolean put(String key, String typedValue) {
        synchronized (MMKV.class) {
            Properties props = load();
            if (typedValue == null) {
                props.remove(key);
            } else {
                props.setProperty(key, typedValue);
            }
            // Written to a side file and renamed, so a reader never sees half a file.
            File tmp = new File(file.getPath() + ".tmp");
            try (OutputStream out = new FileOutputStream(tmp)) {
                props.store(out, null);
            } catch (IOException e) {
                return false;
            }
            return tmp.renameTo(file);
        }
    }

    private Properties load() {
        Properties props = new Properties();
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                props.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
        }
        return props;
    }
}
