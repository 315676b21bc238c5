/*
 * Picks the starting screen: reads the "Frist" Boolean preference through PreferenceUtil,
 * defaulting to false, and opens RegisterComputerActivity while it is false, otherwise
 * LoginActivity. It then finishes itself so it leaves the back stack.
 */
package com.telnono.smartpos.hsjapos.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telnono.smartpos.hsjapos.util.PreferenceUtil;

public class FristActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Boolean hasFrist = (Boolean) PreferenceUtil.get(getApplication(), "Frist", false);
        if (!hasFrist){
            startActivity(new Intent(this, RegisterComputerActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }
}
