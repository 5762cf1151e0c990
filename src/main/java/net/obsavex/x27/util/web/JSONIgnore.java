package net.obsavex.x27.util.web;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 加入本属性，不用处理属性值,JSON中不输出
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface JSONIgnore {}
