/*
 * Fills the shop's detail area for item 2 when its button is clicked. After the click sound it
 * draws towerBuildCost[2] as quantity digits and towerSellPrice[2] as price digits, shows the
 * item's name image, HTML description and purchase icon, and positions the price row. The count
 * label becomes "2", which ShopPurchaseListener reads to charge towerSellPrice[2] and add
 * towerBuildCost[2] to "shengminghuifu". It overwrites the activity's frameView, nameDrawable and
 * buyDaojuNameView, and depends on xunzhangDrawable being loaded, since the slot icon and the
 * margin both use it.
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

final class SelectItemTwoListener implements View.OnClickListener {

        final ImageView iconView;
        final TextView countLabel;
        final TextView descriptionText;
        final ImageView buyIconView;
        final ImageView buyCountView;
        final ImageView layoutView;
        final ItemShopClickListener screen;

        /**
         * The slot image is passed before both labels, unlike the field order, and the final
         * ImageView is kept as layoutView.
         */
        SelectItemTwoListener(ItemShopClickListener uiRef,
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
                final String daoju_number = String.valueOf(GameConstants.towerBuildCost[2]);
                // One string key per character of the number, e.g. 8 gives {"8"} and 30 gives
                // {"3", "0"}, each picking a digit glyph in joinFrames.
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
                // Scaling to GameConstants.density fixes the drawn size and the intrinsic width
                // that the margin calculation reads.
                totalDrawable.setTargetDensity((int) GameConstants.density);
                screen.activity.frameView.setBackgroundDrawable(totalDrawable);
                // A bare digit for ShopPurchaseListener to parse as the item number.
                countLabel.setText(String.valueOf("2"));
                // This overwrites the activity's single nameDrawable left by whichever item was
                // selected before.
                screen.activity.nameDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.name_jiaxue));
                screen.activity.nameDrawable.setAntiAlias(true);
                screen.activity.nameDrawable.setTargetDensity((int) GameConstants.density);
                screen.activity.buyDaojuNameView.setBackgroundDrawable(screen.activity.nameDrawable);

                descriptionText.setText(Html.fromHtml(screen.activity.resources.getString(R.string.daoju_introduce2)));
                descriptionText.setVisibility(View.VISIBLE);

                final BitmapDrawable buydrawable = new BitmapDrawable(GameResources
                        .loadScaledBitmap(R.drawable.buy_jiaxue));
                buydrawable.setAntiAlias(true);
                buydrawable.setTargetDensity((int) GameConstants.density);
                buyIconView.setBackgroundDrawable(buydrawable);

                final String daoju_buynumber = String.valueOf(GameConstants.towerSellPrice[2]);
                final String[] resourceKeys = new String[daoju_buynumber.length()];
                for (int i = 0; i < daoju_buynumber.length(); i++) {
                        resourceKeys[i] = String.valueOf(daoju_buynumber.charAt(i));
                }

                final Bitmap buyNumber = BitmapUtils.joinFrames(GameResources
                        .loadDecodedBitmap(screen.activity, R.drawable.buy_number), 10,
                        resourceKeys);
                final BitmapDrawable buyNumberdrawable = new BitmapDrawable(buyNumber);
                buyNumberdrawable.setAntiAlias(true);
                buyNumberdrawable.setTargetDensity((int) GameConstants.density);
                buyCountView.setBackgroundDrawable(buyNumberdrawable);
                final View xunzhangRow = screen.activity
                        .findViewById(R.id.shopping_xunzhang_linearlayout);
                final LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // The left margin is 212 minus half of the price-digit and xunzhangDrawable widths
                // combined, using integer division, and is then scaled by TNTnew.scaleForScreen.
                // For example, widths 36 and 30 give 212 - 33 = 179.
                lps.setMargins(
                        (TNTnew.scaleForScreen(212 - (buyNumberdrawable.getIntrinsicWidth() + screen.activity.xunzhangDrawable.getIntrinsicWidth()) / 2)),
                        (TNTnew.scaleToScreen(0)), 0, 0);
                xunzhangRow.setLayoutParams(lps);
                // Shown after its images and margins are set.
                layoutView.setVisibility(View.VISIBLE);

        }

}
