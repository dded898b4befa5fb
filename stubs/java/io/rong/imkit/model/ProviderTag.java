// Stand-in for RongCloud IMKit's ProviderTag annotation (io.rong, not served by any registry): not the
// real library. Names the message content a MessageProvider shows, with its display flags.
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import io.rong.imlib.model.MessageContent;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    Class<? extends MessageContent> messageContent();

    boolean showProgress() default true;

    boolean centerInHorizontal() default false;

    boolean showPortrait() default true;
}
