/*
 * Abstract React Native host that always reports developer support as off. It builds its package
 * list from the autolinked PackageList and then appends the spring scroll view and linear gradient
 * packages, so those two load even without autolinking. Subclasses supply the rest of the host
 * setup.
 */
package app.teltatec.android;

import android.app.Application;

import com.BV.LinearGradient.LinearGradientPackage;
import com.bolan9999.SpringScrollViewPackage;
import com.facebook.react.PackageList;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import java.util.List;

public abstract class TeltaTecHost extends ReactNativeHost {
    protected TeltaTecHost(Application application) {
        super(application);
    }

    @Override
    public boolean getUseDeveloperSupport() {
        return false;
    }

    @Override
    protected List<ReactPackage> getPackages() {
        PackageList packageList = new PackageList(this);
        List<ReactPackage> packages = packageList.getPackages();
        packages.add(new SpringScrollViewPackage());
        packages.add(new LinearGradientPackage());
        return packages;
    }

}
