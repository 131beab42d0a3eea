/*
 * Checks whether any annotation in an array is an instance of a given annotation type; an empty
 * array gives false.
 */
package com.model.network.utils;

import java.lang.annotation.Annotation;

public class NetWorkUtil {
    public static boolean isAnnotationPresent(Annotation[] annotations, Class<? extends Annotation> cls) {
        for (Annotation annotation : annotations) {
            if (cls.isInstance(annotation)) {
                return true;
            }
        }
        return false;
    }
}
