/*
 * Shows fourteen rows: thirteen open a piano screen once one in-app purchase is recorded, and one
 * goes back. Each tap reads the "b0" flag from the "piano" preferences. While it is true, which is
 * the default, the tap starts the purchase flow for ITEM_SKU; otherwise it opens the matching
 * piano activity and shows a spinner that onStop dismisses. A successful purchase goes through
 * onActivityResult to the helper, then the purchase listener, an inventory query and a consume
 * call, and the consume listener stores b0 as false. The IabHelper built in onCreate serves every
 * one of these steps, so onCreate must run before any click or result.
 */
package com.ralrenix;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralrenix.util.IabHelper;
import com.ralrenix.util.IabResult;
import com.ralrenix.util.Inventory;
import com.ralrenix.util.Purchase;

/**
 * Acts as the single click listener for every row and lock icon, so onClick tells them apart only
 * by view id.
 */
public class PianoCategoryActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the activity itself, so the Intents and the dialog in this class are built on an
     * Activity context rather than the application context.
     */
    private Context mContext;
    /**
     * Row containers ll0 to ll13, one per list entry; each is paired with the lock icon of the
     * same index.
     */
    LinearLayout itemLayout0, itemLayout1, itemLayout2, itemLayout3, itemLayout4, itemLayout5, itemLayout6, itemLayout7,
    itemLayout8, itemLayout9, itemLayout10, itemLayout11, itemLayout12, itemLayout13;
    /**
     * Set to the tapped row's index in onClick (0 to 5 and 7 to 13) before the lock check.
     */
    int pos;
    /**
     * Created once in onCreate and reused for every launch, so showing it again only changes the
     * message and style of the same dialog.
     */
    ProgressDialog prgDialog;
    /**
     * Boxed copy of the "b0" flag, refreshed from preferences on each click rather than cached, so
     * a purchase stored by the consume listener takes effect on the very next tap.
     */
    Boolean locked;
    //purchase info
    SharedPreferences prefs;
    /**
     * Billing helper that owns the purchase, inventory and consume calls; every listener below
     * reaches it through this field.
     */
    IabHelper mHelper;
    /**
     * The one product id used for all thirteen locked rows, both when launching the purchase and
     * when looking it up in the inventory to consume it.
     */
    static final String ITEM_SKU = "open.piano";
    /**
     * Lock icons purchase0 to purchase13, shown over each row while the content is unpaid; tapping
     * an icon does the same as tapping its row.
     */
    ImageView purchase0, purchase1, purchase2, purchase3, purchase4, purchase5, purchase6, purchase7,
            purchase8, purchase9, purchase10, purchase11, purchase12, purchase13;;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would return null
        // and the setOnClickListener calls would throw.
        setContentView(R.layout.piano_categoty_list);
        mContext = this;
        // All lock state lives in this private "piano" file under the key "b0"; a missing key
        // reads as true, meaning locked.
        prefs = getSharedPreferences("piano", Context.MODE_PRIVATE);
        itemLayout0 = findViewById(R.id.ll0);
        itemLayout1 = findViewById(R.id.ll1);
        itemLayout2 = findViewById(R.id.ll2);
        itemLayout3 = findViewById(R.id.ll3);
        itemLayout4 = findViewById(R.id.ll4);
        itemLayout5 = findViewById(R.id.ll5);
        itemLayout6 = findViewById(R.id.ll6);
        itemLayout7 = findViewById(R.id.ll7);
        itemLayout8 = findViewById(R.id.ll8);
        itemLayout9 = findViewById(R.id.ll9);
        itemLayout10 = findViewById(R.id.ll10);
        itemLayout11 = findViewById(R.id.ll11);
        itemLayout12 = findViewById(R.id.ll12);
        itemLayout13 = findViewById(R.id.ll13);

        purchase0 = findViewById(R.id.purchase0);
        purchase1 = findViewById(R.id.purchase1);
        purchase2 = findViewById(R.id.purchase2);
        purchase3 = findViewById(R.id.purchase3);
        purchase4 = findViewById(R.id.purchase4);
        purchase5 = findViewById(R.id.purchase5);
        purchase6 = findViewById(R.id.purchase6);
        // Row 6 is the back entry, not paid content, so its lock icon starts hidden whatever the
        // purchase state.
        purchase6.setVisibility(View.INVISIBLE);
        purchase7 = findViewById(R.id.purchase7);
        purchase8 = findViewById(R.id.purchase8);
        purchase9 = findViewById(R.id.purchase9);
        purchase10 = findViewById(R.id.purchase10);
        purchase11 = findViewById(R.id.purchase11);
        purchase12 = findViewById(R.id.purchase12);
        purchase13 = findViewById(R.id.purchase13);

        // Uses the MyDialog style; nothing is shown until a row opens a piano screen.
        prgDialog = new ProgressDialog(mContext, R.style.MyDialog);
        //in-app code start
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        try {
            // The helper gets this activity and the encoded public key; setup is asynchronous, so
            // the helper may not be ready when the user first taps a row.
            mHelper = new IabHelper(this, base64EncodedPublicKey);
            // A failed setup result leaves nothing changed here; a failure surfaces only later,
            // when a purchase call reaches the helper.
            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                @Override
                public void onIabSetupFinished(IabResult result) {
                    if (!result.isSuccess()) {
                    }
                }
            });
        } catch (Exception e) {
            // An exception while building or starting the helper is only printed, and the rows are
            // still wired up below.
            e.printStackTrace();
        }

        //in-app end

        itemLayout0.setOnClickListener(this);
        // Every row and icon shares this activity as listener; onClick does the routing.
        itemLayout1.setOnClickListener(this);
        itemLayout2.setOnClickListener(this);
        itemLayout3.setOnClickListener(this);
        itemLayout4.setOnClickListener(this);
        itemLayout5.setOnClickListener(this);
        itemLayout6.setOnClickListener(this);
        itemLayout7.setOnClickListener(this);
        itemLayout8.setOnClickListener(this);
        itemLayout9.setOnClickListener(this);
        itemLayout10.setOnClickListener(this);
        itemLayout11.setOnClickListener(this);
        itemLayout12.setOnClickListener(this);
        itemLayout13.setOnClickListener(this);

        // Icons get the same listener, so a tap on a lock behaves like a tap on its row.
        purchase0.setOnClickListener(this);
        purchase1.setOnClickListener(this);
        purchase2.setOnClickListener(this);
        purchase3.setOnClickListener(this);
        purchase4.setOnClickListener(this);
        purchase5.setOnClickListener(this);
        purchase6.setOnClickListener(this);
        purchase7.setOnClickListener(this);
        purchase8.setOnClickListener(this);
        purchase9.setOnClickListener(this);
        purchase10.setOnClickListener(this);
        purchase11.setOnClickListener(this);
        purchase12.setOnClickListener(this);
        purchase13.setOnClickListener(this);
        // When b0 has been stored as false, the content is bought and all fourteen lock icons are
        // hidden; a fresh install has no key, reads true, and keeps them visible.
        if (prefs.getBoolean("b0", true)!=true){
            purchase0.setVisibility(View.INVISIBLE);
            purchase1.setVisibility(View.INVISIBLE);
            purchase2.setVisibility(View.INVISIBLE);
            purchase3.setVisibility(View.INVISIBLE);
            purchase4.setVisibility(View.INVISIBLE);
            purchase5.setVisibility(View.INVISIBLE);
            purchase6.setVisibility(View.INVISIBLE);
            purchase7.setVisibility(View.INVISIBLE);
            purchase8.setVisibility(View.INVISIBLE);
            purchase9.setVisibility(View.INVISIBLE);
            purchase10.setVisibility(View.INVISIBLE);
            purchase11.setVisibility(View.INVISIBLE);
            purchase12.setVisibility(View.INVISIBLE);
            purchase13.setVisibility(View.INVISIBLE);

        }
    }

    /////in-app code start
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        // Called by the helper once handleActivityResult has processed the purchase screen's reply
        // for request 10001.
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            // A failed or cancelled purchase does nothing, so the rows stay locked and the next
            // tap starts the flow again.
            if (result.isFailure()) {
            } else {
                // On success the item is consumed at once, and the unlock is recorded only when
                // the consume finishes.
                consumeItem();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The purchase screen replies through this callback, and the helper must see that reply or
        // the purchase listener never fires; results it does not claim go to the default handling.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Starts the second step after a purchase: query what the account owns, then consume the item
     * in mReceivedInventoryListener.
     */
    public void consumeItem() {
        // Short toast announcing the consume step, shown before the asynchronous query starts.
        Toast.makeText(getApplicationContext(), "consumeItem", Toast.LENGTH_SHORT).show();
        // Asynchronous; the result arrives in mReceivedInventoryListener and not as a return
        // value.
        mHelper.queryInventoryAsync(mReceivedInventoryListener);
    }

    IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener
            = new IabHelper.QueryInventoryFinishedListener() {
        // Receives the account's owned items; a failed query ends the chain, so b0 stays true and
        // the lock stays on.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            if (result.isFailure()) {
            } else {
                // Looks up the owned purchase for ITEM_SKU and hands it to consumeAsync, whose
                // result arrives in mConsumeFinishedListener.
                mHelper.consumeAsync(inventory.getPurchase(ITEM_SKU), mConsumeFinishedListener);
            }
        }
    };

    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener =  new IabHelper.OnConsumeFinishedListener() {
        // Last step of the purchase chain and the only place in this class that writes the unlock
        // flag.
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            // Only a successful consume unlocks; any other result leaves b0 at its default true.
            if (result.isSuccess()) {

                SharedPreferences.Editor editor0 = prefs.edit();
                // Writing false flips every row from purchase flow to direct launch, because all
                // thirteen cases in onClick read this same key.
                editor0.putBoolean("b0", false);
                // commit writes synchronously, so the flag is on disk before the toast and before
                // any later tap reads it.
                editor0.commit();
                // Only the first icon is hidden now; the other icons stay visible until onCreate
                // runs again and sees b0 as false, though tapping them already opens the screens.
                purchase0.setVisibility(View.INVISIBLE);
                Toast.makeText(getApplicationContext(), "result success", Toast.LENGTH_SHORT).show();
            } else {
            }
        }
    };

    /***
     * Click handler for the piano list items and their lock icons
     ***/

    @Override
    public void onClick(View v) {
        // Each paid row and its icon share one case; every such case stores pos, reads b0 and
        // either launches the purchase or opens its screen.
        switch (v.getId()) {
            case R.id.ll0:
            // Row 0 and its icon open SixtyElectricPiano once unlocked.
            case R.id.purchase0:
            /////in-app code start
                pos=0;
                // Read fresh on each tap; with no stored key the default true starts the purchase
                // flow.
                locked = prefs.getBoolean("b0", true);
                if (locked){
                    try {
                        // Request code 10001 is what the purchase screen's reply carries back into
                        // onActivityResult; the final argument is passed to the helper as the
                        // payload string.
                        mHelper.launchPurchaseFlow(this, ITEM_SKU, 10001, mPurchaseFinishedListener, "mypurchasetoken");
                    } catch (IllegalStateException ex) {
                        ex.printStackTrace();
                        // If launchPurchaseFlow throws IllegalStateException, the tap ends with
                        // this toast and nothing is launched or stored.
                        Toast.makeText(this, "Please add your google account", Toast.LENGTH_SHORT).show();
                    }

                }else if(locked==false) {
                    // A true locked value was handled above, and getBoolean never yields null, so
                    // this branch runs exactly when the content is unlocked.
                    Intent intent = new Intent(mContext, SixtyElectricPiano.class);
                    // CLEAR_TOP: if this piano screen is already in the task, the activities above
                    // it are closed and the user returns to it rather than stacking a second copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The piano screen is started first; the spinner shown next sits over this
                    // list until onStop dismisses it once the new screen covers it.
                    startActivity(intent);
                    prgDialog.setMessage("Loading....");
                    prgDialog.setIndeterminate(false);
                    prgDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    // Not cancelable, so the back key cannot dismiss the spinner; only onStop
                    // removes it.
                    prgDialog.setCancelable(false);
                    prgDialog.show();
                }
                // Each case ends with break, because the paired ids share a case and falling
                // through would run the next row's logic.
                break;
            case R.id.ll1:
            // Row 1 opens ClassicRockOrganPianoActivity under the same b0 check as row 0.
            case R.id.purchase1:
                pos=1;
                locked = prefs.getBoolean("b0", true);
                if (locked){
                    try {
                        mHelper.launchPurchaseFlow(this, ITEM_SKU, 10001, mPurchaseFinishedListener, "mypurchasetoken");
                    } catch (IllegalStateException ex) {
                        ex.printStackTrace();
                        Toast.makeText(this, "Please add your google account", Toast.LENGTH_SHORT).show();
                    }

                }else if(locked==false) {
                    Intent intent = new Intent(mContext, ClassicRockOrganPianoActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    prgDialog.setMessage("Loading....");
                    prgDialog.setIndeterminate(false);
                    prgDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    prgDialog.setCancelable(false);
                    prgDialog.show();
                }
                break;
            case R.id.ll2:
            // Row 2 opens ClavisPianoActivity once unlocked.
            case R.id.purchase2:
                pos=2;
                locked = prefs.getBoolean("b0", true);
                if (locked){
                    try {
                        mHelper.launchPurchaseFlow(this, ITEM_SKU, 10001, mPurchaseFinishedListener, "mypurchasetoken");
                    } catch (IllegalStateException ex) {
                        ex.printStackTrace();
                        Toast.makeText(this, "Please add your google account", Toast.LENGTH_SHORT).show();
                    }

                }else if(locked==false) {
                    Intent intent = new Intent(mContext, ClavisPianoActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    prgDialog.setMessage("Loading....");
                    prgDialog.setIndeterminate(false);
                    prgDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    prgDialog.setCancelable(false);
                    prgDialog.show();
                }
                break;
            case R.id.ll3:
            // Row 3 opens CoupledHarpsichordPianoActivity once unlocked.
            case R.id.purchase3:
                pos=3;
                locked = prefs.getBoolean("b0", true);
                if (locked){
                    try {
                        mHelper.launchPurchaseFlow(this, ITEM_SKU, 10001, mPurchaseFinishedListener, "mypurchasetoken");
                    } catch (IllegalStateException ex) {
                        ex.printStackTrace();
                        Toast.makeText(this, "Please add your google account", Toast.LENGTH_SHORT).show();
                    }

                }else if(locked==false) {
                    Intent intent = new Intent(mContext, CoupledHarpsichordPianoActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    prgDialog.setMessage("Loading....");
                    prgDialog.setIndeterminate(false);
                    prgDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    prgDialog.setCancelable(false);
                    prgDialog.show();
                }
                break;
            case R.id.ll4:
            // Row 4 opens ElectricPianoActivity once unlocked.
            case R.id.purchase4:
                pos=4;
                locked = prefs.getBoolean("b0", true);
                if (locked){
                    try {
                        mHelper.launchPurchaseFlow(this, ITEM_SKU, 10001, mPurchaseFinishedListener, "mypurchasetoken");
                    } catch (IllegalStateException ex) {
                        ex.printStackTrace();
                        Toast.makeText(this, "Please add your google account", Toast.LENGTH_SHORT).show();
                    }

                }else if(locked==false) {
                    Intent intent = new Intent(mContext, ElectricPianoActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    prgDialog.setMessage("Loading....");
                    prgDialog.setIndeterminate(false);
                    prgDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    prgDialog.setCancelable(false);
                    prgDialog.show();
                }
                break;
            case R.id.ll5:
            // Row 5 opens FMElectricPiano once unlocked.
            case R.id.purchase5:
                pos=5;
                locked = prefs.getBoolean("b0", true);
                if (locked){
                    try {
                        mHelper.launchPurchaseFlow(this, ITEM_SKU, 10001, mPurchaseFinishedListener, "mypurchasetoken");
                    } catch (IllegalStateException ex) {
                        ex.printStackTrace();
                        Toast.makeText(this, "Please add your google account", Toast.LENGTH_SHORT).show();
                    }

                }else if(locked==false) {
                    Intent intent = new Intent(mContext, FMElectricPiano.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    prgDialog.setMessage("Loading....");
                    prgDialog.setIndeterminate(false);
                    prgDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    prgDialog.setCancelable(false);
                    prgDialog.show();
                }
                break;

            //cancel
            case R.id.ll6:
            // Row 6 needs no purchase check: it just leaves this screen as the back key would, and
            // pos is left unchanged.
            case R.id.purchase6:
                onBackPressed();
                break;

            case R.id.ll7:
            // Row 7 opens HarpsichordPianoActivity once unlocked.
            case R.id.purchase7:
                pos=7;
                locked = prefs.getBoolean("b0", true);
                if (locked){
                    try {
                        mHelper.launchPurchaseFlow(this, ITEM_SKU, 10001, mPurchaseFinishedListener, "mypurchasetoken");
                    } catch (IllegalStateException ex) {
                        ex.printStackTrace();
                        Toast.makeText(this, "Please add your google account", Toast.LENGTH_SHORT).show();
                    }

                }else if(locked==false) {
                    Intent intent = new Intent(mContext, HarpsichordPianoActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    prgDialog.setMessage("Loading....");
                    prgDialog.setIndeterminate(false);
                    prgDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    prgDialog.setCancelable(false);
                    prgDialog.show();
                }
                break;

            case R.id.ll8:
            // Row 8 opens HarpsichordStringPianoActivity once unlocked.
            case R.id.purchase8:
                pos=8;
                locked = prefs.getBoolean("b0", true);
                if (locked){
                    try {
                        mHelper.launchPurchaseFlow(this, ITEM_SKU, 10001, mPurchaseFinishedListener, "mypurchasetoken");
                    } catch (IllegalStateException ex) {
                        ex.printStackTrace();
                        Toast.makeText(this, "Please add your google account", Toast.LENGTH_SHORT).show();
                    }

                }else if(locked==false) {
                    Intent intent = new Intent(mContext, HarpsichordStringPianoActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    prgDialog.setMessage("Loading....");
                    prgDialog.setIndeterminate(false);
                    prgDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    prgDialog.setCancelable(false);
                    prgDialog.show();
                }
                break;

            case R.id.ll9:
            // Row 9 opens HeavyMetalPianoActivity once unlocked.
            case R.id.purchase9:
                pos=9;
                locked = prefs.getBoolean("b0", true);
                if (locked){
                    try {
                        mHelper.launchPurchaseFlow(this, ITEM_SKU, 10001, mPurchaseFinishedListener, "mypurchasetoken");
                    } catch (IllegalStateException ex) {
                        ex.printStackTrace();
                        Toast.makeText(this, "Please add your google account", Toast.LENGTH_SHORT).show();
                    }

                }else if(locked==false) {
                    Intent intent = new Intent(mContext, HeavyMetalPianoActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    prgDialog.setMessage("Loading....");
                    prgDialog.setIndeterminate(false);
                    prgDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    prgDialog.setCancelable(false);
                    prgDialog.show();
                }
                break;

            case R.id.ll10:
            // Row 10 opens HonkyTonkpianoActivity once unlocked.
            case R.id.purchase10:
                pos=10;
                locked = prefs.getBoolean("b0", true);
                if (locked){
                    try {
                        mHelper.launchPurchaseFlow(this, ITEM_SKU, 10001, mPurchaseFinishedListener, "mypurchasetoken");
                    } catch (IllegalStateException ex) {
                        ex.printStackTrace();
                        Toast.makeText(this, "Please add your google account", Toast.LENGTH_SHORT).show();
                    }

                }else if(locked==false) {
                    Intent intent = new Intent(mContext, HonkyTonkpianoActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    prgDialog.setMessage("Loading....");
                    prgDialog.setIndeterminate(false);
                    prgDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    prgDialog.setCancelable(false);
                    prgDialog.show();
                }
                break;

            case R.id.ll11:
            // Row 11 opens SmoothClevPianoActivity once unlocked.
            case R.id.purchase11:
                pos=11;
                locked = prefs.getBoolean("b0", true);
                if (locked){
                    try {
                        mHelper.launchPurchaseFlow(this, ITEM_SKU, 10001, mPurchaseFinishedListener, "mypurchasetoken");
                    } catch (IllegalStateException ex) {
                        ex.printStackTrace();
                        Toast.makeText(this, "Please add your google account", Toast.LENGTH_SHORT).show();
                    }

                }else if(locked==false) {
                    Intent intent = new Intent(mContext, SmoothClevPianoActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    prgDialog.setMessage("Loading....");
                    prgDialog.setIndeterminate(false);
                    prgDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    prgDialog.setCancelable(false);
                    prgDialog.show();
                }
                break;

            case R.id.ll12:
            // Row 12 opens SoulOrganPianoActivity once unlocked.
            case R.id.purchase12:
                pos=12;
                locked = prefs.getBoolean("b0", true);
                if (locked){
                    try {
                        mHelper.launchPurchaseFlow(this, ITEM_SKU, 10001, mPurchaseFinishedListener, "mypurchasetoken");
                    } catch (IllegalStateException ex) {
                        ex.printStackTrace();
                        Toast.makeText(this, "Please add your google account", Toast.LENGTH_SHORT).show();
                    }

                }else if(locked==false) {
                    Intent intent = new Intent(mContext, SoulOrganPianoActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    prgDialog.setMessage("Loading....");
                    prgDialog.setIndeterminate(false);
                    prgDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    prgDialog.setCancelable(false);
                    prgDialog.show();
                }
                break;

            case R.id.ll13:
            // Row 13 opens WhirlyPianoActivity once unlocked; a tap on any id not listed in this
            // switch does nothing.
            case R.id.purchase13:
                pos=13;
                locked = prefs.getBoolean("b0", true);
                if (locked){
                    try {
                        mHelper.launchPurchaseFlow(this, ITEM_SKU, 10001, mPurchaseFinishedListener, "mypurchasetoken");
                    } catch (IllegalStateException ex) {
                        ex.printStackTrace();
                        Toast.makeText(this, "Please add your google account", Toast.LENGTH_SHORT).show();
                    }

                }else if(locked==false) {
                    Intent intent = new Intent(mContext, WhirlyPianoActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    prgDialog.setMessage("Loading....");
                    prgDialog.setIndeterminate(false);
                    prgDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    prgDialog.setCancelable(false);
                    prgDialog.show();
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The dialog is built in onCreate, so the null check covers only a stop that happens
        // before that assignment.
        if (prgDialog != null) {
            // Dismissing a dialog that was never shown does no harm, so this runs on every stop,
            // not just after a launch.
            prgDialog.dismiss();
        }
    }
}
