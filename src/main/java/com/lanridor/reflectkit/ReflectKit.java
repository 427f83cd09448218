package com.lanridor.reflectkit;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class ReflectKit {
    /**
     * Return class obtained fields
     * @param clazz
     * @return obtained field list
     */
    public static ArrayList<Field> getFields(Class<?> clazz) {
        // Using clazz as its own top limits the result to fields declared by clazz alone.
        return getFields(clazz, clazz, null);
    }

    /**
     * Return class from invisible father class obtained fields
     * @param clazz
     * @return obtained field list
     */
    public static ArrayList<Field> getFields(Class<?> clazz, Class<?> topInvisibleFatherClass) {
        return getFields(clazz, topInvisibleFatherClass, null);
    }

    /**
     * Return obtained fields
     * @param clazz
     * @param exclusionDelegate
     * @return obtained field list
     */
    public static ArrayList<Field> getFields(Class<?> clazz, FieldsExclusionDelegate exclusionDelegate) {
        return getFields(clazz, clazz, exclusionDelegate);
    }

    /**
     * Return filtered fields from invisible father class obtained fields
     * @param clazz
     * @param topInvisibleFatherClass the recently father class which is invisible
     * @param exclusionDelegate
     * @return obtained field list
     */
    public static ArrayList<Field> getFields(Class<?> clazz, Class<?> topInvisibleFatherClass, FieldsExclusionDelegate exclusionDelegate) {
        ArrayList<Field> result = new ArrayList<>();

        Class<?> currentClass = clazz;
        // The walk includes topInvisibleFatherClass itself and stops at its superclass. It should
        // be clazz or one of its superclasses; otherwise the walk can reach a null class and
        // throw.
        while (currentClass != topInvisibleFatherClass.getSuperclass()) {
            Field[] fields = currentClass.getDeclaredFields();
            int insertIndex = 0;
            for (Field field : fields) {
                // Excluded fields do not advance the insert position. A null delegate keeps every
                // field.
                if (exclusionDelegate != null && exclusionDelegate.shouldExclude(field)) {
                    continue;
                }
                // Inserting at a per-class position puts this class's fields ahead of those
                // already collected from subclasses, while keeping their declared order. For
                // example, if B extends A, B declares b1 and A declares a1, a2, the list is [b1]
                // after B and [a1, a2, b1] after A.
                result.add(insertIndex++, field);
            }

            currentClass = currentClass.getSuperclass();
        }

        return result;
    }

    /**
     * Return class obtained methods
     * @param clazz
     * @return obtained method list
     */
    public static ArrayList<Method> getMethods(Class<?> clazz) {
        return getMethods(clazz, clazz, null);
    }

    /**
     * Return class from invisible father class obtained methods
     * @param clazz
     * @param topInvisibleFatherClass
     * @return obtained method list
     */
    public static ArrayList<Method> getMethods(Class<?> clazz, Class<?> topInvisibleFatherClass) {
        return getMethods(clazz, topInvisibleFatherClass, null);
    }

    /**
     * Return obtained methods
     * @param clazz
     * @param exclusionDelegate
     * @return obtained method list
     */
    public static ArrayList<Method> getMethods(Class<?> clazz, MethodsExclusionDelegate exclusionDelegate) {
        return getMethods(clazz, clazz, exclusionDelegate);
    }

    /**
     * Return filtered methods from invisible father class obtained methods
     * @param clazz
     * @param topInvisibleFatherClass
     * @param exclusionDelegate
     * @return obtained method list
     */
    public static ArrayList<Method> getMethods(Class<?> clazz, Class<?> topInvisibleFatherClass, MethodsExclusionDelegate exclusionDelegate) {
        ArrayList<Method> result = new ArrayList<>();

        Class<?> currentClass = clazz;
        // Same bounds and ordering as getFields. An overridden method appears once for each class
        // that declares it.
        while (currentClass != topInvisibleFatherClass.getSuperclass()) {
            Method[] methods = currentClass.getDeclaredMethods();
            int insertIndex = 0;
            for (Method method : methods) {
                if (exclusionDelegate != null && exclusionDelegate.shouldExclude(method)) {
                    continue;
                }
                result.add(insertIndex++, method);
            }

            currentClass = currentClass.getSuperclass();
        }

        return result;
    }

    /**
     * Returning true drops the field from the result.
     */
    public interface FieldsExclusionDelegate {
        boolean shouldExclude(Field field);
    }

    public interface MethodsExclusionDelegate {
        boolean shouldExclude(Method method);
    }
}
