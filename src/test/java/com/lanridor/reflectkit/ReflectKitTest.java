/*
 * Checks that a reflection helper lists fields and methods from a class up to a given top class,
 * superclass first. Names are built as Declaring.member, and names() drops synthetic members. A
 * filter argument removes the members it matches.
 */
package com.lanridor.reflectkit;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class ReflectKitTest {
    static class Base {
        int a1;
        int a2;
        void m() {}
    }

    static class Child extends Base {
        int b1;
        @Override
        void m() {}
        void n() {}
    }

    private static List<String> names(List<? extends java.lang.reflect.Member> members) {
        List<String> out = new ArrayList<>();
        for (java.lang.reflect.Member m : members) {
            // Synthetic members are skipped, so only members written in Base and Child are named.
            if (!m.isSynthetic()) out.add(m.getDeclaringClass().getSimpleName() + "." + m.getName());
        }
        return out;
    }

    @Test
    public void fieldsUpToTopClassSuperclassFirst() {
        // With Base as the top class, Base's fields come first in declared order, then Child's.
        // Without a top class, only Child's own field comes back.
        assertEquals(List.of("Base.a1", "Base.a2", "Child.b1"), names(ReflectKit.getFields(Child.class, Base.class)));
        assertEquals(List.of("Child.b1"), names(ReflectKit.getFields(Child.class)));
        // The predicate excludes: a2 matches it and is dropped, and the other fields keep their
        // order.
        assertEquals(List.of("Base.a1", "Child.b1"),
                names(ReflectKit.getFields(Child.class, Base.class, (Field f) -> f.getName().equals("a2"))));
    }

    @Test
    public void methodsListOverridesOncePerDeclaringClass() {
        // Methods whose names start with "lambda" are excluded, which leaves m in Base, and m and
        // n in Child.
        List<String> methods = names(ReflectKit.getMethods(Child.class, Base.class, (Method m) -> m.getName().startsWith("lambda")));
        assertEquals(3, methods.size());
        // Base's m is listed even though Child overrides it, so each declaring class contributes
        // its own entry, and the superclass comes first.
        assertEquals("Base.m", methods.get(0));
        // Sorted before comparing because the order of methods within one class is not fixed.
        assertEquals(List.of("Child.m", "Child.n"), methods.subList(1, 3).stream().sorted().toList());
    }
}
