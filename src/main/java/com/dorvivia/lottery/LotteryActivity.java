/*
 * Shows a gift box screen. Its draw button picks one offer at random from those the offer service
 * loads and shows that offer's title and summary. The open button then reports a click event and
 * opens the picked offer's link. The last drawn offer stays in mOffer, so the open button acts on
 * it until the next draw. With no offers, the empty-box text shows and the open button is hidden.
 */
package com.dorvivia.lottery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.charging.model.MobiOfferService;
import com.charging.model.PickItem;
import com.dorvivia.ad.AdAppRecommendActivity;
import com.welrovan.atop.launcher.R;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Random;

/** The drawer's gift box page: a tap on the gift draws one of the current offers, which "Get it" opens. */
public class LotteryActivity extends Activity implements View.OnClickListener {
    private PickItem mOffer;
    private TextView mTitle;
    private TextView mSummary;
    private View mOpen;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LotteryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lottery_act);
        mTitle = (TextView) findViewById(R.id.gift_box_offer_title);
        mSummary = (TextView) findViewById(R.id.gift_box_offer_summary);
        mOpen = findViewById(R.id.gift_box_open);
        findViewById(R.id.gift_box_draw).setOnClickListener(this);
        mOpen.setOnClickListener(this);
        // Asks for the offers now when the stored ones are old, so the draw has fresh ones.
        offers();
    }

    /**
     * A JSON error counts as having no offers, so a draw shows the empty text instead of failing.
     */
    private ArrayList offers() {
        try {
            return MobiOfferService.loadOffers(this);
        } catch (JSONException e) {
            return new ArrayList();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gift_box_draw) {
            ArrayList offers = offers();
            // The index is random in [0, size), so with three offers it is 0, 1 or 2.
            mOffer = offers.isEmpty() ? null : (PickItem) offers.get(new Random().nextInt(offers.size()));
            mTitle.setText(mOffer == null ? getString(R.string.gift_box_empty) : mOffer.title);
            mSummary.setText(mOffer == null ? "" : mOffer.summary);
            // GONE rather than INVISIBLE takes the button out of the layout when nothing was
            // drawn.
            mOpen.setVisibility(mOffer == null ? View.GONE : View.VISIBLE);
        } else if (mOffer != null) {
            MobiOfferService.reportOfferEvent(this, "" + mOffer.typeId, "lottery", mOffer.packageName, "mobi",
                    "offer_click");
            AdAppRecommendActivity.openLink(this, mOffer.clickUrl);
        }
    }
}
