/*
 * Fills the shop detail panel for the shovel item when the item is clicked. It plays the click
 * sound and sets the icon, the frame background, the price, the name, the description and the
 * shovel art. The frame background depends on the "jinchan" preference. It builds a number image
 * from the tower sell price, centres that image together with the badge row, and hides the badge
 * image.
 */
package com.brivira.farmTD3;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiangshi.nongchan3.R;
import com.brivira.farmTD3.jallatro.BitmapUtils;

final class ShopItemClickListener implements View.OnClickListener {

	final ItemShopClickListener itemShopListener;
	final ImageView icon;
	final TextView priceText;
	final TextView descriptionText;
	final ImageView shovelImage;
	final ImageView numberImage;
	final ImageView badgeImage;

	ShopItemClickListener(ItemShopClickListener itemShopListener, ImageView icon,
			TextView priceText, TextView descriptionText, ImageView shovelImage,
			ImageView numberImage, ImageView badgeImage) {
		this.itemShopListener = itemShopListener;
		this.icon = icon;
		this.priceText = priceText;
		this.descriptionText = descriptionText;
		this.shovelImage = shovelImage;
		this.numberImage = numberImage;
		this.badgeImage = badgeImage;
	}

	@Override
	public final void onClick(View view) {
		itemShopListener.activity.playSound(itemShopListener.activity.clickSoundId);
		icon.setBackgroundDrawable(itemShopListener.activity.xunzhangDrawable);
		int resId;
		// With the "jinchan" flag set, the frame uses the already-bought image. Without it, the
		// frame uses the permanent-purchase image.
		if (TNTnew.prefs2.getBoolean("jinchan", false)) {
			resId = R.drawable.yigoumai;
		} else {
			resId = R.drawable.shopping_yongjiu;
		}
		Bitmap decoded;
		decoded = GameResources.loadScaledBitmap(resId);
        BitmapDrawable bd = new BitmapDrawable(decoded);
        bd.setAntiAlias(true);
        // Every drawable built here is anti-aliased and given the target density taken from
        // GameConstants.density, cut down to an int.
        bd.setTargetDensity((int) GameConstants.density);
		
		
		itemShopListener.activity.frameView.setBackgroundDrawable(bd);
		priceText.setText("6");

		resId = R.drawable.name_chanzi;
		decoded = GameResources.loadScaledBitmap(resId);
		// The name drawable is stored on the activity as well as shown, so the activity keeps a
		// reference to the last one it displayed.
		itemShopListener.activity.nameDrawable = new BitmapDrawable(decoded);
		itemShopListener.activity.nameDrawable.setAntiAlias(true);
        itemShopListener.activity.nameDrawable.setTargetDensity((int) GameConstants.density);
		
		
		itemShopListener.activity.buyDaojuNameView.setBackgroundDrawable(itemShopListener.activity.nameDrawable);
		descriptionText.setText(R.string.daoju_introduce6);
		descriptionText.setVisibility(View.VISIBLE);
		
		resId = R.drawable.buy_shovel;
		decoded = GameResources.loadScaledBitmap(resId);
        bd = new BitmapDrawable(decoded);
        bd.setAntiAlias(true);
        bd.setTargetDensity((int) GameConstants.density);
		shovelImage.setBackgroundDrawable(bd);
		
		
		
		
		
		// Splits the sell price at index 6 into one string per digit, so a price of 150 becomes
		// {"1","5","0"}. These strings and the count 10 are passed to BitmapUtils.joinFrames
		// together with the buy_number bitmap.
		String num = String.valueOf(GameConstants.towerSellPrice[6]);
		resId = R.drawable.buy_number;

		String[] values = new String[num.length()];

		for (int i = 0; i < num.length(); i++) {
			values[i] = String.valueOf(num.charAt(i));
		}

		decoded = GameResources.loadDecodedBitmap(itemShopListener.activity,resId);
		decoded = BitmapUtils.joinFrames(decoded, 10, values);

        bd = new BitmapDrawable(decoded);
        bd.setAntiAlias(true);
        bd.setTargetDensity((int) GameConstants.density);
		
		numberImage.setBackgroundDrawable(bd);
		
		final View xunzhangRow = itemShopListener.activity.findViewById(R.id.shopping_xunzhang_linearlayout);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // Centres the number image and the badge drawable, taken together, on x = 212 before
        // screen scaling. For example, widths of 60 and 40 give 212 - 100/2 = 162. The division is
        // integer division, so an odd total width loses half a pixel.
        int left = (212 - (bd.getIntrinsicWidth()+itemShopListener.activity.xunzhangDrawable.getIntrinsicWidth())/2);
        params.setMargins(TNTnew.scaleForScreen(left),TNTnew.scaleToScreen(0),0,0);
        xunzhangRow.setLayoutParams(params);
	
		badgeImage.setVisibility(View.GONE);
	}
}
