/*
 * Holds fixed constants: an access ID, a server host name and a cache root folder.
 */
package com.melsatra.configuration;

public class Configuration {
	/**
	 * 接入ID
	 */
	public static final int ID = 1;
	/**
	 * 服务器域名
	 */
	public static final String DOMAIN = "www.vendor.example";
	/**
	 * 缓存文件根目录
	 */
	public static final String CACHENAME = "/vendor/";

}
