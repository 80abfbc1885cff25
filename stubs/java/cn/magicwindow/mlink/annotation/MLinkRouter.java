// Stand-in for cn.magicwindow.mlink.annotation.MLinkRouter (MagicWindow mLink SDK): marks a screen as
// the target of the mLink keys given.
package cn.magicwindow.mlink.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MLinkRouter {
    String[] keys();
}
