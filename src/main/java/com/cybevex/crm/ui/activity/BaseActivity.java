package com.cybevex.crm.ui.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Common superclass of some screens; it adds nothing to AppCompatActivity.
 */
public class BaseActivity extends AppCompatActivity {
}
