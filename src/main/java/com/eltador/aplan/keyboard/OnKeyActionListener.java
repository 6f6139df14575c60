package com.eltador.aplan.keyboard;

/**
 * The key action lisener for key board
 * 
 */
public interface OnKeyActionListener {
	public void onProcess(String pwd);

	public void onFinish(String pwd);
}
