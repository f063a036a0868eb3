/*
 * Resets the item shop's detail area when its view is clicked. It clears the digit images, name
 * image, slot icon and thumbnail, hides the description and the reward row, and shows a fixed
 * introduction image in the detail slot. It clears the activity's frameView and buyDaojuNameView,
 * which the SelectItem listeners fill, so whichever of these listeners ran last decides what those
 * two views show.
 */
package com.brivira.farmTD3;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiangshi.nongchan3.R;

final class ItemResetListener implements View.OnClickListener {

        final ImageView thumbnailView;
        final ImageView rewardLayout;
        final TextView descriptionText;
        final ImageView slotIcon;
        final TextView countLabel;
        final ItemShopClickListener screen; 
        final ImageView detailImage;

        ItemResetListener(ItemShopClickListener uiRef, TextView selectItemText,
                ImageView selectItemSlotImage, TextView selectItemIntroduceText,
                ImageView selectItemIntroduceImage, ImageView itemThumbnailImg,
                ImageView xunzhangLayout) {
                super();
                screen = uiRef;
                countLabel = selectItemText;
                slotIcon = selectItemSlotImage;
                descriptionText = selectItemIntroduceText;
                detailImage = selectItemIntroduceImage;
                thumbnailView = itemThumbnailImg;
                rewardLayout = xunzhangLayout;

        }

        @Override
        public final void onClick(View v) {

                screen.activity.frameView.setBackgroundDrawable(null);
                // The label gets a bare digit, the same form ShopPurchaseListener parses with
                // Integer.parseInt as an item number.
                this.countLabel.setText("1");

                this.slotIcon.setBackgroundDrawable(null);
                screen.activity.buyDaojuNameView.setBackgroundDrawable(null);

                this.descriptionText.setText("656547654");
                this.descriptionText.setVisibility(View.GONE);

                final Bitmap merged = GameResources.loadScaledBitmap(R.drawable.libao_jieshao);
                final BitmapDrawable merguedImg = new BitmapDrawable(merged);
                merguedImg.setAntiAlias(true);
                merguedImg.setTargetDensity((int) GameConstants.density);
                detailImage.setBackgroundDrawable(merguedImg);

                this.thumbnailView.setBackgroundDrawable(null);

                // INVISIBLE, unlike GONE, keeps the row's space in the layout, so the views around
                // it do not move.
                this.rewardLayout.setVisibility(View.INVISIBLE);
        }
}
