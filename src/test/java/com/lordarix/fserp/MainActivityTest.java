/*
 * Robolectric tests that check how MainActivity sets up its WebView and handles file downloads.
 * Each test builds the activity, reaches its WebView through the bridge, and then either inspects
 * it or fires the WebView's download listener directly. After a download, the test checks the
 * started-activity queue and the latest toast. Only the URL varies between download cases; all
 * other listener arguments are fixed.
 */
package com.lordarix.fserp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static WebView webViewOf(MainActivity activity) {
        return activity.getBridge().getWebView();
    }

    private static void download(MainActivity activity, String url) {
        // The shadow returns the listener that the activity registered on its WebView. Calling it
        // directly simulates a download with a fixed agent, disposition, PDF MIME type and length
        // of 10.
        DownloadListener listener = shadowOf(webViewOf(activity)).getDownloadListener();
        listener.onDownloadStart(url, "agent", "attachment", "application/pdf", 10);
    }

    private static void assertLongToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void launchIntentStartsMainActivityWithItsWebView() {
        Application app = RuntimeEnvironment.getApplication();
        // This resolves through the manifest's launcher entry, so the next line fails if
        // MainActivity is not the launch target.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.lordarix.fserp");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // A non-null parent shows the WebView was attached to the activity's layout.
        assertNotNull(webViewOf(activity).getParent());
    }

    @Test
    public void webViewIsOptedIntoAutofill() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.IMPORTANT_FOR_AUTOFILL_YES, webViewOf(activity).getImportantForAutofill());
    }

    @Test
    public void httpsDownloadOpensBrowser() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        download(activity, "https://erp.example.com/report.pdf");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals(Uri.parse("https://erp.example.com/report.pdf"), started.getData());
    }

    @Test
    public void otherDownloadsOnlyShowToast() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The three cases are plain http, a blob scheme and a bare relative name with no scheme.
        for (String url : new String[] {"http://erp.example.com/a.pdf", "blob:https://erp.example.com/1", "report.pdf"}) {
            // The reset ensures the toast checked belongs to this iteration.
            ShadowToast.reset();
            download(activity, url);
            assertLongToast("Open FS ERP in your browser to download this file.");
            // This pops the started-activity queue, so null means no intent was launched.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void missingBrowserShowsToast() {
        // With checks on, Robolectric throws ActivityNotFoundException for an intent no activity
        // resolves, so the https download takes the no-browser path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        download(activity, "https://erp.example.com/report.pdf");
        assertLongToast("No browser is available to download this file.");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
