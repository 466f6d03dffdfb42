/*
 * Marks methods whose proxied calls run only while the activity is neither finishing nor
 * destroyed; it is kept at runtime so reflection can read it.
 */
package pe.selriza.app.util.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ActivityLife {
}
