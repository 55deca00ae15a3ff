// Stand-in for the SearchableSpinner library's com.toptoche.searchablespinnerlibrary.SearchableSpinner:
// a plain Spinner that keeps its dialog title and button text.
package com.toptoche.searchablespinnerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class SearchableSpinner extends Spinner {
    String title, positiveButton;

    public SearchableSpinner(Context context) { super(context); }

    public SearchableSpinner(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setTitle(String title) { this.title = title; }

    public void setPositiveButton(String text) { positiveButton = text; }
}
