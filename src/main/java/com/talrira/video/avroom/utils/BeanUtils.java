/*
 * Deep-copies an object graph by writing it with Java serialization into a byte array and reading
 * it back. Any failure, such as a non-serializable member, is printed and the method returns null.
 */
package com.talrira.video.avroom.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class BeanUtils {
    /**
     * 深度copy
     */
    public static Object copyProperties(Object object) {
        try {
            //序列化
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            // The bytes are taken only after writeObject, so the read sees the whole written
            // graph; a null input writes null and copies back as null.
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            //反序列化
            Object copy = new ObjectInputStream(bis).readObject();
            return copy;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
