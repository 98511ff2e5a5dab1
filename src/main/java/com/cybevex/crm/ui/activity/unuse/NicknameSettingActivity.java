/*
 * Shows the nickname settings layout when created; it binds no views and registers no listeners.
 */
package com.cybevex.crm.ui.activity.unuse;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cybevex.crm.R;

public class NicknameSettingActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname_setting);


    }
}
