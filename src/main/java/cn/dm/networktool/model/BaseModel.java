/*
 * Has no fields; subclasses hold the request's values, and being Serializable lets them be passed
 * between components.
 */
package cn.dm.networktool.model;

import java.io.Serializable;

/**
 * 请求实体类的基类. Every c2s bean extends it; RequestController sends its fields, by Gson, as the
 * request body.
 */
public class BaseModel implements Serializable {
	private static final long serialVersionUID = 1L;
}
