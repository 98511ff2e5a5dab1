package com.cybevex.crm.ui.activity.unuse;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The scan screen IntentIntegrator opens: zxing-android-embedded's capture screen, which returns
 * the scanned text the way IntentIntegrator.parseActivityResult reads it.
 */
public class ScanActivity extends CaptureActivity {
}
