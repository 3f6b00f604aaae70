/*
 * Plain data holder for a top-level class: its ID, its name and its list of sub-item strings.
 */
package com.valbeno.mobile.healthrecord;

import java.util.List;

public class HRMainArchiveClass {
	/**
	 * 大类的ID，用于唯一标示一个大类
	 */
	public String classID = null;
	/**
	 * 大类的名称
	 */
	public String className = null;
	/**
	 * 大类别下的子类表
	 */
	public List<String> classSubItems = null;
}
