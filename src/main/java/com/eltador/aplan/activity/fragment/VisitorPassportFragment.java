package com.eltador.aplan.activity.fragment;

public class VisitorPassportFragment {
}
