/*
 * Loads two classes named by properties, then prints the fields and then the methods that
 * ReflectKit returns for the first class up to the second. Each member is prefixed with its
 * declaring class's simple name. Class.forName throws ClassNotFoundException for a name that
 * cannot be loaded.
 */
package examples;

import com.lanridor.reflectkit.ReflectKit;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Example: ReflectKit lists the fields and methods of a class and its superclasses up to a top class. */
@RunWith(RobolectricTestRunner.class)
public class ReflectKitExample {
    @Test
    public void run() throws Exception {
        Class<?> clazz = Class.forName(System.getProperty("example.class", "stark.common.core.agreement.AgreementStyle1"));
        Class<?> top = Class.forName(System.getProperty("example.top", "stark.common.core.agreement.AAgreement"));
        System.out.println("ReflectKit on " + clazz.getName() + " up to " + top.getName());
        // The declaring class is printed so members from each superclass can be told apart from
        // the class's own.
        for (Field field : ReflectKit.getFields(clazz, top)) {
            System.out.println("field  " + field.getDeclaringClass().getSimpleName() + "." + field.getName());
        }
        for (Method method : ReflectKit.getMethods(clazz, top)) {
            System.out.println("method " + method.getDeclaringClass().getSimpleName() + "." + method.getName());
        }
    }
}
