/*
 * Declares an empty support-library fragment with no views or behavior of its own.
 */
package com.eltador.aplan.activity.fragment;

public class VisitorPassportFragment extends android.support.v4.app.Fragment {
}
