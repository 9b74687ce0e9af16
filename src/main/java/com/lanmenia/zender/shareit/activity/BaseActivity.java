/*
 * Provides a base activity with shared helpers: a connecting dialog that is created lazily and
 * then reused, short toasts, and shortcuts that start an activity or a service from its class
 * through an explicit intent.
 */
package com.lanmenia.zender.shareit.activity;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmenia.zender.shareit.common.ConnectingDialog;

public class BaseActivity extends AppCompatActivity {

    /**
     * Created on the first showLoadingDialog call and kept for the activity's life, so calling
     * dismissLoadingDialog before any show does nothing.
     */
    private ConnectingDialog connectingDialog;


    public void dismissLoadingDialog() {
        if(connectingDialog != null) {
            connectingDialog.dismiss();
        }
    }



    public void showLoadingDialog(String message) {
        if(connectingDialog == null) {
            connectingDialog = new ConnectingDialog(this);
        }
        connectingDialog.show(message,true,false);
    }

    public void showToast(String message) {
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
    }

    public <T extends Activity> void startActivity(Class<T> clazz) {
        Intent intent = new Intent(this,clazz);
        startActivity(intent);
    }

    public <T extends Service> void startService(Class<T> clazz) {
        Intent intent = new Intent(this,clazz);
        startService(intent);
    }
}
