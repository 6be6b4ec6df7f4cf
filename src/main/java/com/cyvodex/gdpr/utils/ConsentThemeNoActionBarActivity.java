package com.cyvodex.gdpr.utils;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvodex.gdpr.R;

import org.jetbrains.annotations.Nullable;

/**
 * Applies the theme referenced by the consent no-action-bar theme attribute
 * before the activity is created.
 */
public class ConsentThemeNoActionBarActivity extends AppCompatActivity {

	public final void applyTheme() {
		TypedValue typedValue = new TypedValue();
		Resources.Theme theme = getTheme();
		// Passing true follows references down to the final style resource.
		theme.resolveAttribute(R.attr.consentThemeNoActionBar, typedValue, true);
		setTheme(typedValue.resourceId);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// The theme must be set before super.onCreate builds the window. Setting it later would
		// not restyle the window.
		applyTheme();
		super.onCreate(savedInstanceState);
	}
}
