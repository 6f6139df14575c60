package com.eltador.aplan.view.pulltorefresh.library;

/**
 * The text of the pull header.
 */
public interface ILoadingLayout {

	void setLastUpdatedLabel(CharSequence label);
}
