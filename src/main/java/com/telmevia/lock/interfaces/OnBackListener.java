package com.telmevia.lock.interfaces;

/**
 * 返回按钮按下接口
 *
 */
public interface OnBackListener {
	/** 拦截返回按钮，由自己处理 */
	boolean isInterceptBack();
}
