// Stand-in for RongCloud IMLib's MessageTag annotation (io.rong, not served by any registry): not the
// real library. value() is the message's object name, e.g. "RC:AgreeReq".
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    String value();
}
