// Stand-in for cn.magicwindow.mlink.annotation.MLinkDefaultRouter (MagicWindow mLink SDK): marks the
// screen that takes links no key matches.
package cn.magicwindow.mlink.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MLinkDefaultRouter {
}
