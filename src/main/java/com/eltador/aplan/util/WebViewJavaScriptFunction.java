package com.eltador.aplan.util;

/**
 * WebView组件的JavaScript交互接口
 *
 */
public interface WebViewJavaScriptFunction {
	/**
	 * js调用android方法，带参数
	 *
	 * @param s
	 */
	void    onJsFunctionCalled(String s);
}
