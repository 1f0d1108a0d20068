package com.belranix.data.userhouse;

public class About {
	/**
	 * 0 means first load and 1 means loading has finished.
	 */
	public static int Size=0;//关于判断是否要升级 0是首次加载   1是已经加载完了
}
