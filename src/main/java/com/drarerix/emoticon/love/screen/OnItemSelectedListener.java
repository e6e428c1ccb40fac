package com.drarerix.emoticon.love.screen;

/**
 * 接口类
 */
public interface OnItemSelectedListener {
	/**
	 * 所选项目后调用的接口方法 
	 * @param index 选择项目的索引 
	 */
	void onItemSelected(int index);
}
