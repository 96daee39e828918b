/*
 * Marker type with no fields of its own; being Serializable lets subclasses travel in a Bundle.
 */
package cn.dm.networktool.data;

import java.io.Serializable;

/**
 * 服务器返回数据的基类. Every s2c bean extends it, so JsonBundleParser can hand one bean or a list
 * of them back in a Bundle; Gson fills the bean's fields directly.
 */
public class BaseItem implements Serializable {
	private static final long serialVersionUID = 1L;
}
