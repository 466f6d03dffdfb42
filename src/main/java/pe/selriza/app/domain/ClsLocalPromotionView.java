/*
 * Binds one local promotion to a set of already-inflated views and lets the user expand or
 * collapse it. The constructor fills the discount label, the HTML detail text and the coloured
 * strip from the promotion, and starts the cell collapsed. It also registers a click listener on
 * the content view that calls openCell with the negation of the open flag, so each tap toggles the
 * detail text and swaps the two arrow icons.
 */
package pe.selriza.app.domain;

import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ClsLocalPromotionView {

    TextView txtDiscount;
    ImageView imgLogo;
    TextView txtDetail;
    ImageView imgArrowDown;
    ImageView imgArrowUp;
    View viewFranja;
    View viewContent;

    /**
     * Mirrors the visible state; it starts false to match the collapsed views set in the
     * constructor, and only openCell changes it.
     */
    boolean open;

    ClsLocalPromotion localPromotion;

    public ClsLocalPromotionView(TextView txtDiscount, ImageView imgLogo, TextView txtDetail, ImageView imgArrowDown, ImageView imgArrowUp, View viewFranja, View viewContent, ClsLocalPromotion localPromotion) {
        this.txtDiscount = txtDiscount;
        this.imgLogo = imgLogo;
        this.txtDetail = txtDetail;
        this.imgArrowDown = imgArrowDown;
        this.imgArrowUp = imgArrowUp;
        this.viewFranja = viewFranja;
        this.viewContent = viewContent;
        this.localPromotion = localPromotion;

        this.txtDetail.setVisibility(View.GONE);
        this.imgArrowUp.setVisibility(View.GONE);

        this.viewContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCell(!open);
            }
        });

        // The two-argument Html.fromHtml exists from API 24 (N) on; older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.txtDetail.setText(Html.fromHtml(localPromotion.getTexto(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            this.txtDetail.setText(Html.fromHtml(localPromotion.getTexto()));
        }

        // A discount of exactly "0" shows only the percent sign, so "0" gives "%" and "15" gives
        // "15%"; since this is a string comparison, "00" would still show "00%".
        if (localPromotion.getDescuento().compareTo("0") == 0) {
            this.txtDiscount.setText("%");
        } else {
            this.txtDiscount.setText(localPromotion.getDescuento() + "%");
        }

        // getColor must hold hex digits without the leading '#', such as "FF0000";
        // Color.parseColor throws IllegalArgumentException on anything it cannot parse.
        viewFranja.setBackgroundColor(Color.parseColor("#" + localPromotion.getColor()));
    }

    public void openCell(boolean isOpen) {
        if (isOpen) {
            this.txtDetail.setVisibility(View.VISIBLE);
            this.imgArrowUp.setVisibility(View.VISIBLE);
            this.imgArrowDown.setVisibility(View.GONE);
            this.open = true;
        } else {
            this.txtDetail.setVisibility(View.GONE);
            this.imgArrowUp.setVisibility(View.GONE);
            this.imgArrowDown.setVisibility(View.VISIBLE);
            this.open = false;
        }
    }
}
