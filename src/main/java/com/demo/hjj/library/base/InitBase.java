package com.demo.hjj.library.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an activity that lays out its own screen: with {@code @InitBase(true)} AbsBaseActivity
 * sets the activity's layout as the whole content view. Without it the layout is placed under the
 * library's title bar (lib_base_layout), whose title setTitleName writes.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface InitBase {
    boolean value();
}
