/*
 * Stand-in for the 360 game SDK: the activity that its sign-in and pay intents name.
 */
package com.qihoopay.insdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
