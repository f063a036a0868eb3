/*
 * Fills the shop's detail area for item 3 when its button is clicked. After the click sound it
 * draws towerBuildCost[3] as quantity digits and towerSellPrice[3] as price digits, shows the
 * item's name image, HTML description and purchase icon, and positions the price row. The count
 * label becomes "3", the number ShopPurchaseListener uses to charge towerSellPrice[3] and add
 * towerBuildCost[3] to "daoju_number4". It writes the activity's frameView, nameDrawable and
 * buyDaojuNameView, and reads xunzhangDrawable for both the slot icon and the margin, so that
 * drawable must be loaded beforehand.
 */
package com.brivira.farmTD3;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiangshi.nongchan3.R;
import com.brivira.farmTD3.jallatro.BitmapUtils;

final class SelectItemThreeListener implements View.OnClickListener {
        final ImageView iconView;
        final TextView countLabel;
        final TextView descriptionText;
        final ImageView buyIconView;
        final ImageView buyCountView;
        final ImageView layoutView;
        final ItemShopClickListener screen;

        /**
         * Parameters arrive in a different order from the field declarations: the slot image
         * precedes both labels, and the last ImageView becomes layoutView.
         */
        SelectItemThreeListener(ItemShopClickListener uiRef,
                ImageView selectItemSlotImage, TextView selectItemText,
                TextView selectItemIntroduceText, ImageView payiconImg,
                ImageView payImgNumber, ImageView xunzhangLayout) {
                super();
                screen = uiRef;
                iconView = selectItemSlotImage;
                countLabel = selectItemText;
                descriptionText = selectItemIntroduceText;
                buyIconView = payiconImg;
                buyCountView = payImgNumber;
                layoutView = xunzhangLayout;
        }

        @Override
        public final void onClick(View v) {
                screen.activity.playSound(screen.activity.clickSoundId);
                final String daoju_number = String.valueOf(GameConstants.towerBuildCost[3]);
                // Splits the number into single-character keys, e.g. 250 gives {"2", "5", "0"},
                // one digit glyph per key for joinFrames.
                final String[] resourceKeysx = new String[daoju_number.length()];
                for (int i = 0; i < daoju_number.length(); i++) {
                        resourceKeysx[i] = String.valueOf(daoju_number.charAt(i));
                }

                iconView
                        .setBackgroundDrawable(screen.activity.xunzhangDrawable);
                final Bitmap total_number = BitmapUtils.joinFrames(GameResources
                        .loadDecodedBitmap(screen.activity, R.drawable.shopping_daoju_number), 10,
                        resourceKeysx);
                final BitmapDrawable totalDrawable = new BitmapDrawable(total_number);
                totalDrawable.setAntiAlias(true);
                // The density from GameConstants.density makes the bitmap draw at screen scale and
                // sets the intrinsic width that the margin calculation later reads.
                totalDrawable.setTargetDensity((int) GameConstants.density);
                screen.activity.frameView.setBackgroundDrawable(totalDrawable);

                final Bitmap buyNumber = BitmapUtils.joinFrames(GameResources
                        .loadDecodedBitmap(screen.activity, R.drawable.buy_number), 10,
                        new String[]{"1"});
                final BitmapDrawable buyNumberImg = new BitmapDrawable(buyNumber);
                buyNumberImg.setAntiAlias(true);
                buyNumberImg.setTargetDensity((int) GameConstants.density);
                // The label holds the item number as a bare digit so ShopPurchaseListener can
                // parse it.
                countLabel.setText(String.valueOf("3"));
                // The activity keeps a single nameDrawable, so selecting this item replaces the
                // previous item's image.
                screen.activity.nameDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.name_nangua));
                screen.activity.nameDrawable.setAntiAlias(true);
                screen.activity.nameDrawable.setTargetDensity((int) GameConstants.density);
                screen.activity.buyDaojuNameView.setBackgroundDrawable(screen.activity.nameDrawable);
                // Markup in the string resource is rendered through Html.fromHtml.
                descriptionText.setText(Html
                        .fromHtml(screen.activity.resources.getString(R.string.daoju_introduce3)));
                descriptionText.setVisibility(View.VISIBLE);

                final BitmapDrawable buydrawable = new BitmapDrawable(GameResources
                        .loadScaledBitmap(R.drawable.buy_pumpkin));
                buydrawable.setAntiAlias(true);
                buydrawable.setTargetDensity((int) GameConstants.density);
                buyIconView.setBackgroundDrawable(buydrawable);

                final String daoju_buynumber = String.valueOf(GameConstants.towerSellPrice[3]);
                final String[] resourceKeys = new String[daoju_buynumber.length()];
                for (int i = 0; i < daoju_buynumber.length(); i++) {
                        resourceKeys[i] = String.valueOf(daoju_buynumber.charAt(i));
                }

                final Bitmap buyNumberx = BitmapUtils.joinFrames(GameResources
                        .loadDecodedBitmap(screen.activity, R.drawable.buy_number), 10,
                        resourceKeys);
                final BitmapDrawable buyNumberdrawable = new BitmapDrawable(buyNumberx);
                buyNumberdrawable.setAntiAlias(true);
                buyNumberdrawable.setTargetDensity((int) GameConstants.density);
                buyCountView.setBackgroundDrawable(buyNumberdrawable);
                final View xunzhangRow = screen.activity
                        .findViewById(R.id.shopping_xunzhang_linearlayout);
                final LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // The left margin is 212 minus half of the summed intrinsic widths of the price
                // digits and xunzhangDrawable, using integer division, and is then screen-scaled
                // by TNTnew.scaleForScreen. For example, widths 44 and 30 give 212 - 37 = 175, so
                // the row moves left as the price grows wider.
                lps.setMargins(
                        (TNTnew.scaleForScreen(212 - (buyNumberdrawable.getIntrinsicWidth() + screen.activity.xunzhangDrawable.getIntrinsicWidth()) / 2)),
                        (TNTnew.scaleToScreen(0)), 0, 0);
                xunzhangRow.setLayoutParams(lps);
                // Made visible only after the row's images and margins are ready.
                layoutView.setVisibility(View.VISIBLE);
        }
}
