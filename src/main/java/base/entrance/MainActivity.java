/*
 * App entry activity that leaves all startup to BaseActivity.onCreate.
 */
package base.entrance;

import android.os.Bundle;

import base.platform.BaseActivity;

public class MainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
