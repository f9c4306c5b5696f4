/*
 * Adds to the Capacitor bridge activity: once the base setup runs, the bridge's WebView is opted
 * into autofill and its downloads are sent to an outside browser activity. HTTP, blob or data
 * download links and a missing browser each end in a long toast, not a download.
 */
package com.lordarix.fserp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the bridge or its WebView is absent, onCreate returns quietly and skips all setup
        // below.
        if (getBridge() == null) {
            return;
        }

        WebView webView = getBridge().getWebView();
        if (webView == null) {
            return;
        }

        // setImportantForAutofill exists only from API 26, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
        }

        // Downloads are handed to the system browser; only HTTPS URLs are forwarded.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            Uri downloadUri = Uri.parse(url);
            // A URL with no scheme gives null here, which equalsIgnoreCase treats as false, so it
            // gets the toast too.
            if (!"https".equalsIgnoreCase(downloadUri.getScheme())) {
                Toast.makeText(this, "Open FS ERP in your browser to download this file.", Toast.LENGTH_LONG).show();
                return;
            }

            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, downloadUri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivity(intent);
            } catch (ActivityNotFoundException exception) {
                Toast.makeText(this, "No browser is available to download this file.", Toast.LENGTH_LONG).show();
            }
        });
    }
}
