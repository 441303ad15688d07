/*
 * Declares an activity that adds nothing to AppCompatActivity.
 */
package com.syrodex.acupoint;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity2 extends AppCompatActivity  {

}
