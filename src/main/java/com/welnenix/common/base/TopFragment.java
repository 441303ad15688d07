/*
 * Base fragment for the app; it adds nothing to Fragment's own onCreate.
 */
package com.welnenix.common.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class TopFragment extends Fragment{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
