/*
 * Adds no members; an AppCompatActivity that carries a ViewModel type parameter VM for its
 * subclasses.
 */
package com.cyvodex.waterdrinking.ui.common;

import androidx.appcompat.app.AppCompatActivity;

import androidx.lifecycle.ViewModel;

public abstract class BaseViewModelActivity<VM extends ViewModel> extends AppCompatActivity {

}
