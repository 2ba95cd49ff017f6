// Stand-in for the IM cloud SDK's handler-method annotation (the maker's IM SDK, not available):
// marks the method YYHandler calls for the UI message id.
package com.dalremex.login;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MessageHandler {
    int message();
}
