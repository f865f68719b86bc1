/*
 * Launches the app once and checks what the start leaves in place. The root view runs the
 * "TeltaTec" component, the three named native modules are registered, and the UIManager constants
 * list exactly four view managers in that order. The splash dialog is showing, and the React
 * context's current activity is the launched one.
 */
package app.teltatec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.facebook.react.ReactRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsTheComponentWithEveryPackageBehindTheSplash() {
        Host host = Host.launch();

        ReactRootView rootView = (ReactRootView) ((ViewGroup) host.activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("TeltaTec", rootView.getJSModuleName());
        for (String module : new String[] {"AGCameraModule", "CircleListModule", "SplashScreen"}) {
            assertNotNull(module, host.context.getNativeModule(module));
        }
        assertEquals("[AGCamera, JalsaLiaView, SpringScrollView, BVLinearGradient]",
                host.uiManager.getConstants().keySet().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(host.activity, host.context.getCurrentActivity());
    }
}
