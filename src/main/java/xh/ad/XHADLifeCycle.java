/*
 * Only the first six hooks receive the Activity; the last four get just the arguments the platform
 * passes, so an implementation that needs the Activity there has to keep it from an earlier call.
 */
package xh.ad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * The Activity lifecycle calls that a game forwards to the adapter.
 */
public interface XHADLifeCycle {

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Configuration newConfig);

    /**
     * As the platform delivers them: permissions and grantResults line up by index.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
