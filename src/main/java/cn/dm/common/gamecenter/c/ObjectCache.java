/*
 * Saves any serializable object as Base64 text in SharedPrefs under a key the caller chooses, and
 * reads it back: put serializes, encodes and stores the string, and get decodes and deserializes
 * it. The single instance keeps the SharedPrefs of the first context passed in.
 */
package cn.dm.common.gamecenter.c;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.dm.common.gamecenter.util.Base64Codec;
import cn.dm.common.gamecenter.util.SharedPrefs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 数据实体套装store
 */
public final class ObjectCache {

    private static ObjectCache instance;

    private SharedPrefs store;

    private ObjectCache(Context ctx) {
        store = SharedPrefs.getInstance(ctx);
    }

    public static ObjectCache getInstance(Context ctx) {
        if (instance == null) {
            instance = new ObjectCache(ctx);
        }
        return instance;
    }

    /**
     * 从序列化 存入数据为bean 键值对
     */
    public final void put(Object obj, String key) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(bos);
            // writeObject throws NotSerializableException, an IOException, when obj or anything it
            // references is not Serializable; the exception is caught and setString is never
            // called.
            oos.writeObject(obj);
            byte[] arr = bos.toByteArray();
            String serStr = new String(Base64Codec.encode(arr));
            store.setString(key, serStr);
        } catch (IOException e) {

        }
        Log.i("ok", "存储成功");
    }
// 从存储中读取并反序列化对象
    public final Object get(String key) {
        Object desObj = null;
        String serStr = store.getString(key);
        // A missing or empty value returns null; any exception from the object stream, such as one
        // raised by a changed class, also returns null.
        if (!TextUtils.isEmpty(serStr)) {
            byte[] base64 = Base64Codec.decode(serStr);
            ByteArrayInputStream bis = new ByteArrayInputStream(base64);
            ObjectInputStream ois;
            try {
                ois = new ObjectInputStream(bis);
                desObj = ois.readObject();
            } catch (Exception e) {
            }
        }
        return desObj;

    }

}
