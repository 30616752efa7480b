package com.valnotia.helper;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsServiceConnection;
import android.support.customtabs.CustomTabsSession;

// Binds the Custom Tabs service of the browser and, once connected, warms it up for one url.
public class CustomTabServiceController extends CustomTabsServiceConnection {

    private Context context;
    private String url;
    private boolean bound = false;

    public CustomTabServiceController(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public void bindCustomTabService() {
        String packageName = CustomTabsClient.getPackageName(context, null);
        if (packageName != null)
            bound = CustomTabsClient.bindCustomTabsService(context, packageName, this);
    }

    public void unbindCustomTabService() {
        if (bound) {
            context.unbindService(this);
            bound = false;
        }
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        client.warmup(0L);
        CustomTabsSession session = client.newSession(null);
        if (session != null)
            session.mayLaunchUrl(Uri.parse(url), null, null);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The binding stays until unbindCustomTabService: the system connects it again when the
        // browser is back.
    }
}
