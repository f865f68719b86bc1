// The start: does the Android host's part under Robolectric. It launches MainActivity as Android does (the
// manifest names MainApplication), prints what the React host started and registered, and saves a picture
// of the screen as target/start-screen.png.
package app.teltatec.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // The user lets the app use the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ReactRootView rootView = (ReactRootView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("Component started: " + rootView.getJSModuleName());
        ReactContext reactContext = ((ReactApplication) activity.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext();
        for (NativeModule module : reactContext.getNativeModules()) {
            System.out.println("Native module: " + module.getName());
        }
        for (Map.Entry<String, Object> viewManager : reactContext.getNativeModule(UIManagerModule.class).getConstants().entrySet()) {
            Map<?, ?> events = (Map<?, ?>) viewManager.getValue();
            System.out.println("View manager: " + viewManager.getKey() + ", events: " + (events == null ? "[]" : events.keySet()));
        }
        Dialog splash = ShadowDialog.getLatestDialog();
        System.out.println("Splash showing: " + (splash != null && splash.isShowing()));

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (splash != null && splash.isShowing()) {
            splash.getWindow().getDecorView().draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: target/start-screen.png");
    }
}
