package net.obsavex.x27.util.web;

/**
 * 类型接口,对实现此接口的类不使用JSONConver进行加工仅调用toString.
 */
public interface JSONNotAware {
}
